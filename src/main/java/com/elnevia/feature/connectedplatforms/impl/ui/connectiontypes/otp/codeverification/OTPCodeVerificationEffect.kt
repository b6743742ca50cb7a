/*
 * Sealed effects for the screen; the single case reports a finished connection and its platform.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import com.elnevia.feature.connectedplatforms.impl.model.Platform

sealed class OTPCodeVerificationEffect {
    data class ConnectionComplete(val platform: Platform) : OTPCodeVerificationEffect()
}
