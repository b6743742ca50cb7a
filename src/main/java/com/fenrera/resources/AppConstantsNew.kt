/*
 * Collects app-wide constants in nested objects: locale codes, map zoom values, intent action
 * strings, device manufacturer names and a shared-list id suffix. LanguageCode also builds lists
 * that group its codes for membership checks. There is no mutable state, and the lists are built
 * when their enclosing object is first accessed.
 */
package com.fenrera.resources

object AppConstantsNew {

    /**
     * JAPANESE, KOREAN and HINDI have the same values as the NonLatin entries of the same names.
     * GERMAN appears only here.
     */
    object FAQLocales {
        const val JAPANESE = "ja"
        const val KOREAN = "ko"
        const val GERMAN = "de"
        const val HINDI = "hi"
    }

    object LanguageCode {
        /**
         * Only ENGLISH_IN is public. The other tags can be reached only through REGION_LANGUAGES.
         * Each tag has the form language-REGION, joined by a hyphen.
         */
        object LanguageRegion {
            private const val ENGLISH_US = "en-US"
            private const val ENGLISH_GB = "en-GB"
            private const val ENGLISH_AU = "en-AU"
            const val ENGLISH_IN = "en-IN"
            private const val FRENCH_FR = "fr-FR"
            private const val FRENCH_CA = "fr-CA"
            private const val SPANISH_ES = "es-ES"
            private const val SPANISH_MX = "es-MX"
            private const val PORTUGUESE_PT = "pt-PT"
            private const val PORTUGUESE_BR = "pt-BR"

            /**
             * Has ten entries. String matching is exact and case-sensitive, so "en_US" or "en-us"
             * will not match "en-US".
             */
            val REGION_LANGUAGES = listOf(
                ENGLISH_AU, ENGLISH_IN, ENGLISH_GB, ENGLISH_US,
                FRENCH_CA, FRENCH_FR,
                PORTUGUESE_PT, PORTUGUESE_BR,
                SPANISH_ES, SPANISH_MX
            )
        }

        /**
         * Declares no members.
         */
        object Latin

        object NonLatin {
            const val AMHARIC = "am"
            const val ARABIC = "ar"
            const val BENGALI = "bn"
            const val BULGARIAN = "bg"
            const val CHINESE = "zh"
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
            const val NEPALI = "ne"
            const val ODIA = "or"
            const val PUNJABI = "pa"
            const val RUSSIAN = "ru"
            const val TAMIL = "ta"
            const val TELUGU = "te"
            const val THAI = "th"
            const val URDU = "ur"

            /**
             * Lists all 23 constants above. Each is a bare two-letter code, so a region-qualified
             * tag such as "zh-CN" does not match.
             */
            val NON_LATIN_LANGUAGES = listOf(
                AMHARIC, ARABIC, BENGALI, BULGARIAN, CHINESE, GREEK, GUJARATI, HEBREW, HINDI,
                JAPANESE, KANNADA, KOREAN, MALAYALAM, MARATHI, MONGOLIAN, NEPALI, ODIA, PUNJABI,
                RUSSIAN, TAMIL, TELUGU, THAI, URDU
            )
        }

        /**
         * Has 13 entries and mixes bare codes with one region tag, en-IN. A bare "en" therefore
         * never matches.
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
     * ZOOM_LEVEL_INITIAL and ZOOM_LEVEL_20 are both 20.0, ZOOM_LEVEL_MARKERS and ZOOM_LEVEL_19 are
     * both 19.0, and ZOOM_LEVEL_21 is 20.5.
     */
    object ZoomLevel {
        const val ZOOM_LEVEL_INITIAL = 20.0
        const val ZOOM_LEVEL_MARKERS = 19.0
        const val ZOOM_LEVEL_16 = 16.0
        const val ZOOM_LEVEL_18 = 18.0
        const val ZOOM_LEVEL_19 = 19.0
        const val ZOOM_LEVEL_20 = 20.0
        const val ZOOM_LEVEL_8 = 8.0
        const val ZOOM_LEVEL_21 = 20.5
    }

    object Action {
        const val ACTION_ONB_VOICE_SEARCH =
            "com.elnevia.android.action.ACTION_ONB_VOICE_SEARCH"
        const val ACTION_SCAN_SEARCH_CLICK =
            "com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK"
        const val ACTION_SHORTCUT_PHOTOS =
            "com.elnevia.android.action.SHORTCUT_PHOTOS"
        const val ACTION_SHORTCUT_SAVED_LOCATIONS =
            "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS"
        const val ACTION_SHORTCUT_VOICE_SEARCH =
            "com.elnevia.android.action.SHORTCUT_VOICE_SEARCH"
        /**
         * Unlike the dotted names above, these five values start with an underscore and have no
         * package prefix.
         */
        const val ACTION_SHARE_LIST = "_ACTION_SHARE_LIST"
        const val ACTION_FORWARD_PUBLIC_LIST = "_ACTION_FORWARD_PUBLIC_LIST"
        const val ACTION_SEND_LIST_COPY = "_ACTION_SEND_LIST_COPY"
        const val ACTION_SHARE_3WA = "_ACTION_SHARE_3WA"
        const val ACTION_SHARE_APP_LINK = "_ACTION_SHARE_APP_LINK"

        /**
         * These two are plain lowercase words, not action names.
         */
        const val ACTION_FCM_OPEN_DASHBOARD = "dashboard"
        const val ACTION_FCM_OPEN_PHOTO = "photos"
    }

    object Common {
        const val EMPTY_STRING = ""
        /**
         * A single line feed, not the platform line separator.
         */
        const val NEW_LINE = "\n"
    }

    object Manufacturer {
        /**
         * All values are lowercase, so the other side of an exact comparison must be lowercased
         * first.
         */
        const val DEVICE_MANUFACTURER_SAMSUNG = "samsung"
        const val DEVICE_MANUFACTURER_HUAWEI = "huawei"
        const val DEVICE_MANUFACTURER_SONY = "sony"
    }

    object SharedLists {
        /**
         * Appended to an id such as "abc", this gives "abc-shared".
         */
        const val SHARED_LIST_ID_EXTENSION = "-shared"
    }
}
