/*
 * Sends user, locale and subscription details to the analytics provider at app start, login,
 * logout and language change. Both the people profile and the super properties use one set of
 * subscription properties, which is derived from the stored user tier, trial flag and status. On
 * logout the provider is reset first, and properties are reapplied only inside the reset callback,
 * after the reset has run. A language change refreshes only the super properties and leaves the
 * people profile as it is.
 */
package com.elnevia.mixpaneldelegate

import android.content.Context
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.mixpaneldelegate.model.SubscriptionProperties
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.utils.LocaleWrapper
import javax.inject.Inject

class MixpanelDelegate @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val userManager: UserManager,
    private val analyticsProvider: AnalyticsEvents,
    private val context: Context
) {

    companion object {
        /**
         * Used in place of any absent user id, w3w user id, locale or dialect, so the provider
         * always receives non-null strings.
         */
        private const val EMPTY_STRING = ""
        private const val APP_STRING = "app"
    }

    fun onAppStart() {
        setMixPanelProperties()
    }

    fun onLanguageChanged() {
        setSuperProperties()
    }

    fun onLogin() {
        setMixPanelProperties()
    }

    fun onLogout() {
        analyticsProvider.resetMixpanel{
            setMixPanelProperties()
        }
    }

    private fun setPeopleProfile() {
        val props = getSubscriptionProperties()
        analyticsProvider.setMixpanelPeopleProfile(
            userManager.user?.userId?.toString() ?: EMPTY_STRING,
            prefsManager.w3wUserID ?: EMPTY_STRING,
            props.userType,
            props.currentSubscriptionPlan
        )
    }

    private fun setSuperProperties() {
        val props = getSubscriptionProperties()

        analyticsProvider.setMixpanelSuperProperties(
            deviceLocale = LocaleWrapper.deviceLocale?.language ?: EMPTY_STRING,
            uiLanguage = W3wSDKModel.currentDialect?.id ?: EMPTY_STRING,
            isLoggedIn = userManager.isUserLoggedIn(),
            userId = userManager.user?.userId?.toString() ?: EMPTY_STRING,
            w3wUserId = prefsManager.w3wUserID ?: EMPTY_STRING,
            platform = APP_STRING,
            downloadedLanguagePacks = W3wSdk.getInstance().getAvailableLanguages() ?: listOf(),
            keyboardLanguages = LocaleWrapper.getKeyboardLanguages(context),
            subscriptionStatus = props.subscriptionStatus,
            currentSubscriptionPlan = props.currentSubscriptionPlan
        )
    }

    private fun getSubscriptionProperties(): SubscriptionProperties {
        val trial = prefsManager.isInTrial
        val subStatus = prefsManager.subscriptionStatus
        val userTier = prefsManager.userTier

        // The tier is compared by enum ordinal against the stored int. PRO_MONTHLY ignores the
        // trial flag and always gives "pro_monthly". PRO_ANNUAL with trial true gives
        // "pro_annual_trial". Any other tier value gives free properties.
        return when {
            userTier == AppPrefsManager.UserTier.PRO_MONTHLY.ordinal ->
                SubscriptionProperties.createProProperties(
                    "pro_monthly",
                    "pro_monthly",
                    false,
                    subStatus
                )
            userTier == AppPrefsManager.UserTier.PRO_ANNUAL.ordinal ->
                SubscriptionProperties.createProProperties(
                    "pro_annual",
                    "pro_annual_trial",
                    trial,
                    subStatus
                )
            else -> SubscriptionProperties.createFreeProperties(subStatus)
        }
    }

    fun setFirstSubscriptionTimestamp() {
        // Wall-clock milliseconds since the epoch, taken when the call is made.
        val timestamp = System.currentTimeMillis()
        analyticsProvider.setFirstSubscriptionTimestamp(timestamp)
    }

    fun setMixPanelProperties() {
        // The profile is set before the super properties, and both read the same preference
        // values.
        setPeopleProfile()
        setSuperProperties()
    }
}
