/*
 * Holds the remote config key names the parser reads, plus the subset of those keys reported to
 * analytics as experiments. Each constant is the exact key string looked up in the remote config,
 * so renaming a value changes which remote entry is read.
 */
package com.elnevia.android.remoteconfig

internal object RemoteConfigConstants {
    const val AB_TEST_ANDROID = "ab_test_android"
    const val AB_SHARE_CONTENT_REORDER = "ab_share_content_reorder"
    const val AB_COMPASS_CTA = "ab_compass_cta"
    const val SWITCH_TO_SATELLITE = "switch_to_satellite"
    const val AB_DEFAULT_ADDRESS_WARNING = "ab_default_address_warning"
    const val MIN_ACCURACY = "min_accuracy"
    const val MAX_ACCURACY = "max_accuracy"
    const val AB_EMAIL_OPT_IN_DE_MAY_22 = "ab_email_opt_in_de_may_22"
    const val AB_EMAIL_OPT_IN_HI_MAY_22 = "ab_email_opt_in_hi_may_22"
    const val AB_EMAIL_OPT_IN_JA_MAY_22 = "ab_email_opt_in_ja_may_22"
    const val AB_EMAIL_OPT_IN_KO_MAY_22 = "ab_email_opt_in_ko_may_22"

    const val AB_POST_SIGNUP_PAYWALL = "ab_paywall_id_post_signup"

    /**
     * Keys in this list are logged as experiments with their variant, in this order.
     * SWITCH_TO_SATELLITE, MIN_ACCURACY and MAX_ACCURACY are left out, so they are only stored as
     * settings and never logged as experiments.
     */
    internal val activeExperimentsList = listOf(
        AB_TEST_ANDROID,
        AB_COMPASS_CTA,
        AB_SHARE_CONTENT_REORDER,
        AB_EMAIL_OPT_IN_DE_MAY_22,
        AB_EMAIL_OPT_IN_HI_MAY_22,
        AB_EMAIL_OPT_IN_JA_MAY_22,
        AB_EMAIL_OPT_IN_KO_MAY_22,
        AB_DEFAULT_ADDRESS_WARNING,
        AB_POST_SIGNUP_PAYWALL
    )
}
