/*
 * Sets four dependencies on an AdvancedSettingsActivity from Dagger providers. injectMembers asks
 * each provider once per call, in a fixed order, and passes each result to a static setter that
 * writes the activity's field directly. The setters are public, so each can also be called on its
 * own. The activity's fields must stay visible to this package for these direct writes to work.
 */
package com.elnevia.android.ui.main.settings;

import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.utils.ClipboardUtils;
import com.elnevia.preferences.AppPrefsManager;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state other than the four providers, so one injector can serve any number of activity
 * instances.
 */
public final class AdvancedSettingsActivity_MembersInjector implements MembersInjector<AdvancedSettingsActivity> {
  private final Provider<SettingsModuleInterface> settingsModuleProvider;

  private final Provider<SdkInterface> sdkInterfaceProvider;

  private final Provider<ClipboardUtils> clipboardUtilsProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  public AdvancedSettingsActivity_MembersInjector(
      Provider<SettingsModuleInterface> settingsModuleProvider,
      Provider<SdkInterface> sdkInterfaceProvider, Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.settingsModuleProvider = settingsModuleProvider;
    this.sdkInterfaceProvider = sdkInterfaceProvider;
    this.clipboardUtilsProvider = clipboardUtilsProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor directly.
   */
  public static MembersInjector<AdvancedSettingsActivity> create(
      Provider<SettingsModuleInterface> settingsModuleProvider,
      Provider<SdkInterface> sdkInterfaceProvider, Provider<ClipboardUtils> clipboardUtilsProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new AdvancedSettingsActivity_MembersInjector(settingsModuleProvider, sdkInterfaceProvider, clipboardUtilsProvider, prefsManagerProvider);
  }

  /**
   * Fields are assigned in this order, so if a provider throws, the fields before it stay set and
   * the later ones are left untouched.
   */
  @Override
  public void injectMembers(AdvancedSettingsActivity instance) {
    injectSettingsModule(instance, settingsModuleProvider.get());
    injectSdkInterface(instance, sdkInterfaceProvider.get());
    injectClipboardUtils(instance, clipboardUtilsProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectSettingsModule(AdvancedSettingsActivity instance,
      SettingsModuleInterface settingsModule) {
    // Plain field write with no null check, so whatever the provider returned, including null, is
    // stored as is.
    instance.settingsModule = settingsModule;
  }

  public static void injectSdkInterface(AdvancedSettingsActivity instance,
      SdkInterface sdkInterface) {
    instance.sdkInterface = sdkInterface;
  }

  public static void injectClipboardUtils(AdvancedSettingsActivity instance,
      ClipboardUtils clipboardUtils) {
    instance.clipboardUtils = clipboardUtils;
  }

  public static void injectPrefsManager(AdvancedSettingsActivity instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
