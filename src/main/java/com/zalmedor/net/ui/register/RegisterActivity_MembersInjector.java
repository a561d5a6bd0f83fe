/*
 * Dagger members injector for RegisterActivity. It holds a provider of RegisterPresenter, and on
 * injectMembers it asks that provider for a presenter and stores it in the activity's presenter
 * field.
 */
package com.zalmedor.net.ui.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> mRegisterPresenterProvider;

  public RegisterActivity_MembersInjector(
      Provider<RegisterPresenter> mRegisterPresenterProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails only when
    // get() is called on it.
    assert mRegisterPresenterProvider != null;
    this.mRegisterPresenterProvider = mRegisterPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<RegisterPresenter> mRegisterPresenterProvider) {  
      return new RegisterActivity_MembersInjector(mRegisterPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {  
    // A null activity fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = this.mRegisterPresenterProvider.get();
  }

  /**
   * Static variant that sets the field from a given provider without building an injector.
   */
  public static void injectMRegisterPresenter(RegisterActivity instance, Provider<RegisterPresenter> mRegisterPresenterProvider) {
    instance.presenter = mRegisterPresenterProvider.get();
  }
}
