/*
 * Sets the prefsManager field of a CriticalUpdateFragment from an AppPrefsManager provider. create
 * binds the provider, injectMembers fetches a value from it, and the static injectPrefsManager
 * does the field write, so it can also be called with a manager obtained elsewhere.
 */
package com.elnevia.android.ui.wordlistupdate;

import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CriticalUpdateFragment_MembersInjector implements MembersInjector<CriticalUpdateFragment> {
  private final Provider<AppPrefsManager> prefsManagerProvider;

  private CriticalUpdateFragment_MembersInjector(Provider<AppPrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<CriticalUpdateFragment> create(
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new CriticalUpdateFragment_MembersInjector(prefsManagerProvider);
  }

  @Override
  public void injectMembers(CriticalUpdateFragment instance) {
    // The provider is queried at injection time, not when the injector is created.
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectPrefsManager(CriticalUpdateFragment instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
