/*
 * Closed set of user intents for the messaging code-verification screen, each handed to the view
 * model's onAction; only CodeChanged carries data.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

sealed class MessagingCodeVerificationAction {
    object ResendCodeRetry : MessagingCodeVerificationAction()
    object VerifyCode : MessagingCodeVerificationAction()
    object ResendCode : MessagingCodeVerificationAction()
    object ConsumeEffect : MessagingCodeVerificationAction()
    data class CodeChanged(val code: String) : MessagingCodeVerificationAction()
}
