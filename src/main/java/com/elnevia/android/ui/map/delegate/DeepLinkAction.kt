/*
 * Lists every target a deep link can resolve to as one sealed hierarchy, so a `when` over it can
 * be exhaustive; objects carry no data, while the classes carry the URL, id or parameters they
 * need.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.android.ui.map.data.DeepLinkLocationBundle
import com.elnevia.core.model.DeviceLinkParams

sealed class DeepLinkAction {
    object ConnectedPlatforms : DeepLinkAction()
    /**
     * isDeepLink has no default, so every caller must state it; deepLinkValue may stay null.
     */
    class Dashboard(val deepLinkValue: String? = null, val isDeepLink: Boolean) : DeepLinkAction()

    object DisplaySettings : DeepLinkAction()
    object LanguageSelect : DeepLinkAction()

    object LanguageSettings : DeepLinkAction()
    object Login : DeepLinkAction()

    object LoginReminder : DeepLinkAction()
    object MyLocations : DeepLinkAction()
    object Notifications : DeepLinkAction()
    object Photos : DeepLinkAction()
    object Profile : DeepLinkAction()
    object ShareApp : DeepLinkAction()
    object ShareLocateLink : DeepLinkAction()
    object SignUp : DeepLinkAction()

    object Subscription : DeepLinkAction()

    class OpenUrl(val url: String) : DeepLinkAction()
    /**
     * Only Paywall is a data class, so two Paywalls with equal triggerPlatform compare equal; the
     * other classes compare by reference.
     */
    data class Paywall(val triggerPlatform: String? = null) : DeepLinkAction()
    class DeviceLogin(val params: DeviceLinkParams) : DeepLinkAction()
    class OpenDeepLinkLocation(val deepLinkLocationBundle: DeepLinkLocationBundle) :
        DeepLinkAction()

    class OpenBrowser(val url: String?) : DeepLinkAction()
    class SharedList(val listId: String) : DeepLinkAction()
    class RichContent(val url: String) : DeepLinkAction()
    class WaysToUse(val type: String) : DeepLinkAction()
    class ShowCurrentLocation(val deepLinkKey: String, val url: String? = null) :
        DeepLinkAction()
}
