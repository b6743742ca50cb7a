/*
 * Routes each effect to its callback: a completed connection hands its platform to
 * onConnectionComplete.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.codeverification

import com.elnevia.feature.connectedplatforms.impl.model.Platform

internal suspend fun handleOTPCodeVerificationEffect(
    effect: OTPCodeVerificationEffect,
    onConnectionComplete: (Platform) -> Unit
) {
    // Exhaustive over the sealed effect type, so a new effect case needs a branch here.
    when (effect) {
        is OTPCodeVerificationEffect.ConnectionComplete -> {
            onConnectionComplete(effect.platform)
        }
    }
}
