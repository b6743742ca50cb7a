package com.elnevia.error

import com.elnevia.core.types.common.W3WError

/**
 * Base class for errors raised by the SDK; the message is taken from [cause].
 */
sealed class W3WSdkError(cause: Throwable?) : W3WError(cause?.message, cause)
