/*
 * Maps connection type strings to values without regard to case, so "OTP" gives OTP and any
 * unknown string gives UNSUPPORTED.
 */
package com.elnevia.core.data.model

enum class ConnectionType(val id: String) {

    OTP("otp"), DEVICE_CODE_QR("device_code_qr"), UNSUPPORTED("unsupported");

    companion object {
        fun fromId(id: String): ConnectionType {
            return entries.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: UNSUPPORTED
        }
    }
}
