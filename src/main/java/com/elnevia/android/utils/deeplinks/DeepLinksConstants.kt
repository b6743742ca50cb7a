/*
 * Holds the string keys that buildDeepLink matches against. These are routing keys compared with
 * the value from getHost, query parameter names read with getQueryParameter, and the custom scheme
 * that decides where the routing key comes from. Routing key values must stay distinct, because
 * the when in buildDeepLink takes the first branch that matches.
 */
package com.elnevia.android.utils.deeplinks

internal object DeepLinksConstants {

    object DeepLinksKeys {
        /**
         * Links with this scheme route on their host; any other scheme routes on the first path
         * segment.
         */
        const val DEEPLINK_SCHEME = "w3w"
        const val SHARED_LIST = "list"
        const val SHOW = "show"
        const val AAOS_LOGIN = "aaos_login"
        const val GAS_LOGIN = "gas_login"
        const val WEARABLES_LOGIN = "wearables_login"
        const val MAP = "map"
        const val SIGNUP = "signup"
        const val LOGIN = "login"
        const val LANGUAGE_SELECT = "languagelist"
        const val LANGUAGE_SETTINGS = "language"
        const val PAYWALL = "paywall"
    	const val SUBSCRIPTION = "subscription"
        /**
         * Both spellings reach the same RichContent branch in buildDeepLink and checkDecodedUrl.
         */
        const val RICH_CONTENT = "rich-content"
        const val RICH_CONTENT_UNDERSCORE = "rich_content"
        const val BROWSER = "browser"
        const val URL = "url"
        const val DASHBOARD = "dashboard"
        const val PROFILE = "profile"
        const val NOTIFICATIONS = "notifications"
        const val CONNECTED_PLATFORMS = "connected_platforms"
        const val NAVIGATE_TIP = "navigate_tip"
        const val PHOTO_TIP = "photo_tip"
        const val DISCOVER_TIP = "discover_tip"
        const val SEARCH_TIP = "search_tip"
        const val SHARE_TIP = "share_tip"
        const val SCAN_TIP = "scan_tip"
        const val SAVE_TIP = "save_tip"
        const val PHOTOS = "photos"
        /**
         * The value is split on a comma into exactly two numbers, latitude first.
         */
        const val EXT_LAT_LNG = "latlong"
        const val EXT_THREEWORDS = "threewords"
        const val EXT_CURRENT_LOCATION = "currentlocation"
        /**
         * id, make and model are read by both car and wearable logins; oem is read only by car
         * logins.
         */
        const val AAOS_ID = "id"
        const val WEARABLES_PLATFORM = "platform"
        const val AAOS_BRAND = "make"
        const val AAOS_MODEL = "model"
        const val AAOS_OEM = "oem"
        const val SHARE_APP = "share_app"
        const val SHARE_LOCATE_LINK = "locate_link"
        const val SAVED_LOCATIONS = "saved_locations"
        const val CURRENT_LOCATION = "current_location"
        const val WAYS_TO_USE = "ways_to_use"
        const val DISPLAY_SETTINGS = "display_settings"
    }

    object BranchIdentifier{
       /**
        * The backslash escapes the dollar sign, so the value is that literal text and not a string
        * template.
        */
       const val CANONICAL_URL = "\$canonical_url"
    }
}
