/*
 * A Throwable that carries only a message string and no cause.
 */
package com.elnevia.predictionsconnector

class PredictionsApiError(message: String): Throwable(message)
