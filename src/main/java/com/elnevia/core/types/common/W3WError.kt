package com.elnevia.core.types.common

/**
 * Base error of the elnevia types; subclasses carry their own message and cause. The
 * constructor without parameters lets serializable errors extend it.
 */
open class W3WError : Exception {
    constructor() : super()

    constructor(message: String?) : super(message)

    /**
     * Wraps [cause], taking its message.
     */
    constructor(cause: Throwable?) : super(cause?.message, cause)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
