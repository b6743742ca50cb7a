/*
 * Defines the snake_case screen names used for analytics: the main app screens first, then the
 * sign-in and account screens.
 */
package com.elnevia.analyticsconnector

object AnalyticsScreenNamesConstants {
    const val SCREEN_MAP = "map"
    const val SCREEN_COMPASS = "compass"
    const val SCREEN_SEARCH = "search"
    const val SCREEN_SAVED = "view_saved"
    const val SCREEN_ACCOUNT = "account"
    const val SCREEN_ACCOUNT_EDIT = "account_edit"
    const val SCREEN_SHARE = "share"
    /**
     * Same value as AnalyticsEventsShareConstants.SHARE_SETTINGS.
     */
    const val SCREEN_SHARE_SETTINGS = "share_settings"
    const val SCREEN_CAMERA = "camera"
    /**
     * The constant name and its value differ: this screen is logged as edit_preview.
     */
    const val SCREEN_EDIT_SHARING = "edit_preview"
    const val SCREEN_LANGUAGE_SELECTION = "language_selection"

    const val SCREEN_SIGNIN = "signin"
    const val SCREEN_SIGNUP = "signup"
    const val SCREEN_FORGOT_PASSWORD= "forgot_password"
    const val SCREEN_CHANGE_PASWORD = "change_password"
    const val SCREEN_SIGNUP_ONBOARDING = "signup_onboarding"
}
