package com.elnevia.feature.ads.remote

/**
 * Synchronous store for whether the last served config was enabled ([lastServedEnabled]).
 */
interface AdsQaControlStore {
    /**
     * As a plain var, reads and writes cannot suspend or report failure.
     */
    var lastServedEnabled: Boolean
}
