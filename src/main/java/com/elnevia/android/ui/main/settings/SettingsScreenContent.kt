/*
 * Builds the top bar's back button: an IconButton showing the auto-mirrored back arrow that calls
 * the supplied onBackClick when tapped.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Back navigation button shown in the settings screen's top bar.
 */
internal class SettingsScreenContent(
    private val onBackClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The wrapping lambda is remembered keyed on onBackClick, so one instance is reused across
        // recompositions until a different callback is passed.
        val onClick = remember(onBackClick) { { onBackClick() } }
        IconButton(
            onClick = onClick,
            content = { BackIconContent() }
        )
    }
}

/**
 * The AutoMirrored arrow points the other way in right-to-left layouts; the content description
 * gives accessibility services a spoken label.
 */
@Composable
private fun BackIconContent() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back"
    )
}
