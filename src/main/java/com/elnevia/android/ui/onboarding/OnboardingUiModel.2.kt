/*
 * Maps onboarding steps to the string resources their overlay shows. The extension function picks
 * an OnboardingUiModel for each listed OnboardingState value, and the model's nullable resource
 * ids mark which text slots are filled. The three private helpers return fixed resource ids for
 * some of those slots. Any state not listed in the when gives null, so callers get no model for
 * it.
 */
package com.elnevia.android.ui.onboarding

import androidx.annotation.StringRes
import com.elnevia.android.R
import com.elnevia.mapmodel.utils.OnboardingState

@StringRes
private fun getOnboardingSearchTitle(): Int = R.string.onboarding_search_title

@StringRes
private fun getOnboardingSignupSubtitle(): Int = R.string.onboarding_sign_up_subtitle

@StringRes
private fun getOnboardingExactTapSubtitle(): Int = R.string.onboarding_exact_tap_subtitle

/**
 * Every slot is an optional string resource id that defaults to null, so each case below only has
 * to name the slots it fills; null leaves that slot unset.
 */
data class OnboardingUiModel(
    @StringRes val titleRes: Int? = null,
    @StringRes val textRes: Int? = null,
    @StringRes val extraStartRes: Int? = null,
    @StringRes val extraEndRes: Int? = null,
    @StringRes val primaryBtnRes: Int? = null
)

/**
 * Only the seven V2_ states below give a model, and every other state reaches the else branch and
 * returns null. No case sets textRes. Only V2_INITIAL_SEARCH sets titleRes, and only
 * V2_UNIQUE_ADDRESS sets primaryBtnRes (to R.string.next).
 */
fun OnboardingState.toOnboardingUiModel(): OnboardingUiModel? {
    return when (this) {
        OnboardingState.V2_INITIAL_TAP -> OnboardingUiModel(
            titleRes = null,
            textRes = null,
            extraStartRes = R.string.onboarding_tap_square,
            extraEndRes = null,
            primaryBtnRes = null
        )

        OnboardingState.V2_UNIQUE_ADDRESS -> OnboardingUiModel(
            titleRes = null,
            textRes = null,
            extraStartRes = R.string.onboarding_unique_title,
            extraEndRes = null,
            primaryBtnRes = R.string.next
        )

        OnboardingState.V2_INITIAL_SEARCH -> OnboardingUiModel(
            titleRes = getOnboardingSearchTitle(),
            textRes = null,
            extraStartRes = null,
            extraEndRes = null,
            primaryBtnRes = null
        )

        // The satellite, zoom, exact-tap and sign-up steps fill both extraStartRes and
        // extraEndRes, while the tap and unique-address steps fill only the start slot.
        OnboardingState.V2_SATELLITE_SWITCH -> OnboardingUiModel(
            titleRes = null,
            textRes = null,
            extraStartRes = R.string.onboarding_satellite_title,
            extraEndRes = R.string.onboarding_satellite_subtitle,
            primaryBtnRes = null
        )

        OnboardingState.V2_ZOOM -> OnboardingUiModel(
            titleRes = null,
            textRes = null,
            extraStartRes = R.string.onboarding_zoom_in_title,
            extraEndRes = R.string.onboarding_zoom_in_subtitle,
            primaryBtnRes = null
        )

        OnboardingState.V2_EXACT_TAP -> OnboardingUiModel(
            titleRes = null,
            textRes = null,
            extraStartRes = R.string.onboarding_exact_tap_title,
            extraEndRes = getOnboardingExactTapSubtitle(),
            primaryBtnRes = null
        )

        OnboardingState.V2_SIGN_UP -> OnboardingUiModel(
            titleRes = null,
            textRes = null,
            extraStartRes = R.string.onboarding_sign_up_title,
            extraEndRes = getOnboardingSignupSubtitle(),
            primaryBtnRes = null
        )

        else -> null
    }
}
