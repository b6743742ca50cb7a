/*
 * Defines the actions the phone verification screen can dispatch: effect acknowledgement, opening
 * the region picker, edits to the number or region, and the request to verify the number and
 * generate a code for a given platform.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.PhoneRegion

internal sealed class MessagingPhoneVerificationAction {
    data object ConsumeEffect : MessagingPhoneVerificationAction()
    data object OpenRegionPicker : MessagingPhoneVerificationAction()
    data class PhoneNumberChanged(val phoneNumber: String) : MessagingPhoneVerificationAction()
    data class RegionChanged(val region: PhoneRegion) : MessagingPhoneVerificationAction()
    data class VerifyPhoneNumberAndGenerateCode(
        val platform: MessagingPlatformUiModel
    ) : MessagingPhoneVerificationAction()
}
