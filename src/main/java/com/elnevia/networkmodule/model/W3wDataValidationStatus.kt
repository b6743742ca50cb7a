/*
 * Lists validation states, each paired with the status text the API uses.
 */
package com.elnevia.networkmodule.model

enum class W3wDataValidationStatus(val apiStatus:String) {
    UNKNOWN("unknown"),
    VALID("valid"),
    REQUIRES_W3W_DATA_UPDATE("requires w3w-data update"),
    REQUIRES_CORE_UPDATE("requires core update");
}
