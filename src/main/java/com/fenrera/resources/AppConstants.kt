/*
 * Gathers app-wide constants in nested objects: language codes, manufacturer names that DeviceInfo
 * matches against the device build, paging sizes, intent action strings, links, map zoom levels
 * and FAQ locales. All but the three language lists are compile-time constants inlined at each use
 * site. The lists are plain vals, built when their enclosing object is first initialised. Several
 * top-level codes share their value with a LanguageCode.NonLatin constant, so either one matches
 * the same code.
 */
package com.fenrera.resources

object AppConstants {
    const val ML = "ml"
    const val EN = "en"
    const val AR = "ar"
    const val KM = "km"
    const val BN = "bn"
    const val MN = "mn"
    const val ZH = "zh"
    /**
     * The name says JP, but the value is the language code "ja", the same as NonLatin.JAPANESE.
     */
    const val JP = "ja"
    const val VI = "vi"
    const val KO = "ko"
    const val BG = "bg"
    const val DE = "de"
    const val FR = "fr"
    /**
     * Unlike its neighbours, this is an Int, not a language code string.
     */
    const val PT_PORTUGAL_OPTION = 4
    const val HI = "hi"
    const val TH = "th"
    const val TA = "ta"
    const val NE = "ne"
    const val HE = "he"
    const val FA = "fa"
    /**
     * Uses a hyphen, while the Mongolian variant in NonLatin uses an underscore ("mn_cy"), so
     * string checks must use the exact form.
     */
    const val MN_LATIN = "mn-latin"
    const val CYRL = "cyrl"
    const val LATN = "latn"
    const val UR = "ur"
    const val PA = "pa"
    /**
     * Upper case, unlike the lower-case language codes around it.
     */
    const val IN_ISO = "IN"
    const val GU = "gu"
    const val MR = "mr"
    const val OR = "or"
    const val KN = "kn"

    const val KEY_ADB_API_HOST = "adb_api_host"
    const val KEY_W3W_DEEPLINK = "w3w"

    object WaysToUse {
        const val W3W_WAYS_TO_USE_EXTRA = "W3W_WAYS_TO_USE_EXTRA"
    }

    object Manufacturer {
        const val DEVICE_MANUFACTURER_SAMSUNG = "samsung"
        const val DEVICE_MANUFACTURER_HUAWEI = "huawei"
        const val DEVICE_MANUFACTURER_SONY = "sony"
    }

    object Api {
        /**
         * Both queries ask for page 1 only, so at most 100 blocked users and 5 history entries
         * come back.
         */
        const val BLOCKED_USERS_PAGE_TO_QUERY = 1
        const val BLOCKED_USERS_ITEMS = 100
        const val SEARCH_HISTORY_PAGE_TO_QUERY = 1
        const val SEARCH_HISTORY_ITEMS = 5
    }

    object Common {
        const val NONE = "NONE"
        const val THREE_WORD_ADDRESS_PREFIX = "///"

        const val NEW_LINE = "\n"

        const val EMPTY_STRING = ""
    }

    object Action {
        /**
         * These six values start with an underscore and carry no package prefix, unlike the fully
         * qualified actions below.
         */
        const val ACTION_SHARE_LIST = "_ACTION_SHARE_LIST"
        const val ACTION_FORWARD_PUBLIC_LIST = "_ACTION_FORWARD_PUBLIC_LIST"
        const val ACTION_SHARE_APP_LINK = "_ACTION_SHARE_APP_LINK"
        const val ACTION_SHARE_3WA = "_ACTION_SHARE_3WA"
        const val ACTION_SEND_LIST_COPY = "_ACTION_SEND_LIST_COPY"
        const val ACTION_SEND_LOCATE_LINK = "_ACTION_SEND_LOCATE_LINK"
        const val ACTION_ONB_VOICE_SEARCH =
            "com.elnevia.android.action.ACTION_ONB_VOICE_SEARCH"
        const val ACTION_SHORTCUT_SAVED_LOCATIONS =
            "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS"
        const val ACTION_SHORTCUT_PHOTOS =
            "com.elnevia.android.action.SHORTCUT_PHOTOS"
        const val ACTION_SCAN_SEARCH_CLICK =
            "com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK"
    }

    object Links {
        const val LOCATE_LINK = "https://locate.elnevia.com/"
        const val SHARE_APP_LINK = "https://app.elnevia.com/download"
    }

    object ZoomLevel {
        /**
         * Has the same value as ZOOM_LEVEL_20, and ZOOM_LEVEL_MARKERS has the same value as
         * ZOOM_LEVEL_19.
         */
        const val ZOOM_LEVEL_INITIAL = 20.0
        const val ZOOM_LEVEL_MARKERS = 19.0
        const val ZOOM_LEVEL_20 = 20.0
        const val ZOOM_LEVEL_19 = 19.0
        const val ZOOM_LEVEL_18 = 18.0
        /**
         * An Int, while every other zoom value here is a Double.
         */
        const val ZOOM_LEVEL_OVERLAY = 60
    }

    object LanguageCode {
        /**
         * Codes use the language-region form with a hyphen. The private ones can only be reached
         * through REGION_LANGUAGES.
         */
        object LanguageRegion {
            const val ENGLISH_GB = "en-GB"
            private const val ENGLISH_US = "en-US"
            private const val ENGLISH_AU = "en-AU"
            const val ENGLISH_IN = "en-IN"
            private const val FRENCH_CA = "fr-CA"
            private const val FRENCH_FR = "fr-FR"
            const val PORTUGUESE_PT = "pt-PT"
            private const val PORTUGUESE_BR = "pt-BR"
            private const val SPANISH_ES = "es-ES"
            private const val SPANISH_MX = "es-MX"

            /**
             * Holds all ten region codes, in an order that differs from their declaration.
             */
            val REGION_LANGUAGES = listOf(
                ENGLISH_AU,
                ENGLISH_IN,
                ENGLISH_GB,
                ENGLISH_US,
                FRENCH_CA,
                FRENCH_FR,
                PORTUGUESE_PT,
                PORTUGUESE_BR,
                SPANISH_ES,
                SPANISH_MX
            )
        }

        /**
         * Variant codes such as "zh_hk" and "mn_cy" use an underscore, not the hyphen used in
         * LanguageRegion.
         */
        object NonLatin {
            const val AMHARIC = "am"
            const val ARABIC = "ar"
            const val BENGALI = "bn"
            const val BULGARIAN = "bg"
            const val CHINESE = "zh"
            const val CHINESE_HK = "zh_hk"
            const val CHINESE_SI = "zh_si"
            const val CHINESE_TR = "zh_tr"
            const val GREEK = "el"
            const val GUJARATI = "gu"
            const val HEBREW = "he"
            const val HINDI = "hi"
            const val JAPANESE = "ja"
            const val KANNADA = "kn"
            const val KOREAN = "ko"
            const val MALAYALAM = "ml"
            const val MARATHI = "mr"
            const val MONGOLIAN = "mn"
            const val MONGOLIAN_CYRILLIC = "mn_cy"
            const val NEPALI = "ne"
            const val ODIA = "or"
            const val PUNJABI = "pa"
            const val RUSSIAN = "ru"
            const val SINHALA = "si"
            const val TAMIL = "ta"
            const val TELUGU = "te"
            const val THAI = "th"
            const val URDU = "ur"

            /**
             * Lists all 28 constants of this object, with the Chinese variants in a different
             * order. A new non-Latin code must be added here too, or membership checks on this
             * list miss it.
             */
            val NON_LATIN_LANGUAGES =
                listOf(
                    AMHARIC,
                    ARABIC,
                    BENGALI,
                    BULGARIAN,
                    CHINESE,
                    CHINESE_SI,
                    CHINESE_TR,
                    CHINESE_HK,
                    GREEK,
                    GUJARATI,
                    HEBREW,
                    HINDI,
                    JAPANESE,
                    KANNADA,
                    KOREAN,
                    MALAYALAM,
                    MARATHI,
                    MONGOLIAN,
                    MONGOLIAN_CYRILLIC,
                    NEPALI,
                    ODIA,
                    PUNJABI,
                    RUSSIAN,
                    SINHALA,
                    TAMIL,
                    TELUGU,
                    THAI,
                    URDU
                )
        }

        object Latin

        /**
         * Mixes plain language codes with the region code "en-IN", so a check on "en" alone does
         * not match. Holds 13 entries, all from NonLatin except the English one.
         */
        val INDIAN_LANGUAGES = listOf(
            NonLatin.BENGALI,
            LanguageRegion.ENGLISH_IN,
            NonLatin.GUJARATI,
            NonLatin.HINDI,
            NonLatin.KANNADA,
            NonLatin.MALAYALAM,
            NonLatin.MARATHI,
            NonLatin.NEPALI,
            NonLatin.ODIA,
            NonLatin.PUNJABI,
            NonLatin.TAMIL,
            NonLatin.TELUGU,
            NonLatin.URDU
        )
    }

    /**
     * These codes repeat values already held in NonLatin and at top level.
     */
    object FAQLocales {
        const val KOREAN = "ko"
        const val JAPANESE = "ja"
        const val GERMAN = "de"
        const val HINDI = "hi"
    }
}
