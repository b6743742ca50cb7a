package com.elnevia.feature.savedlists.auto.lists

/**
 * One-time side effects for [SaveToListAutoViewModel] → [SaveToListAutoScreen].
 */
sealed interface SaveToListEffect {
    /** Screen should pop back. */
    data object PopBack : SaveToListEffect

    /**
     * The save limit has been reached.
     * Screen shows a [androidx.car.app.CarToast].
     */
    data object SaveLimitExceeded : SaveToListEffect
}
