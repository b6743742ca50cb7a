/*
 * Keeps five composable lambdas as fixed values: two 20 dp icons and three full-screen
 * UserVoiceInput layouts. Each layout fills its space and pins UserVoiceInput to the bottom
 * center. Every callback is empty, so the lambdas only draw fixed states.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$UserVoiceInputKt` {
    /**
     * Close icon drawn through rememberVectorPainter, which keeps the painter across
     * recompositions; the null content description leaves it without an accessibility label.
     */
    internal val `lambda$409604278`: @Composable () -> Unit = {
        Icon(
            painter = rememberVectorPainter(Icons.Filled.Close),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Check icon at the same 20 dp size, passed as an ImageVector instead of a painter.
     */
    internal val `lambda$_1987805715`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Listening state with the keyboard icon shown.
     */
    internal val `lambda$_1026258029`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // navigationBarsPadding comes first, so imePadding adds only the keyboard height
            // beyond the navigation bar inset already consumed.
            UserVoiceInput(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                onMicClick = {},
                onKeyboardClick = {},
                showKeyboardIcon = true,
                isListening = true
            )
        }
    }

    /**
     * Same arguments as the lambda above, so both draw identically.
     */
    internal val `lambda$_1012725228`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            UserVoiceInput(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                onMicClick = {},
                onKeyboardClick = {},
                showKeyboardIcon = true,
                isListening = true
            )
        }
    }

    /**
     * Idle state: not listening and keyboard icon hidden.
     */
    internal val `lambda$_999192427`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Named arguments let isListening and showKeyboardIcon appear in reverse order without
            // changing which parameter gets which value.
            UserVoiceInput(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                onMicClick = {},
                onKeyboardClick = {},
                isListening = false,
                showKeyboardIcon = false
            )
        }
    }
}
