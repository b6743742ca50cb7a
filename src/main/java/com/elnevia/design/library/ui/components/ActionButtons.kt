/*
 * Defines small icon buttons for search bars. Each public composable passes one Material icon to
 * the private ActionButton, which draws it inside an IconButton tinted with the caller's colour.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
private fun ActionButton(icon: ImageVector, onClick: () -> Unit, color: Color, modifier: Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        // contentDescription is null, so the icon itself gives screen readers no label.
        Icon(imageVector = icon, contentDescription = null, tint = color)
    }
}

/** The voice search button of a search bar. */
@Composable
fun MicActionButton(onClick: () -> Unit, color: Color, modifier: Modifier = Modifier) =
    ActionButton(Icons.Filled.Mic, onClick, color, modifier)

/**
 * The search button, built the same way as the others but with the search icon.
 */
@Composable
fun SearchActionButton(onClick: () -> Unit, color: Color, modifier: Modifier = Modifier) =
    ActionButton(Icons.Filled.Search, onClick, color, modifier)

@Composable
fun SettingsActionButton(onClick: () -> Unit, color: Color, modifier: Modifier = Modifier) =
    ActionButton(Icons.Filled.Settings, onClick, color, modifier)

/**
 * The auto-mirrored arrow flips in right-to-left layouts, so it still points backwards.
 */
@Composable
fun BackArrowActionButton(onClick: () -> Unit, color: Color, modifier: Modifier = Modifier) =
    ActionButton(Icons.AutoMirrored.Filled.ArrowBack, onClick, color, modifier)
