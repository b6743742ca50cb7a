/*
 * Fills a SettingsActivity's injected fields from two providers. injectMembers first sets the base
 * class's prefs manager through that class's helper, then sets the ads manager through
 * injectAdsManager. create() is the only way to build this injector, because the constructor is
 * private.
 */
package com.elnevia.android.feature.settings;

import dagger.internal.InjectedFieldSignature;

import com.elnevia.core.ui.base.BaseActivityCompose_MembersInjector;
import com.elnevia.feature.ads.core.W3WAdsManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call asks them again for an
   * instance.
   */
  private final Provider<AppPrefsManager> appPrefsManagerProvider;

  private final Provider<W3WAdsManager> adsManagerProvider;

  private SettingsActivity_MembersInjector(Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<W3WAdsManager> adsManagerProvider) {
    this.appPrefsManagerProvider = appPrefsManagerProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The inherited field is filled before this class's own field; each provider's get() runs once
    // per injection.
    BaseActivityCompose_MembersInjector.injectAppPrefsManager(instance, appPrefsManagerProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<AppPrefsManager> appPrefsManagerProvider,
      Provider<W3WAdsManager> adsManagerProvider) {
    return new SettingsActivity_MembersInjector(appPrefsManagerProvider, adsManagerProvider);
  }

  /**
   * Injects the ads manager field of {@link SettingsActivity}.
   */
  @InjectedFieldSignature("com.elnevia.android.feature.settings.SettingsActivity.adsManager")
  public static void injectAdsManager(SettingsActivity instance, W3WAdsManager adsManager) {
    // Assigns the field directly, so adsManager must not be private to SettingsActivity.
    instance.adsManager = adsManager;
  }
}
