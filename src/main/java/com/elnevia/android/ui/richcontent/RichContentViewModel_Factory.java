/*
 * Creates RichContentViewModel objects from providers of an AppPrefsManager and an
 * AnalyticsEvents. create builds the factory. get resolves both providers and calls newInstance,
 * which runs the constructor directly.
 */
package com.elnevia.android.ui.richcontent;

import com.elnevia.analyticsconnector.AnalyticsEvents;
import com.elnevia.preferences.AppPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RichContentViewModel_Factory implements Factory<RichContentViewModel> {
    private final Provider<AppPrefsManager> prefsManagerProvider;

    private final Provider<AnalyticsEvents> analyticsProvider;

    private RichContentViewModel_Factory(Provider<AppPrefsManager> prefsManagerProvider,
                                         Provider<AnalyticsEvents> analyticsProvider) {
        this.prefsManagerProvider = prefsManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public RichContentViewModel get() {
        // A new view model is built on every call; the preferences provider is read before the
        // analytics one, matching the order of the constructor's parameters.
        return newInstance(prefsManagerProvider.get(), analyticsProvider.get());
    }

    public static RichContentViewModel_Factory create(
            Provider<AppPrefsManager> prefsManagerProvider,
            Provider<AnalyticsEvents> analyticsProvider) {
        return new RichContentViewModel_Factory(prefsManagerProvider, analyticsProvider);
    }

    public static RichContentViewModel newInstance(AppPrefsManager prefsManager,
                                                   AnalyticsEvents analytics) {
        // Parameters are positional, so reordering the RichContentViewModel constructor's
        // parameters means updating this call.
        return new RichContentViewModel(prefsManager, analytics);
    }
}
