package com.elnevia.feature.ads.config

/** How often full-screen ads are allowed to show. */
sealed interface ShowCadence {
    /** Show on every [n]-th eligible action. [n] must be positive. */
    data class EveryNthEligible(val n: Int) : ShowCadence {
        init {
            // Zero or negative n throws IllegalArgumentException at construction.
            require(n > 0) { "EveryNthEligible.n must be > 0, was $n" }
        }
    }
}
