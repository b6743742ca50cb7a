/*
 * Holds two fixed composable lambdas for the settings top bar: a title drawn from the settings
 * string in the theme's titleLarge style and onSecondaryContainer color, and a filled back arrow.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnevia.android.R

internal object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.menu_settings),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * With a null content description, accessibility services announce nothing for this icon by
     * itself.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
