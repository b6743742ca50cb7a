/*
 * Fills the three injected fields of a DebugSettingsActivity for Dagger. Each provider is held
 * from construction, and injectMembers pulls one value from each provider and hands it to a static
 * setter that writes the field. The static setters can also be called directly with ready values,
 * skipping the providers. Fields are set in a fixed order: preferences, then session, then view
 * model factory.
 */
package com.elnevia.android.ui.main.settings.debug;

import androidx.lifecycle.ViewModelProvider;

import com.elnevia.domain.session.SessionManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugSettingsActivity_MembersInjector implements MembersInjector<DebugSettingsActivity> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DebugSettingsActivity_MembersInjector(Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DebugSettingsActivity> create(
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DebugSettingsActivity_MembersInjector(prefsManagerProvider, sessionManagerProvider, viewModelFactoryProvider);
  }

  /**
   * Each call asks every provider anew, so whether the activity gets a shared or a fresh object
   * depends on how the providers are bound, not on this class.
   */
  @Override
  public void injectMembers(DebugSettingsActivity instance) {
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPrefsManager(DebugSettingsActivity instance,
      AppPrefsManager prefsManager) {
    // Writes straight into the field, so that field cannot be private; nothing checks for null.
    instance.prefsManager = prefsManager;
  }

  public static void injectSessionManager(DebugSettingsActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectViewModelFactory(DebugSettingsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
