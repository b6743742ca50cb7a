@file:JvmName("MapAccessibilityStatesKt")

package com.elnevia.android.ui.onboarding

import android.view.View
import com.elnevia.mapmodel.utils.OnboardingState

/**
 * Returns the accessibility states of all views on map.
 * @receiver OnboardingState
 * @return MapAccessibilityStates? with accessibility views states that are in correlation with each step of onboarding flow.
 */
fun OnboardingState.getMapAccessibilityState(): MapAccessibilityStates? {
    // Returns null for any onboarding state not listed below, so callers must handle a missing
    // result.
    return when (this) {
        // Positional order: root YES, map YES, current location NO, map type NO, search box hidden
        // with descendants. The remaining six views stay AUTO.
        OnboardingState.V2_INITIAL_TAP -> MapAccessibilityStates(
            View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            View.IMPORTANT_FOR_ACCESSIBILITY_NO,
            View.IMPORTANT_FOR_ACCESSIBILITY_NO,
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        )
        // Both steps hide the map and its descendants from TalkBack and leave only the search box
        // reachable.
        OnboardingState.V2_INITIAL_SEARCH, OnboardingState.V2_UNIQUE_ADDRESS -> MapAccessibilityStates(
            mapAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
        // Gives the same result as V2_EXACT_TAP: map reachable, search box hidden with
        // descendants, map type button skipped.
        OnboardingState.V2_ZOOM -> MapAccessibilityStates(
            mapAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            mapTypeImageViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        )
        OnboardingState.V2_SATELLITE_SWITCH -> MapAccessibilityStates(
            mapAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            mapTypeImageViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
        OnboardingState.V2_EXACT_TAP -> MapAccessibilityStates(
            mapAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            mapTypeImageViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        )
        // Only the action panel is made reachable; the search box and its descendants are hidden.
        OnboardingState.V2_SIGN_UP -> MapAccessibilityStates(
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            actionPanelAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
        else -> null
    }
}

/**
 * Returns the accessibility states of the views around the map.
 * @param enabled Boolean --> whether those views are reachable on Talkback mode or hidden with their descendants.
 * @return MapAccessibilityStates with the states of those views.
 */
fun getMapBackgroundAccessibility(enabled: Boolean): MapAccessibilityStates {
    // The map view and the action panel's inner views are not set in either branch, so they stay
    // AUTO.
    return if (enabled) {
        MapAccessibilityStates(
            mapRootLayoutAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            currentLocationImageViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            mapTypeImageViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            actionPanelAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            hamburgerMenuButtonAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
        )
    } else {
        // Only these four views are hidden; the current location and map type views stay AUTO
        // here.
        MapAccessibilityStates(
            mapRootLayoutAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            searchBoxCardViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            actionPanelAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            hamburgerMenuButtonAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        )
    }
}

/**
 * Returns the accessibility states of views that displayed on action panel.
 * @param enabled Boolean --> whether the action panel views are reachable or hidden with their descendants.
 * @return MapAccessibilityStates with the Save, Change, Add note and Delete note views of the action panel.
 */
fun getActionPanelAccessibility(enabled: Boolean): MapAccessibilityStates {
    // Only the four action panel fields are set; all map fields stay AUTO.
    return if (enabled) {
        MapAccessibilityStates(
            savedTextViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            changeTextViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            addNoteTextViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            deleteNoteButtonAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
    } else {
        // NO_HIDE_DESCENDANTS also removes each view's children from TalkBack.
        MapAccessibilityStates(
            savedTextViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            changeTextViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            addNoteTextViewAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
            deleteNoteButtonAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        )
    }
}
