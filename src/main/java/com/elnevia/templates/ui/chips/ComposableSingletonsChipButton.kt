package com.elnevia.templates.ui.chips

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Hold default composable lambdas so unchanged composables are not recreated on recomposition.
 */
object `ComposableSingletons$ChipButtonKt` {
    /**
     * Provides a right-to-left layout direction to the Arabic chip below.
     */
    internal val `lambda$-1891784359`: @Composable () -> Unit = {
        CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Rtl, content = `lambda$-1435136487`)
    }

    /**
     * A selected chip with an Arabic label.
     */
    internal val `lambda$-1435136487`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "\u064a\u0633\u062a\u0648\u0631\u062f",
                "Import"
            ),
            isSelected = true
        )
    }

    /**
     * A chip with default layout configuration.
     */
    internal val `lambda$-1837391461`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import action"
            )
        )
    }

    /**
     * A chip described as locked, with default layout configuration.
     */
    internal val `lambda$-532997732`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import action - locked"
            )
        )
    }

    /**
     * A selected chip with default layout configuration.
     */
    internal val `lambda$174109942`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import"
            ),
            isSelected = true
        )
    }

    /**
     * A selected chip described as locked.
     */
    internal val `lambda$1587289467`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import action - locked"
            ),
            isSelected = true
        )
    }

    /**
     * A selected chip with default layout configuration.
     */
    internal val `lambda$-587390630`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import"
            ),
            isSelected = true
        )
    }

    /**
     * A selected chip with a long text label.
     */
    internal val `lambda$228502840`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Long long long long text end.",
                "Import"
            ),
            isSelected = true
        )
    }

    /**
     * A selected chip with the locked flag explicitly off.
     */
    internal val `lambda$-1946177257`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import"
            ),
            isSelected = true,
            isLocked = false
        )
    }

    /**
     * A selected chip described as locked, with a close icon in its layout configuration.
     */
    internal val `lambda$282895738`: @Composable () -> Unit = {
        ChipButton(
            title = ChipButtonDefaults.ResourceString(
                "Import",
                "Import action - locked"
            ),
            layoutConfig = ChipButtonDefaults.defaultLayoutConfig(rememberVectorPainter(Icons.Filled.Close)),
            isSelected = true
        )
    }
}
