package com.elnevia.core.types.common

/**
 * Base error of the elnevia types; subclasses carry their own message and cause.
 */
open class W3WError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /**
     * Wraps [cause], taking its message.
     */
    constructor(cause: Throwable?) : this(cause?.message, cause)
}
