/*
 * Turns each phone verification effect into navigation: a region change launches a separate
 * activity through a caller-supplied result launcher, while code verification is handed to a
 * callback with the platform and number.
 */
package com.elnevia.feature.connectedplatforms.messaging.phoneverification

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.phoneregion.WhatsAppPhoneRegionActivity

internal suspend fun handleMessagingPhoneVerificationEffect(
    effect: MessagingPhoneVerificationEffect,
    context: Context,
    phoneRegionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onNavigateToCodeVerification: (MessagingPlatformUiModel, String) -> Unit
) {
    // The when is exhaustive over the sealed class, so each new effect type needs a branch here.
    when (effect) {
        is MessagingPhoneVerificationEffect.NavigateToChangeRegion -> {
            // The picked region comes back as an ActivityResult to the code that registered the
            // launcher, not to this function.
            phoneRegionLauncher.launch(
                WhatsAppPhoneRegionActivity.createIntent(
                    context = context,
                    region = effect.phoneRegion
                )
            )
        }

        is MessagingPhoneVerificationEffect.NavigateToCodeVerification -> onNavigateToCodeVerification(
            effect.platform,
            effect.phoneNumber
        )
    }
}
