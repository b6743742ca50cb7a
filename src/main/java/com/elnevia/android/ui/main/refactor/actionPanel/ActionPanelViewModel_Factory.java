/*
 * Builds ActionPanelViewModel instances: get passes the analytics handler and prefs manager to the
 * constructor, then sets mapState as a field through ActionPanelViewModel_MembersInjector.
 */
package com.elnevia.android.ui.main.refactor.actionPanel;

import com.elnevia.android.ui.map.data.MapState;
import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActionPanelViewModel_Factory implements Factory<ActionPanelViewModel> {
  private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

  private final Provider<AppPrefsManager> prefsManagerProvider;

  private final Provider<MapState> mapStateProvider;

  public ActionPanelViewModel_Factory(Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<MapState> mapStateProvider) {
    this.analyticsHandlerProvider = analyticsHandlerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.mapStateProvider = mapStateProvider;
  }

  @Override
  public ActionPanelViewModel get() {
    // The constructor runs before mapState is set, so code inside ActionPanelViewModel's
    // constructor sees that field still unassigned; each call returns a new view model.
    ActionPanelViewModel instance = newInstance(analyticsHandlerProvider.get(), prefsManagerProvider.get());
    ActionPanelViewModel_MembersInjector.injectMapState(instance, mapStateProvider.get());
    return instance;
  }

  // Wraps the three providers without resolving any of them.
  public static ActionPanelViewModel_Factory create(
      Provider<MapAnalyticsHandler> analyticsHandlerProvider,
      Provider<AppPrefsManager> prefsManagerProvider, Provider<MapState> mapStateProvider) {
    return new ActionPanelViewModel_Factory(analyticsHandlerProvider, prefsManagerProvider, mapStateProvider);
  }

  // Builds the view model without mapState, so a caller that uses this directly must inject that
  // field itself.
  public static ActionPanelViewModel newInstance(MapAnalyticsHandler analyticsHandler,
      AppPrefsManager prefsManager) {
    return new ActionPanelViewModel(analyticsHandler, prefsManager);
  }
}
