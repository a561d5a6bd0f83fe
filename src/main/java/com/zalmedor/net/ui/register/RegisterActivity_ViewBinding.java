/*
 * Binds the seven views of RegisterActivity to its fields by id and clears them again on unbind.
 * The constructor finds each view under source and casts it to the field's type, and
 * Utils.findRequiredViewAsType fails, naming the quoted field, if a required view cannot be found.
 * unbind nulls every field and then the target, so a second unbind throws IllegalStateException.
 */
package com.zalmedor.net.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmedor.net.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target._emailText = Utils.findRequiredViewAsType(source, R.id.input_email, "field '_emailText'", EditText.class);
    target._signupButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field '_signupButton'", Button.class);
    target._loginLink = Utils.findRequiredViewAsType(source, R.id.link_login, "field '_loginLink'", TextView.class);
    target._lytProvince = Utils.findRequiredViewAsType(source, R.id.lyt_province, "field '_lytProvince'", LinearLayout.class);
    target._tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field '_tvProvince'", TextView.class);
    target._lytCity = Utils.findRequiredViewAsType(source, R.id.lyt_city, "field '_lytCity'", LinearLayout.class);
    target._tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field '_tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._emailText = null;
    target._signupButton = null;
    target._loginLink = null;
    target._lytProvince = null;
    target._tvProvince = null;
    target._lytCity = null;
    target._tvCity = null;

    this.target = null;
  }
}
