/*
 * Defines each onboarding step as a sealed subclass carrying the text shown for it, whether map
 * gestures stay enabled, and an analytics key that OnbEventHandler logs when the step is entered.
 * No subclass overrides equals, so each step built by the handler is a fresh instance and
 * instances compare by identity.
 */
package com.elnevia.android.ui.onboarding.v4

import com.elnevia.android.R

sealed class OnbState(
    val uiModel: OnboardingUiModel?,
    val isMapGesturesEnabled: Boolean,
    val analyticsKey: String? = null
) {
    class StateIntro : OnbState(
        uiModel = OnboardingUiModel(textResId = R.string.map_onboarding_select_square),
        isMapGesturesEnabled = true, analyticsKey = "tutorial_step1"
    )

    class StateZoomIn : OnbState(
        uiModel = OnboardingUiModel(textResId = R.string.map_onboarding_zoom_in),
        isMapGesturesEnabled = true, analyticsKey = "tutorial_step_zoom_a"
    )

    class StateKeepZooming : OnbState(
        uiModel = OnboardingUiModel(textResId = R.string.map_onboarding_keep_zooming),
        isMapGesturesEnabled = true, analyticsKey = "tutorial_step_zoom_b"
    )

    class StateFirstSquareSelection() :
        OnbState(
            uiModel = OnboardingUiModel(textResId = R.string.map_onboarding_unique_square),
            isMapGesturesEnabled = true, analyticsKey = "tutorial_step2"
        )

    /**
     * Transition states wrap the step to show once the recentering or grid animation ends; they
     * show no text and block map gestures meanwhile.
     */
    class StateRecenterMap(val nextState: OnbState) :
        OnbState(uiModel = null, isMapGesturesEnabled = false)

    class StateGridAnimation(val nextState: OnbState) :
        OnbState(uiModel = null, isMapGesturesEnabled = false)

    class StateSquareSelected :
        OnbState(
            uiModel = OnboardingUiModel(textResId = R.string.map_onboarding_selected_address),
            isMapGesturesEnabled = true, analyticsKey = "tutorial_step4"
        )

    /**
     * Example: true, used when the grid appeared after the user zoomed in, gives the tap-the-map
     * text and key tutorial_step_zoom_c; false gives tutorial_step3.
     */
    class StateSelectSquare(isZoomedInByUser: Boolean) :
        OnbState(
            uiModel = OnboardingUiModel(
                textResId = if (isZoomedInByUser) R.string.map_onboarding_tap_the_map else R.string.map_onboarding_refine_selected
            ),
            isMapGesturesEnabled = true,
            analyticsKey = if (isZoomedInByUser) "tutorial_step_zoom_c" else "tutorial_step3"
        )

    /**
     * Dismissal and empty states show nothing and log no analytics event.
     */
    class StateDismissed : OnbState(uiModel = null, isMapGesturesEnabled = true)

    class StateIntroDismissed : OnbState(uiModel = null, isMapGesturesEnabled = true)

    class StateLastStepDismissed: OnbState(uiModel = null, isMapGesturesEnabled = true)

    class StateNone : OnbState(uiModel = null, isMapGesturesEnabled = true)
}
