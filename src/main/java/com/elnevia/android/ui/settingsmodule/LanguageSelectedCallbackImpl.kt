/*
 * Applies a language picked in the language selector. A secondary pick only updates the SDK
 * model's secondary dialect. A primary pick, or a null mode, updates the current dialect and
 * stores its locale code in the sharing settings. It also switches the app locale and refreshes
 * Crashlytics and Mixpanel. All state it touches lives in shared singletons such as W3wSDKModel,
 * SettingsModule and AppPrefsManager, so the callback object itself holds none.
 */
package com.elnevia.android.ui.settingsmodule

import android.content.Context
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.W3WApplication
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.DefaultsProviderImpl
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.mixpaneldelegate.MixpanelDelegate
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.interfaces.LanguageSelectedCallback
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.utils.LocaleWrapper

class LanguageSelectedCallbackImpl : LanguageSelectedCallback {
    override fun onLanguageSelected(
        languageId: String,
        mode: LanguageSelectorActivity.LanguageSelectionMode?,
        isStartupFlow: Boolean
    ) {
        val context = W3WApplication.context
        // A null mode is handled exactly like PRIMARY, so a caller that passes no mode changes the
        // main app language.
        when (mode) {
            LanguageSelectorActivity.LanguageSelectionMode.SECONDARY -> {
                // The comparison runs before the assignment below. In the reverse order the ids
                // would always match and no event would fire. Reselecting the same id skips the
                // event but still reassigns the dialect.
                if (languageId != W3wSDKModel.secondaryDialect?.dialectId) {
                    AnalyticsEventsFactory.getInstance().languageSetEvent(
                        false,
                        isStartupFlow,
                        languageId
                    )
                }
                // Becomes null when currentConfig is null or when no dialect in it has this id.
                W3wSDKModel.secondaryDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == languageId }
                SettingsModule.isRestartAppOnLanguageChange = false
            }
            LanguageSelectorActivity.LanguageSelectionMode.PRIMARY, null -> {
                if (languageId != W3wSDKModel.currentDialect?.dialectId) {
                    AnalyticsEventsFactory.getInstance().languageSetEvent(
                        true,
                        isStartupFlow,
                        languageId
                    )
                }
                // An id missing from the config, or a null config, falls back to
                // initWithCoreLanguage with a fresh DefaultsProviderImpl.
                W3wSDKModel.currentDialect =
                    W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == languageId }
                        ?: W3wSDKModel.initWithCoreLanguage(DefaultsProviderImpl(context))
                val localeLanguageCode =
                    W3wSDKModel.currentDialect?.localeLanguageCode()
                // Reads the stored sharing configuration, overwrites its map language code (which
                // may be null) and writes the whole configuration back.
                SettingsPrefManager(AppPrefsManager.getInstance(context)).also { settingsPrefManager ->
                    settingsPrefManager.w3wSharing.also {
                        it.mapLanguageCode = localeLanguageCode
                        settingsPrefManager.saveSharingConfiguration(it)
                    }
                }
                // The locale comes from the requested languageId, not from the resolved dialect,
                // so it is unaffected by the fallback above.
                LocaleWrapper.setAppLanguage(context, localeIdFromLanguageId(languageId))
                // Unlike the secondary branch, a primary change sets the restart flag.
                SettingsModule.isRestartAppOnLanguageChange = true
                // A null locale code is logged as the literal "NONE".
                CrashlyticsLogger.setSelectedLanguage(localeLanguageCode ?: "NONE")
                CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().getAvailableLanguagesString())
                setMixpanelLanguage(context)
            }
        }
    }

    /**
     * Translates dialect ids to locale tags for LocaleWrapper. For example, "zh_tr" gives "zh-TW",
     * both Mongolian ids give "mn", and an id not in the table, such as "fr", is returned
     * unchanged. The map is rebuilt on every call.
     */
    private fun localeIdFromLanguageId(languageId: String): String {
        return mapOf(
            "zh_si" to "zh-CN",
            "zh_tr" to "zh-TW",
            "zh_hk" to "zh-HK",
            "mn_cy" to "mn",
            "mn_la" to "mn",
            "kk_cy" to "kk-kk-cyrl",
            "kk_la" to "kk-kk-latn",
            "bs_oo_la" to "bs-ba-latn",
            "bs_oo_cy" to "bs-ba-cyrl",
            "hr_oo_la" to "hr",
            "me_oo_la" to "sr-me-latn",
            "me_oo_cy" to "sr-me-cyrl",
            "sr_oo_la" to "sr-rs-latn",
            "sr_oo_cy" to "sr-rs-cyrl"
        )[languageId] ?: languageId
    }

    /**
     * Builds a new MixpanelDelegate from the shared preferences and analytics factory on each
     * call, then tells it the language changed.
     */
    private fun setMixpanelLanguage(context: Context) {
        val appPrefsManager = AppPrefsManager.getInstance(context)
        val mixpanelDelegate = MixpanelDelegate(
            appPrefsManager,
            UserManagerImpl(appPrefsManager),
            AnalyticsEventsFactory.getInstance(),
            context
        )

        mixpanelDelegate.onLanguageChanged()
    }
}
