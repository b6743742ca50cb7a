/*
 * General SDK error type; its message comes from the wrapped cause.
 */
package com.elnevia.error

class SDKError(cause: Throwable?) : W3WSdkError(cause)
