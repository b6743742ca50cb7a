/*
 * Supplies a ClipboardTextProvider to Dagger by resolving a LocationRealmService, an SdkInterface
 * and a SettingsModuleInterface from providers and passing them to ApplicationModule's provides
 * method through a static proxy. The proxy fails fast with NullPointerException if the module
 * yields null, and nothing is cached between get calls.
 */
package com.elnevia.android.di.modules.application;

import com.elnevia.android.ui.map.ClipboardTextProvider;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.realmmodule.LocationRealmService;
import com.elnevia.sdkwrapper.interfaces.SdkInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideClipboardTextProviderFactory implements Factory<ClipboardTextProvider> {
  private final ApplicationModule module;

  private final Provider<LocationRealmService> locationRealmServiceProvider;

  /**
   * Holds the SdkInterface provider under the name w3wSdkProvider; the value it yields becomes the
   * module method's second argument.
   */
  private final Provider<SdkInterface> w3wSdkProvider;

  private final Provider<SettingsModuleInterface> settingsModuleProvider;

  private ApplicationModule_ProvideClipboardTextProviderFactory(ApplicationModule module,
      Provider<LocationRealmService> locationRealmServiceProvider,
      Provider<SdkInterface> w3wSdkProvider, Provider<SettingsModuleInterface> settingsModuleProvider) {
    this.module = module;
    this.locationRealmServiceProvider = locationRealmServiceProvider;
    this.w3wSdkProvider = w3wSdkProvider;
    this.settingsModuleProvider = settingsModuleProvider;
  }

  @Override
  public ClipboardTextProvider get() {
    // Providers are queried in argument order: realm service, then SDK, then settings. If one
    // throws, the module is not called.
    return provideClipboardTextProvider(module, locationRealmServiceProvider.get(), w3wSdkProvider.get(), settingsModuleProvider.get());
  }

  public static ApplicationModule_ProvideClipboardTextProviderFactory create(ApplicationModule module, Provider<LocationRealmService> locationRealmServiceProvider, Provider<SdkInterface> w3wSdkProvider, Provider<SettingsModuleInterface> settingsModuleProvider) {
    // Static builder used in place of the private constructor; it only stores references.
    return new ApplicationModule_ProvideClipboardTextProviderFactory(module, locationRealmServiceProvider, w3wSdkProvider, settingsModuleProvider);
  }

  /** Proxies {@link ApplicationModule#provideClipboardTextProvider(LocationRealmService, SdkInterface, SettingsModuleInterface)}. */
  public static ClipboardTextProvider provideClipboardTextProvider(ApplicationModule instance, LocationRealmService locationRealmService, SdkInterface w3wSdk, SettingsModuleInterface settingsModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideClipboardTextProvider(locationRealmService, w3wSdk, settingsModule));
  }
}
