/*
 * Builds ActionPanelViewModel instances for Dagger from two providers, one for the analytics
 * handler and one for preferences. The static create method is the only way to get the factory.
 * Callers that already hold both dependencies can use newInstance to build the view model
 * directly.
 */
package com.elnevia.android.ui.main.actionPanel;

import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActionPanelViewModel_Factory implements Factory<ActionPanelViewModel> {
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private ActionPanelViewModel_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public ActionPanelViewModel get() {
    // Each call resolves both providers in argument order, analytics first, and returns a fresh
    // view model rather than a cached one.
    return newInstance(analyticsHandlerProvider.get(), prefsManagerProvider.get());
  }

  public static ActionPanelViewModel_Factory create(
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider) {
    return new ActionPanelViewModel_Factory(analyticsHandlerProvider, prefsManagerProvider);
  }

  public static ActionPanelViewModel newInstance(MapAnalyticsHandler analyticsHandler,
      AppPrefsManager prefsManager) {
    return new ActionPanelViewModel(analyticsHandler, prefsManager);
  }
}
