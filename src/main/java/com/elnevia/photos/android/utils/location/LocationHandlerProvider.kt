package com.elnevia.photos.android.utils.location

/**
 * Implemented by components that receive a LocationHandler; the handler may be null.
 */
internal interface LocationHandlerProvider {

    /**
     * Inject LocationHandler to manage the user's location
     */
    var locationHandler: LocationHandler?
}
