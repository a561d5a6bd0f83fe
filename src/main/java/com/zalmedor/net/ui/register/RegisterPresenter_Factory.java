/*
 * Dagger factory for RegisterPresenter: each get() builds a presenter from the DataManager
 * provider's current value and passes it through the members injector before returning it. create
 * is the static entry point that wraps both dependencies in a new factory.
 */
package com.zalmedor.net.ui.register;

import com.zalmedor.net.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> registerPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public RegisterPresenter_Factory(
      MembersInjector<RegisterPresenter> registerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    // These asserts only check when assertions are enabled.
    assert registerPresenterMembersInjector != null;
    this.registerPresenterMembersInjector = registerPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Nothing is cached, so every call yields a new RegisterPresenter.
    return MembersInjectors.injectMembers(
        registerPresenterMembersInjector, new RegisterPresenter(dataManagerProvider.get()));
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> registerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {  
      return new RegisterPresenter_Factory(registerPresenterMembersInjector, dataManagerProvider);
  }
}
