/*
 * Dagger members injector for ChangePasswordActivity that holds one provider per injected field.
 * injectMembers fetches a ViewModelProvider.Factory and an ApiInterface, in that order. It stores
 * each one through a static setter that writes the activity's field directly and can also be
 * called on its own.
 */
package com.elnevia.usermanagement.changePassword;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.networkmodule.ApiInterface;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Dagger members injector that assigns ChangePasswordActivity.viewModelFactory and apiInterface.
 */
public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new ChangePasswordActivity_MembersInjector(viewModelFactoryProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // The factory is set before the API interface. Neither setter reads the other field, so the
    // order has no effect here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  public static void injectViewModelFactory(ChangePasswordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write, so viewModelFactory must be non-private and reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }

  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(ChangePasswordActivity instance,
      ApiInterface apiInterface) {
    // Same direct write for apiInterface; nothing checks for a null value from the provider.
    instance.apiInterface = apiInterface;
  }
}
