/*
 * Turns an incoming link Uri into one DeepLinks destination for the caller to act on.
 * buildDeepLink gets a routing key from getHost and matches it against the keys in
 * DeepLinksConstants. Most keys map straight to a singleton object. A few read query parameters,
 * Base64-decode the path through checkDecodedUrl, or ask the SDK to reverse-geocode coordinates.
 * Keys that match nothing go on to WordsUtils.checkElneVia checks of the path and then the key,
 * and GoToMap(false) is the default whenever input is missing or unusable; nothing is kept between
 * calls.
 */
package com.elnevia.android.utils.deeplinks

import android.net.Uri
import android.util.Base64
import com.elnevia.android.utils.extensions.getW3wPath
import com.elnevia.android.utils.extensions.parseLastPathSegment
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.AutomotiveType
import com.elnevia.core.model.DeviceLinkParams
import com.elnevia.core.model.WearableParams
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.WordsUtils
import com.elnevia.sdkwrapper.model.W3wSDKModel
import java.net.URL

/**
 * Closed set of destinations that buildDeepLink can return, so a when over it on the caller side
 * can be exhaustive. Destinations without parameters are singletons and carry no link data.
 */
internal sealed class DeepLinks {
    /**
     * isMapDeeplink is true only for the MAP key; every fallback and error path in buildDeepLink
     * passes false.
     */
    class GoToMap(val isMapDeeplink: Boolean) : DeepLinks()

    /**
     * address is the path, or else the routing key, that passed WordsUtils.checkElneVia.
     */
    class GoToAddress(val address: String) : DeepLinks()
    /**
     * As a data class, two Paywall values with the same triggerPlatform compare equal;
     * triggerPlatform is null when the query parameter is absent.
     */
    data class Paywall(val triggerPlatform: String? = null): DeepLinks()
    object Subscription : DeepLinks()
    object LanguageSelect : DeepLinks()
    object Login : DeepLinks()
    object SignUp : DeepLinks()
    object Dashboard : DeepLinks()
    /**
     * listId is taken from parseLastPathSegment of the whole Uri.
     */
    class SharedList(val listId: String) : DeepLinks()
    object LanguageSettings : DeepLinks()
    object Profile : DeepLinks()
    object Notifications : DeepLinks()
    object Photos : DeepLinks()
    object ConnectedPlatforms : DeepLinks()
    object NavigateTip : DeepLinks()
    object PhotoTip : DeepLinks()
    object ScanTip : DeepLinks()
    object SearchTip : DeepLinks()
    object ShareTip : DeepLinks()
    object SaveTip : DeepLinks()
    object DiscoverTip : DeepLinks()
    object ShareApp : DeepLinks()
    object ShareLocateLink : DeepLinks()
    object SavedLocations : DeepLinks()
    object CurrentLocation : DeepLinks()
    object DisplaySettings : DeepLinks()
    /**
     * type is the text after the last slash of the path, trimmed.
     */
    class WaysToUse(
        val type: String
    ) : DeepLinks()

    /**
     * buildDeepLink fills url with either the decoded Base64 text for the BROWSER key or the full
     * original link when no key or address matches.
     */
    class OpenBrowser(
        val url: String?
    ) : DeepLinks()

    /**
     * url is the decoded Base64 text, already accepted by the URL constructor in checkDecodedUrl.
     */
    class OpenUrl(
        val url: String
    ) : DeepLinks()

    /**
     * params is AutomotiveParams for car logins or WearableParams for wearable logins.
     */
    class DeviceLogin(
        val params: DeviceLinkParams
    ) : DeepLinks()

    class RichContent(
        val url: String
    ) : DeepLinks()

    /**
     * url is the full original link and address is the value of the threewords query parameter.
     */
    class ShowAddress(
        val url: String,
        val address: String,
    ) : DeepLinks()

    /**
     * url is the full original link; no query value is parsed for this case.
     */
    class ShowCurrentLocation(
        val url: String?,
    ) : DeepLinks()

    /**
     * address is what the SDK's reverseGeocode returns for the latlong pair, in the current
     * dialect's language code.
     */
    class ShowAddressLatLng(
        val url: String,
        val address: String?,
    ) : DeepLinks()

    companion object {
        /**
         * isUserLoggedIn only matters for SIGNUP and LOGIN, where a logged-in user is sent to the
         * map instead.
         */
        fun buildDeepLink(
            data: Uri,
            isUserLoggedIn: Boolean
        ): DeepLinks {
            val host = getHost(data)
            val deeplinkPath = data.getW3wPath()

            // The when is a statement without else, and every listed branch returns, so a key that
            // is unlisted or null goes on to the address checks after it.
            when (host) {
                DeepLinksConstants.DeepLinksKeys.SHOW -> {
                    var extCoor: String? = null
                    // Only the first query parameter name picks the SHOW variant; with
                    // ?latlong=1.5,2.5&threewords=x the latlong branch runs and threewords is
                    // ignored.
                    data.queryParameterNames.first()?.let {
                        when (it) {
                            DeepLinksConstants.DeepLinksKeys.EXT_THREEWORDS -> {
                                extCoor =
                                    data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.EXT_THREEWORDS)
                                // A null threewords value falls back to the plain map.
                                return extCoor?.let { address ->
                                    ShowAddress(data.toString(), address)
                                } ?: GoToMap(false)
                            }

                            DeepLinksConstants.DeepLinksKeys.EXT_LAT_LNG -> {
                                extCoor =
                                    data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.EXT_LAT_LNG)
                                // The value must split into exactly two parts: "1.5,2.5" gives lat
                                // 1.5 and lng 2.5, while "1.5" or "1,2,3" skips geocoding.
                                extCoor?.let { it ->
                                    val coor = it.split(',')
                                    if (coor.size == 2) {
                                        return with(W3wSdk.getInstance()) {
                                            ShowAddressLatLng(
                                                data.toString(),
                                                reverseGeocode(
                                                    coor[0].toDouble(),
                                                    coor[1].toDouble(),
                                                    W3wSDKModel.currentDialect!!.localeLanguageCode()
                                                )
                                            )
                                        }
                                    }
                                }
                                // Reached when the latlong value is absent or has the wrong number
                                // of parts.
                                return GoToMap(false)
                            }

                            DeepLinksConstants.DeepLinksKeys.EXT_CURRENT_LOCATION -> {
                                return ShowCurrentLocation(data.toString())
                            }

                            else -> {
                                return GoToMap(false)
                            }
                        }
                    }

                    return GoToMap(false)
                }

                DeepLinksConstants.DeepLinksKeys.SIGNUP -> {
                    if (isUserLoggedIn)
                        return GoToMap(false)
                    else
                        return SignUp
                }

                DeepLinksConstants.DeepLinksKeys.LOGIN -> {
                    if (isUserLoggedIn)
                        return GoToMap(false)
                    else
                        return Login
                }

                DeepLinksConstants.DeepLinksKeys.LANGUAGE_SELECT -> {
                    return LanguageSelect
                }

                DeepLinksConstants.DeepLinksKeys.RICH_CONTENT,
                DeepLinksConstants.DeepLinksKeys.RICH_CONTENT_UNDERSCORE,
                DeepLinksConstants.DeepLinksKeys.URL,
                DeepLinksConstants.DeepLinksKeys.BROWSER -> {
                    // These four keys expect the path to be the Base64 text of a full URL. A
                    // malformed Base64 string makes Base64.decode throw IllegalArgumentException,
                    // which sends the user to the map.
                    try {
                        // Decode the Base64 string into bytes
                        val decodedBytes =
                            Base64.decode(deeplinkPath, Base64.NO_WRAP)
                        return checkDecodedUrl(host, decodedBytes)
                    } catch (e: IllegalArgumentException) {
                        return GoToMap(false)
                    }
                }

                // Car logins share one branch; AAOS_LOGIN picks AutomotiveType.AAOS and GAS_LOGIN
                // picks GAS. Only id is required; make, model and oem may be null.
                DeepLinksConstants.DeepLinksKeys.AAOS_LOGIN,
                DeepLinksConstants.DeepLinksKeys.GAS_LOGIN,
                -> {
                    val id = data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_ID)
                    val make =
                        data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_BRAND)
                    val model =
                        data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_MODEL)
                    val oem = data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_OEM)
                    if (id == null) return GoToMap(false)
                    return DeviceLogin(
                        AutomotiveParams(
                            id,
                            make,
                            model,
                            oem,
                            if (host == DeepLinksConstants.DeepLinksKeys.AAOS_LOGIN) AutomotiveType.AAOS else AutomotiveType.GAS
                        )
                    )
                }

                DeepLinksConstants.DeepLinksKeys.WEARABLES_LOGIN -> {
                    val id = data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_ID)
                    val platform =
                        data
                            .getQueryParameter(DeepLinksConstants.DeepLinksKeys.WEARABLES_PLATFORM)
                    // Unlike car logins, blank values are also rejected and platform is required;
                    // platform is uppercased, so "abc" becomes "ABC".
                    if (id.isNullOrBlank() || platform.isNullOrBlank()) return GoToMap(false)
                    return DeviceLogin(
                        WearableParams(
                            id,
                            platform.uppercase(),
                            data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_BRAND),
                            data.getQueryParameter(DeepLinksConstants.DeepLinksKeys.AAOS_MODEL)
                        )
                    )
                }

                DeepLinksConstants.DeepLinksKeys.PAYWALL -> {
                    return Paywall(triggerPlatform = data.getQueryParameter("triggerPlatform"))
                }

                DeepLinksConstants.DeepLinksKeys.SUBSCRIPTION -> {
                    return Subscription
                }

                DeepLinksConstants.DeepLinksKeys.DASHBOARD -> {
                    return Dashboard
                }

                DeepLinksConstants.DeepLinksKeys.SHARED_LIST -> {
                    return SharedList(data.parseLastPathSegment())
                }

                DeepLinksConstants.DeepLinksKeys.LANGUAGE_SETTINGS -> {
                    return LanguageSettings
                }

                DeepLinksConstants.DeepLinksKeys.PROFILE -> {
                    return Profile
                }

                DeepLinksConstants.DeepLinksKeys.NOTIFICATIONS -> {
                    return Notifications
                }

                DeepLinksConstants.DeepLinksKeys.PHOTOS -> {
                    return Photos
                }

                DeepLinksConstants.DeepLinksKeys.CONNECTED_PLATFORMS -> {
                    return ConnectedPlatforms
                }

                DeepLinksConstants.DeepLinksKeys.NAVIGATE_TIP -> {
                    return NavigateTip
                }

                DeepLinksConstants.DeepLinksKeys.PHOTO_TIP -> {
                    return PhotoTip
                }

                DeepLinksConstants.DeepLinksKeys.SCAN_TIP -> {
                    return ScanTip
                }

                DeepLinksConstants.DeepLinksKeys.SEARCH_TIP -> {
                    return SearchTip
                }

                DeepLinksConstants.DeepLinksKeys.SHARE_TIP -> {
                    return ShareTip
                }

                DeepLinksConstants.DeepLinksKeys.SAVE_TIP -> {
                    return SaveTip
                }

                // The only branch that sets isMapDeeplink to true.
                DeepLinksConstants.DeepLinksKeys.MAP -> {
                    return GoToMap(true)
                }

                DeepLinksConstants.DeepLinksKeys.DISCOVER_TIP -> {
                    return DiscoverTip
                }

                DeepLinksConstants.DeepLinksKeys.SHARE_APP -> {
                    return ShareApp
                }

                DeepLinksConstants.DeepLinksKeys.SHARE_LOCATE_LINK -> {
                    return ShareLocateLink
                }

                DeepLinksConstants.DeepLinksKeys.SAVED_LOCATIONS -> {
                    return SavedLocations
                }

                DeepLinksConstants.DeepLinksKeys.CURRENT_LOCATION -> {
                    return CurrentLocation
                }

                DeepLinksConstants.DeepLinksKeys.WAYS_TO_USE -> {
                    // For example, a path ending in "/guides " gives "guides"; a path with no
                    // slash is used whole, trimmed.
                    val waysToUseType = deeplinkPath.substringAfterLast("/").trim()
                    return WaysToUse(type = waysToUseType)
                }

                DeepLinksConstants.DeepLinksKeys.DISPLAY_SETTINGS -> {
                    return DisplaySettings
                }
            }

            // canonical W3W url
            if (WordsUtils.checkElneVia(deeplinkPath)) {
                // The path is checked before the routing key, so a path that passes wins even when
                // the key would also pass.
                return GoToAddress(deeplinkPath)
            } else {
                // A non-null key that fails the check opens the full original link in a browser;
                // only a null key leads to the map.
                host?.let {
                    if (WordsUtils.checkElneVia(it))
                        return GoToAddress(it)
                    else
                        return OpenBrowser(data.toString())
                }
                return GoToMap(false)
            }
        }

        /**
         * buildDeepLink calls this only with the four URL keys, so one of the first three arms
         * always matches there. Each arm turns the bytes into text with the platform default
         * charset.
         */
        private fun checkDecodedUrl(host: String, decodedArray: ByteArray): DeepLinks {
            // Throws if the decoded text is not a valid URL
            URL(String(decodedArray))
            return when (host) {
                DeepLinksConstants.DeepLinksKeys.RICH_CONTENT,
                DeepLinksConstants.DeepLinksKeys.RICH_CONTENT_UNDERSCORE,
                -> {
                    RichContent(String(decodedArray))
                }

                DeepLinksConstants.DeepLinksKeys.URL ->
                    OpenUrl(String(decodedArray))

                DeepLinksConstants.DeepLinksKeys.BROWSER ->
                    OpenBrowser(String(decodedArray))

                else -> {
                    GoToMap(false)
                }
            }
        }

        /**
         * Links in the custom scheme route on their host. Other schemes route on the first path
         * segment and use the host only when the path is empty, so a path of /list/abc gives
         * "list". The result is null when the branch used finds no host.
         */
        private fun getHost(data: Uri) =
            if (data.scheme != DeepLinksConstants.DeepLinksKeys.DEEPLINK_SCHEME) {
                if (data.pathSegments.isNotEmpty()) {
                    data.pathSegments.first()
                } else {
                    data.host
                }
            } else {
                data.host
            }
    }
}
