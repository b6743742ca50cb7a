/*
 * Builds SettingsViewModel objects from five providers: settings module, clipboard utilities, app
 * preferences, the SDK interface and the user manager. The constructor only stores the providers.
 * Each get() pulls one value from every provider and passes them to newInstance, which calls the
 * view model's constructor with them in the same order. create is a static shortcut for the
 * constructor.
 */
package com.elnevia.android.ui.main.settings;

import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsModuleInterface> settingsModuleProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Nothing is read from the providers here, so building the factory never creates any dependency.
   */
  public SettingsViewModel_Factory(Provider<SettingsModuleInterface> settingsModuleProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SdkInterface> sdkInterfaceProvider, Provider<UserManager> userManagerProvider) {
    this.settingsModuleProvider = settingsModuleProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are read in parameter order, so any side effects of creating these dependencies
    // happen in that order. Because all five types differ, wiring a value to the wrong position
    // would fail to compile rather than slip through.
    return newInstance(settingsModuleProvider.get(), clipboardUtilsProvider.get(), prefsManagerProvider.get(), sdkInterfaceProvider.get(), userManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsModuleInterface> settingsModuleProvider,
      Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SdkInterface> sdkInterfaceProvider, Provider<UserManager> userManagerProvider) {
    // Returns a new factory on every call; unlike a dependency-free factory, it cannot be shared,
    // because it holds the providers it was given.
    return new SettingsViewModel_Factory(settingsModuleProvider, clipboardUtilsProvider, prefsManagerProvider, sdkInterfaceProvider, userManagerProvider);
  }

  public static SettingsViewModel newInstance(SettingsModuleInterface settingsModule,
      ClipboardUtils clipboardUtils, AppPrefsManager prefsManager, SdkInterface sdkInterface,
      UserManager userManager) {
    // Static so the view model can be built from ready values, for example in tests, without any
    // providers.
    return new SettingsViewModel(settingsModule, clipboardUtils, prefsManager, sdkInterface, userManager);
  }
}
