/*
 * Fills the two injectable fields of a DashboardActivity that has already been constructed. The
 * create method stores one provider per field. injectMembers then takes a value from each provider
 * and assigns it through the static inject methods, which can also be called on their own to set a
 * single field.
 */
package com.elnevia.android.ui.main.settings.features;

import com.elnevia.core.data.repository.FeatureFlagRepository;
import com.elnevia.preferences.AppPrefsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private DashboardActivity_MembersInjector(
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  public static MembersInjector<DashboardActivity> create(
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new DashboardActivity_MembersInjector(featureFlagRepositoryProvider, prefsManagerProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // The feature-flag repository is assigned before the preferences manager. Each provider is
    // asked once per injectMembers call, so injecting the same activity twice overwrites both
    // fields with whatever the providers return at that time.
    injectFeatureFlagRepository(instance, featureFlagRepositoryProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static void injectFeatureFlagRepository(DashboardActivity instance,
      FeatureFlagRepository featureFlagRepository) {
    // This is a plain field assignment with no null check. The activity field therefore has to be
    // visible from this package.
    instance.featureFlagRepository = featureFlagRepository;
  }

  public static void injectPrefsManager(DashboardActivity instance, AppPrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }
}
