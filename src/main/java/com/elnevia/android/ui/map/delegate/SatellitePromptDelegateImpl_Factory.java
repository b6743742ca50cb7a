/*
 * Builds SatellitePromptDelegateImpl objects from providers of preferences, map analytics and a
 * MapDelegate. create wraps the providers in a factory. get reads one value from each provider and
 * passes them to newInstance, which calls the constructor directly for callers that already hold
 * the three objects.
 */
package com.elnevia.android.ui.map.delegate;

import com.elnevia.android.utils.MapAnalyticsHandler;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SatellitePromptDelegateImpl_Factory implements Factory<SatellitePromptDelegateImpl> {
    private final Provider<AppPrefsManager> prefsManagerProvider;

    private final Provider<MapAnalyticsHandler> analyticsHandlerProvider;

    /**
     * The field is typed to the MapDelegate interface, so the prompt delegate receives whichever
     * MapDelegate binding the injection graph supplies.
     */
    private final Provider<MapDelegate> mapDelegateProvider;

    private SatellitePromptDelegateImpl_Factory(Provider<AppPrefsManager> prefsManagerProvider,
                                                Provider<MapAnalyticsHandler> analyticsHandlerProvider,
                                                Provider<MapDelegate> mapDelegateProvider) {
        this.prefsManagerProvider = prefsManagerProvider;
        this.analyticsHandlerProvider = analyticsHandlerProvider;
        this.mapDelegateProvider = mapDelegateProvider;
    }

    @Override
    public SatellitePromptDelegateImpl get() {
        // Each call reads every provider in constructor order and caches nothing here, so each get
        // returns a new delegate; whether the three dependencies are shared depends on the
        // providers passed in.
        return newInstance(prefsManagerProvider.get(), analyticsHandlerProvider.get(), mapDelegateProvider.get());
    }

    public static SatellitePromptDelegateImpl_Factory create(
            Provider<AppPrefsManager> prefsManagerProvider,
            Provider<MapAnalyticsHandler> analyticsHandlerProvider,
            Provider<MapDelegate> mapDelegateProvider) {
        return new SatellitePromptDelegateImpl_Factory(prefsManagerProvider, analyticsHandlerProvider, mapDelegateProvider);
    }

    public static SatellitePromptDelegateImpl newInstance(AppPrefsManager prefsManager,
                                                          MapAnalyticsHandler analyticsHandler,
                                                          MapDelegate mapDelegate) {
        return new SatellitePromptDelegateImpl(prefsManager, analyticsHandler, mapDelegate);
    }
}
