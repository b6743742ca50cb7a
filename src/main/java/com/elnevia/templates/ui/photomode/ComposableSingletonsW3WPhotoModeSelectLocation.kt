/*
 * Holds one composable lambda that draws the auto-mirrored back arrow with a null content
 * description, so accessibility services treat it as decorative.
 */
package com.elnevia.templates.ui.photomode

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val `selectLocationBackIcon`: @Composable (() -> Unit) = { ->
      Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
