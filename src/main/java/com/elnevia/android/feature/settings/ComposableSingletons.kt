/*
 * Holds ready-made composable lambdas that render SettingsScreen inside a Scaffold with fixed
 * sample state: a hard-coded item list, a VersionInformation whose strings are all "1.0.0", a
 * no-op item callback and a callback that returns true. Each of the two outer lambdas passes one
 * of the padding-taking lambdas to Scaffold as its content. That inner lambda then forwards the
 * Scaffold's padding to SettingsScreen through Modifier.padding.
 */
package com.elnevia.android.feature.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elnevia.android.feature.settings.SettingsViewModel.SettingUIState
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.ACCESSIBILITY
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.DATA_PREFERENCES
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.DEBUG
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.DISPLAY
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.DISTANCE
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.HIDE_ADS
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.LANGUAGE
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.LANGUAGE_INVALIDATION
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.MAP
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.NOTIFICATION
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.PHOTO
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.SEARCH
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.SHARE
import com.elnevia.android.feature.settings.SettingsViewModel.SettingsItemType.W3W_PREFERENCES
import com.elnevia.android.feature.settings.SettingsViewModel.VersionInformation

internal object ComposableSingletons {
    /**
     * Reads lambda1031420048 only when it runs, so referring to a property declared further down
     * the object does not see it uninitialised.
     */
    val lambda491548191: @Composable () -> Unit = {
        Scaffold(content = lambda1031420048)
    }

    /**
     * Back-arrow icon with a null content description, so accessibility services treat it as
     * decorative.
     */
    val lambda873857225: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }

    /**
     * Same Scaffold wrapper, but around the twelve-item list of lambda1988052372.
     */
    val lambda1093636835: @Composable () -> Unit = {
        Scaffold(content = lambda1988052372)
    }

    /**
     * Twelve items, without HIDE_ADS and DATA_PREFERENCES; remember keeps both callback instances
     * stable across recompositions, and the Scaffold's inner padding arrives as it.
     */
    val lambda1988052372: @Composable (PaddingValues) -> Unit = {
        SettingsScreen(SettingUIState(listOf(LANGUAGE, W3W_PREFERENCES, ACCESSIBILITY, SHARE, PHOTO, DISTANCE, MAP, NOTIFICATION, SEARCH, DISPLAY, DEBUG, LANGUAGE_INVALIDATION), VersionInformation("1.0.0", "1.0.0", "1.0.0", false)), remember<Function1<SettingsItemType, Unit>> {
            { }
        }, remember<Function0<Boolean>> {
            { true }
        }, Modifier.padding(it))
    }

    /**
     * Fourteen items: the list above plus HIDE_ADS and DATA_PREFERENCES, inserted just before
     * LANGUAGE_INVALIDATION.
     */
    val lambda1031420048: @Composable (PaddingValues) -> Unit = {
        SettingsScreen(SettingUIState(listOf(LANGUAGE, W3W_PREFERENCES, ACCESSIBILITY, SHARE, PHOTO, DISTANCE, MAP, NOTIFICATION, SEARCH, DISPLAY, DEBUG, HIDE_ADS, DATA_PREFERENCES, LANGUAGE_INVALIDATION), VersionInformation("1.0.0", "1.0.0", "1.0.0", false)), remember<Function1<SettingsItemType, Unit>> {
            { }
        }, remember<Function0<Boolean>> {
            { true }
        }, Modifier.padding(it))
    }
}
