/*
 * Fills the three injectable fields of a ShortcutHelperActivity: the user manager, the preferences
 * manager and the location repository. injectMembers() pulls one value from each provider and
 * assigns it through the matching static inject method. Those methods can also be called alone to
 * set a single field. The fields are written directly, so they must stay visible to this package,
 * and they stay unset until injectMembers() runs.
 */
package com.elnevia.android.ui.appshortcuts;

import com.elnevia.core.data.repository.LocationRepository;
import com.elnevia.corecomponent.usermanager.UserManager;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ShortcutHelperActivity_MembersInjector implements MembersInjector<ShortcutHelperActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private ShortcutHelperActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<ShortcutHelperActivity> create(
      Provider<UserManager> userManagerProvider, Provider<AppPrefsManager> prefsManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new ShortcutHelperActivity_MembersInjector(userManagerProvider, prefsManagerProvider, locationRepositoryProvider);
  }

  @Override
  public void injectMembers(ShortcutHelperActivity instance) {
    // Each provider is read anew on every injectMembers() call. Whether two activities share an
    // instance depends on how each provider is bound.
    injectUserManager(instance, userManagerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  /**
   * A plain field assignment with no null check, so a null argument is stored as given.
   */
  public static void injectUserManager(ShortcutHelperActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPrefsManager(ShortcutHelperActivity instance,
      AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectLocationRepository(ShortcutHelperActivity instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
