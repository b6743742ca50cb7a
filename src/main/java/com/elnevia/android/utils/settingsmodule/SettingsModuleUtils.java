/*
 * Configures the settings module for its language and sharing-settings screens through one lazily
 * created instance. Each setup method builds a fresh SettingsModuleImpl on the application context
 * and sets its callbacks and options on it. Neither method keeps the module it built.
 */
package com.elnevia.android.utils.settingsmodule;

import com.elnevia.android.W3WApplication;
import com.elnevia.android.ui.settingsmodule.LanguageSelectedCallbackImpl;
import com.elnevia.android.ui.settingsmodule.SettingsModuleCrashlyticsLoggerImpl;
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl;
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface;
import com.elnevia.android.utils.DefaultsProviderImpl;

public class SettingsModuleUtils {

    private static SettingsModuleUtils instance;

    public static SettingsModuleUtils getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (instance == null)
            instance = new SettingsModuleUtils();
        return instance;
    }

    public void setupLanguageActivity() {
        SettingsModuleInterface settingsModule = new SettingsModuleImpl(W3WApplication.getContext());
        settingsModule.setAnalyticsCallback(new AnalyticsCallbackImpl());
        settingsModule.setLanguageSelectedCallback(new LanguageSelectedCallbackImpl());
        settingsModule.setRestartAppOnLanguageChange(true);
        settingsModule.setDefaultsProvider(new DefaultsProviderImpl(W3WApplication.getContext()));
        settingsModule.setIsUsingDefaultDialect(false);
        settingsModule.setCrashlyticsEventsLogger(new SettingsModuleCrashlyticsLoggerImpl());

    }

    /**
     * Sharing setup sets only the address provider and the analytics callback, leaving the
     * language, restart, defaults and crash-logging settings as the module already has them.
     */
    public void setupSharingSettingsActivity() {
        SettingsModuleInterface settingsModule = new SettingsModuleImpl(W3WApplication.getContext());
        settingsModule.setThreeWordAddressProvider(new ThreeWordAddressProviderImpl());
        settingsModule.setAnalyticsCallback(new AnalyticsCallbackImpl());
    }
}
