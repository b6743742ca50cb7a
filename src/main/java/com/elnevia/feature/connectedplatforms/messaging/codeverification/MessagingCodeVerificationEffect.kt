/*
 * One-off events the code-verification screen emits; ConnectionComplete hands the newly connected
 * platform onward.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel

sealed class MessagingCodeVerificationEffect {
    data class ConnectionComplete(val platform: MessagingPlatformUiModel) :
        MessagingCodeVerificationEffect()

}
