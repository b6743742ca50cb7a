/*
 * Holds preview-only composable values that set up SettingsBottomDialog four times, each hosted in
 * a Scaffold. Control runs from a no-argument wrapper lambda into Scaffold, which calls a content
 * lambda with its PaddingValues. That lambda turns them into a padding modifier and passes it to
 * SettingsBottomDialog, along with fixed text, empty callbacks and an icon lambda. The first two
 * setups pass negative-button arguments and the last two omit them.
 */
package com.elnevia.android.feature.settings.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Shared preview content for SettingsBottomDialog; each Scaffold lambda hosts one dialog variant.
internal object `ComposableSingletons$SettingsBottomDialogKt` {

    /**
     * Icon slot for the first setup, drawing one fixed escaped string.
     */
    internal val `lambda$_1714438660`: @Composable () -> Unit = {
        Text("\ud83d\udd0d")
    }

    /**
     * Scaffold supplies paddingValues, so the dialog is inset by whatever padding the Scaffold
     * reports. Every callback is an empty lambda, so clicks and dismissal change nothing.
     */
    internal val `lambda$_1182628841`: @Composable (PaddingValues) -> Unit = { paddingValues ->
        val modifier: Modifier = Modifier.padding(paddingValues)
        SettingsBottomDialog(
            title = "Preview Title",
            onDismiss = {},
            onPositiveClick = {},
            positiveButtonText = "Confirm",
            modifier = modifier,
            onNegativeClick = {},
            negativeButtonText = "Cancel",
            icon = `lambda$_1714438660`
        )
    }

    /**
     * Gives Scaffold only its content slot, so the content lambda above is its sole source of UI.
     */
    internal val `lambda$1254173448`: @Composable () -> Unit = {
        Scaffold(content = `lambda$_1182628841`)
    }

    /**
     * Same icon text as the first setup, held in its own value.
     */
    internal val `lambda$_1381392430`: @Composable () -> Unit = {
        Text("\ud83d\udd0d")
    }

    /**
     * Takes the same arguments as the first variant, including the negative action and its text.
     */
    internal val `lambda$298330711`: @Composable (PaddingValues) -> Unit = { paddingValues ->
        val modifier: Modifier = Modifier.padding(paddingValues)
        SettingsBottomDialog(
            title = "Preview Title",
            onDismiss = {},
            onPositiveClick = {},
            positiveButtonText = "Confirm",
            modifier = modifier,
            onNegativeClick = {},
            negativeButtonText = "Cancel",
            icon = `lambda$_1381392430`
        )
    }

    /**
     * Wrapper for the second setup, built the same way as the first.
     */
    internal val `lambda$2039505222`: @Composable () -> Unit = {
        Scaffold(content = `lambda$298330711`)
    }

    /**
     * Icon for the first setup without negative-button arguments.
     */
    internal val `lambda$592052173`: @Composable () -> Unit = {
        Text("\ud83d\udd0d")
    }

    /**
     * Leaves out onNegativeClick and negativeButtonText, so this variant renders with whatever
     * defaults SettingsBottomDialog declares for them.
     */
    internal val `lambda$_101712622`: @Composable (PaddingValues) -> Unit = { paddingValues ->
        val modifier: Modifier = Modifier.padding(paddingValues)
        SettingsBottomDialog(
            title = "Preview Title",
            onDismiss = {},
            onPositiveClick = {},
            positiveButtonText = "Confirm",
            modifier = modifier,
            icon = `lambda$592052173`
        )
    }

    /**
     * Wrapper whose dialog has no negative-button arguments.
     */
    internal val `lambda$_1870252991`: @Composable () -> Unit = {
        Scaffold(content = `lambda$_101712622`)
    }

    internal val `lambda$_337158175`: @Composable () -> Unit = {
        Text("\ud83d\udd0d")
    }

    /**
     * Takes the same arguments as the other variant without negative button arguments.
     */
    internal val `lambda$194651644`: @Composable (PaddingValues) -> Unit = { paddingValues ->
        val modifier: Modifier = Modifier.padding(paddingValues)
        SettingsBottomDialog(
            title = "Preview Title",
            onDismiss = {},
            onPositiveClick = {},
            positiveButtonText = "Confirm",
            modifier = modifier,
            icon = `lambda$_337158175`
        )
    }

    /**
     * Wrapper for the last setup, again without negative-button arguments.
     */
    internal val `lambda$_1663513363`: @Composable () -> Unit = {
        Scaffold(content = `lambda$194651644`)
    }
}
