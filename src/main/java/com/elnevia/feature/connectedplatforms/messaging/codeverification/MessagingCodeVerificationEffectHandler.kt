/*
 * Routes each effect to its UI callback; because this when is an expression over a sealed class, a
 * new effect that goes unhandled here fails to compile.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel

suspend fun handleMessagingCodeVerificationEffect(
    effect: MessagingCodeVerificationEffect,
    onConnectionComplete: (MessagingPlatformUiModel) -> Unit,
) = when (effect) {
    is MessagingCodeVerificationEffect.ConnectionComplete -> onConnectionComplete(effect.platform)
}
