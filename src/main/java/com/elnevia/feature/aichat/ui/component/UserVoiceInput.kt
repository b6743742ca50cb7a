/*
 * Lays out the voice-mode bar as one row and works out each button's enabled state from the flags
 * passed in, holding no state of its own.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.aichat.R

/**
 * Voice mode input bar: a keyboard button back to text input and a button that submits the
 * spoken transcript (enabled once there is a transcript and the mic is enabled).
 */
@Composable
fun UserVoiceInput(
    onToggleInputMode: () -> Unit,
    onSubmitAudio: () -> Unit,
    hasTranscript: Boolean,
    micEnabled: Boolean,
    isKeyboardVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pins the keyboard button to the start and the submit button to the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is disabled while the keyboard is visible, so the mode cannot be toggled
        // then.
        IconButton(onClick = onToggleInputMode, enabled = !isKeyboardVisible) {
            Icon(Icons.Filled.Keyboard, contentDescription = stringResource(R.string.user_input_voice_input))
        }
        // Both flags must hold: with micEnabled true but no transcript yet, the button stays
        // disabled.
        FilledIconButton(onClick = onSubmitAudio, enabled = micEnabled && hasTranscript) {
            // The icon is the mic drawable even though a click calls onSubmitAudio.
            Icon(
                painter = painterResource(R.drawable.ic_ai_mic),
                contentDescription = stringResource(R.string.user_input_mic)
            )
        }
    }
}
