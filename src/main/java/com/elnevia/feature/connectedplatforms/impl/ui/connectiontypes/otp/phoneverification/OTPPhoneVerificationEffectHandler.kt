/*
 * Turns each verification effect into an action. A region change builds an intent for the picker
 * activity and starts it through the supplied result launcher. A code-verification effect is
 * passed to the navigation callback. The picked region comes back to whoever registered the
 * launcher, not to this class.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneverification

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion.PhoneRegionPickerActivity

class OTPPhoneVerificationEffectHandler(
    private val context: Context,
    private val phoneRegionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onNavigateToCodeVerification: (Platform, String) -> Unit
) {

    suspend operator fun invoke(effect: OTPPhoneVerificationEffect) {
        // The when covers every subclass of the sealed effect, so any new effect type must be
        // handled here.
        when (effect) {
            is OTPPhoneVerificationEffect.NavigateToChangeRegion -> {
                val intent = PhoneRegionPickerActivity.createIntent(
                    context,
                    effect.phoneRegion
                )

                phoneRegionLauncher.launch(intent)
            }

            is OTPPhoneVerificationEffect.NavigateToCodeVerification -> {
                onNavigateToCodeVerification(effect.platform, effect.phoneNumber)
            }
        }
    }
}
