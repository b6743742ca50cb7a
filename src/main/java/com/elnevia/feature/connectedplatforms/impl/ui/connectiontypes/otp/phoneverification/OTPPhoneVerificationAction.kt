/*
 * Lists the actions the phone verification screen can send: start verification for a platform,
 * open the region picker, consume a pending effect, and report changes to the phone number or the
 * chosen region.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegion

sealed class OTPPhoneVerificationAction {
    data class VerifyPhoneNumberAndGenerateCode(
        val platform: Platform
    ) : OTPPhoneVerificationAction()

    data object OpenRegionPicker : OTPPhoneVerificationAction()

    data object ConsumeEffect : OTPPhoneVerificationAction()

    data class PhoneNumberChanged(val phoneNumber: String) : OTPPhoneVerificationAction()
    data class RegionChanged(val region: PhoneRegion) : OTPPhoneVerificationAction()
}
