/*
 * One-time navigation events from the phone verification screen: open the region picker with the
 * current region, or go to code entry with the platform and number.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegion

sealed class OTPPhoneVerificationEffect {
    data class NavigateToChangeRegion(val phoneRegion: PhoneRegion) : OTPPhoneVerificationEffect()
    data class NavigateToCodeVerification(val platform: Platform, val phoneNumber: String) : OTPPhoneVerificationEffect()
}
