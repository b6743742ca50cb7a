/*
 * Collects nullable effects while the lifecycle is at least started, then for each new non-null
 * value runs the handler and afterwards the consume callback.
 */
package com.elnevia.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Handle one-off events from view model in the UI layer.
 */
@Composable
fun <EFFECT> LaunchedEffectHandler(
    effectFlow: Flow<EFFECT?>,
    onEffect: suspend (EFFECT) -> Unit,
    onConsumeEffect: () -> Unit
) {
    val effect by effectFlow.collectAsStateWithLifecycle(initialValue = null)
    val onEffectState = rememberUpdatedState(newValue = onEffect)
    val onConsumeEffectState = rememberUpdatedState(newValue = onConsumeEffect)
    // The effect is keyed on the value, so re-emitting an equal value does not relaunch it.
    LaunchedEffect(effect) {
        effect?.let {
            onEffectState.value(it)
            // This call is skipped if a new value cancels the handler first.
            onConsumeEffectState.value()
        }
    }
}
