/*
 * Applies the outcome of a record-permission request to the view model. When granted, it stores
 * Granted and then switches to voice mode. When denied, it stores Denied and sets a toast effect
 * in the UI state.
 */
package com.elnevia.feature.aichat.ui

import com.fenrera.resources.R

import kotlinx.coroutines.flow.update

internal class RecordPermissionResult(
    private val granted: Boolean,
    private val model: AiChatViewModel,
) {
    fun execute() {
        if (granted) {
            model._recordPermissionState.update { RecordPermissionState.Granted }
            model.switchToVoiceMode()
        } else {
            model._recordPermissionState.update { RecordPermissionState.Denied }
            model._uiState.update {
                it.copy(effect = AiChatEffect.ShowToast(R.string.voice_permission_missing))
            }
        }
    }
}
