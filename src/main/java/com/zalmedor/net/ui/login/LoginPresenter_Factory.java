/*
 * Builds login presenters for dependency injection. Each get() constructs a new presenter from a
 * fresh provider lookup of the data manager, then applies member injection to it before returning
 * it.
 */
package com.zalmedor.net.ui.login;

import com.zalmedor.net.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Member injection runs after construction, so the constructor-set data manager is already in
    // place.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(dataManagerProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, dataManagerProvider);
  }
}
