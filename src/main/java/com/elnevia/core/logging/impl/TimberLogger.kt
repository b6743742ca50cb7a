/*
 * Implements Logger by tagging each line on Timber before writing it at the matching level.
 */
package com.elnevia.core.logging.impl

import com.elnevia.core.logging.api.Logger
import javax.inject.Inject
import timber.log.Timber

/**
 * Sends every line to Timber under the given tag.
 */
class TimberLogger @Inject constructor() : Logger {
    override fun d(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        // Timber takes the throwable before the message, the reverse of the order in Logger's
        // parameters.
        Timber.tag(tag).w(throwable, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        Timber.tag(tag).e(throwable, message)
    }
}
