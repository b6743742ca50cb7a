/*
 * Holds API error code strings as constants grouped under ApiErrorCodes.
 */
package com.elnevia.usermanagement.utils

class Constants {

    object ApiErrorCodes {
        const val API_ERROR_869 = "869"
        const val API_ERROR_878 = "878"
        const val API_ERROR_841 = "841"
    }
}
