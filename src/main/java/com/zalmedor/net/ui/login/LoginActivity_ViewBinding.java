/*
 * Wires a login activity's button and register link to views found under a given root view, and
 * clears them again on unbind.
 */
package com.zalmedor.net.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmedor.net.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the id is missing or the view has another type.
    target._loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field '_loginButton'", Button.class);
    target._registerLink = Utils.findRequiredViewAsType(source, R.id.link_register, "field '_registerLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._loginButton = null;
    target._registerLink = null;

    this.target = null;
  }
}
