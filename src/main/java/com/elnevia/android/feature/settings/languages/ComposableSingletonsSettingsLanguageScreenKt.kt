/*
 * Holds eight composable icon lambdas as vals of a singleton object, so each lambda is created
 * once, when the object is first accessed, and the same instance is passed on every composition.
 * Four draw drawable resources through painterResource and four draw Material vector icons. All of
 * them pass a null contentDescription, so accessibility services treat them as decorative. Colors
 * are read from MaterialTheme when the icon composes, so they follow the theme around the call
 * site.
 */
package com.elnevia.android.feature.settings.languages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.SignalWifiStatusbarConnectedNoInternet4
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.elnevia.android.feature.settings.R

// Shared, state-free icon lambdas used by the language settings screen.
object ComposableSingletonsSettingsLanguageScreenKt {
    /**
     * No tint is set, so Icon uses its default LocalContentColor and takes the color of the
     * surrounding content.
     */
    internal val checkCircleIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check_circle),
            contentDescription = null
        )
    }

    internal val downloadIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_download_2),
            contentDescription = null
        )
    }

    /**
     * Uses the same drawable as downloadIcon; only the secondary tint differs.
     */
    internal val downloadIconSecondary: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_download_2),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    internal val syncIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Sync,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    /**
     * The error and no-internet icons share the theme's error color, while the sync and language
     * icons use secondary.
     */
    internal val errorIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Error,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }

    internal val noInternetIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.SignalWifiStatusbarConnectedNoInternet4,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }

    internal val languageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Language,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    /**
     * Secondary-tinted counterpart of checkCircleIcon, which keeps the surrounding content color.
     */
    internal val checkCircleIconSecondary: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check_circle),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.secondary
        )
    }
}
