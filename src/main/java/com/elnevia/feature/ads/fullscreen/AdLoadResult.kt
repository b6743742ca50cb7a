package com.elnevia.feature.ads.fullscreen

/** The result of loading a full-screen ad through [FullScreenAdSource]. */
sealed interface AdLoadResult<out AD> {
    /**
     * Failed is typed Nothing, so it fits an AdLoadResult of any ad type.
     */
    data class Loaded<AD>(val ad: AD) : AdLoadResult<AD>

    /** [message] describes why the load failed. */
    data class Failed(val message: String?) : AdLoadResult<Nothing>
}
