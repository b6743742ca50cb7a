package com.elnevia.core.logging.api

/**
 * Writes tagged log lines; bound to [com.elnevia.core.logging.impl.TimberLogger].
 */
interface Logger {
    fun d(tag: String, message: String)

    fun w(tag: String, message: String, throwable: Throwable? = null)

    fun e(tag: String, message: String, throwable: Throwable? = null)
}
