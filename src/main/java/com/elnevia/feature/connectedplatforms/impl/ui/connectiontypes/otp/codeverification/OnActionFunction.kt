package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

// Forwards screen actions to the view model.
internal class OnActionFunction(private val viewModel: OTPCodeVerificationViewModel) : (OTPCodeVerificationAction) -> Unit {
    /**
     * Runs synchronously on the caller's thread and hands every action through unchanged.
     */
    override fun invoke(action: OTPCodeVerificationAction) = viewModel.onAction(action)
}
