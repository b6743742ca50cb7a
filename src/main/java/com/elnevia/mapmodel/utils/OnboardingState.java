package com.elnevia.mapmodel.utils;

/**
 * The steps of the map onboarding (version 2).
 */
public enum OnboardingState {
    V2_INITIAL_TAP,
    V2_UNIQUE_ADDRESS,
    V2_ZOOM,
    V2_EXACT_TAP,
    V2_INITIAL_SEARCH,
    V2_SEARCH_PROMPT,
    V2_SATELLITE_SWITCH,
    V2_SIGN_UP,
    V2_HIDE_OVERLAY,
}
