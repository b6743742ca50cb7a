/*
 * Forwards the settings module's analytics requests to the app-wide analytics singleton. The two
 * screen methods report fixed screen names for the language-selection and sharing-settings screens
 * against the given activity, and setUserProperty passes its string through unchanged.
 */
package com.elnevia.android.utils.settingsmodule;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elnevia.analyticsfactory.AnalyticsEventsFactory;
import com.elnevia.sharingsettings.interfaces.AnalyticsCallback;

class AnalyticsCallbackImpl implements AnalyticsCallback {
    private static final String LANGUAGE_SELECTION_SCREEN_NAME = "language_selection";
    private static final String SHARE_SETTINGS_SCREEN_NAME = "share_settings";

    @Override
    public void setLanguageScreenName(@NonNull Activity activity) {
        AnalyticsEventsFactory.Companion.getInstance().setScreenName(activity, LANGUAGE_SELECTION_SCREEN_NAME);
    }

    @Override
    public void setSharingSettingsScreenName(@NonNull Activity activity) {
        AnalyticsEventsFactory.Companion.getInstance().setScreenName(activity, SHARE_SETTINGS_SCREEN_NAME);
    }

    @Override
    public void setUserProperty(@NonNull String property) {
        AnalyticsEventsFactory.Companion.getInstance().setUserProperty(property);
    }
}
