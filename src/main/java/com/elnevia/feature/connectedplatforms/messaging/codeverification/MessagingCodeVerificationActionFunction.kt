/*
 * Function object that forwards each action unchanged to the view model's onAction; being
 * file-private, nothing outside this file can use it.
 */
package com.elnevia.feature.connectedplatforms.messaging.codeverification

private class MessagingCodeVerificationActionFunction(
    private val viewModel: MessagingCodeVerificationViewModel
) : (MessagingCodeVerificationAction) -> Unit {
    override fun invoke(action: MessagingCodeVerificationAction) {
        viewModel.onAction(action)
    }
}
