/*
 * Writes the two field-injected dependencies of ViewSharedListViewModel, the API interface and the
 * preferences manager. injectMembers resolves both providers on each call and delegates to the
 * static helpers, which the view model's factory also calls directly after construction.
 */
package com.elnevia.android.ui.shared;

import com.elnevia.networkmodule.ApiInterface;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import javax.inject.Named;

public final class ViewSharedListViewModel_MembersInjector implements MembersInjector<ViewSharedListViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private ViewSharedListViewModel_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(ViewSharedListViewModel instance) {
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<ViewSharedListViewModel> create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<AppPrefsManager> prefsManagerProvider) {
    return new ViewSharedListViewModel_MembersInjector(apiInterfaceProvider, prefsManagerProvider);
  }

  /**
   * The qualifier selects the ApiInterface binding for this field, so an unqualified ApiInterface
   * binding does not satisfy it.
   */
  @Named("DefaultW3WApiImplementation")
  public static void injectApiInterface(ViewSharedListViewModel instance,
      ApiInterface apiInterface) {
    // These are plain field writes, so the view model's fields must stay non-private for this
    // access from within the package to compile.
    instance.apiInterface = apiInterface;
  }

  public static void injectPrefsManager(ViewSharedListViewModel instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
