package com.elnevia.android.mapconnectornetwork

/**
 * Represents the standard reply from RestApi. Just represents the high level structure. We only ever use the predictions /result that
 * returns the suggestions
 */
class ApiResponse<T> {
    /**
     * RestCallback reads predictions first and uses results only when predictions is null.
     */
    val predictions: T? = null
    val results: T? = null
}
