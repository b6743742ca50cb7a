/*
 * Names the onboarding messages a ChangeOnboardingMessage action carries; ordinals follow
 * declaration order.
 */
package com.elnevia.android.ui.map.action

enum class OnboardingMessage {
    FIND_YOUR_3WA,
    FIRST_SQUARE_SELECTION,
    ZOOM,
    KEEP_ZOOMING,
    SECOND_SQUARE_SELECTION,
    LETS_GET_ACCURATE,
    FINAL
}
