/*
 * Defines one-time navigation requests from phone verification: opening region selection with the
 * current region, or moving to code verification with the platform and entered number.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.PhoneRegion

internal sealed class MessagingPhoneVerificationEffect {
    data class NavigateToChangeRegion(val phoneRegion: PhoneRegion) :
        MessagingPhoneVerificationEffect()

    data class NavigateToCodeVerification(
        val platform: MessagingPlatformUiModel,
        val phoneNumber: String
    ) : MessagingPhoneVerificationEffect()
}
