/*
 * Enumerates the inputs the code verification screen can send: a changed code string plus four
 * argument-free commands.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

sealed class OTPCodeVerificationAction {
    data class CodeChanged(val code: String) : OTPCodeVerificationAction()
    object VerifyCode : OTPCodeVerificationAction()
    object ResendCode : OTPCodeVerificationAction()
    object ResendCodeRetry : OTPCodeVerificationAction()
    object ConsumeEffect : OTPCodeVerificationAction()
}
