/*
 * Builds the shortcut button items for each ShortcutType, plus default visibility, enabled and
 * layout settings. A caller gets a ButtonConfig from defaultButtonConfig and passes it with the
 * user's pro status to createShortcutItems. That method walks ShortcutType.FEATURE_ORDER, drops
 * hidden types and turns each remaining type into a FeatureShortcutItem through
 * createShortcutItem. Lock state comes from the shared listProFeatures list, so a type is locked
 * only when it is listed there and the user is not pro.
 */
package com.elnevia.templates.ui.featureshorcut

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elnevia.templates.R

object FeatureShortcutDefault {
    /**
     * IMPORT, CHAT and VOICE need pro access, while SCAN is not listed.
     */
    private val listProFeatures = listOf(
        ShortcutType.IMPORT,
        ShortcutType.CHAT,
        ShortcutType.VOICE
    )

    fun getListProFeatures(): List<ShortcutType> = listProFeatures

    fun defaultButtonConfig(
        importVisible: Boolean = true,
        chatVisible: Boolean = true,
        voiceVisible: Boolean = true,
        scanVisible: Boolean = true,
        scanEnabled: Boolean = true,
        importEnabled: Boolean = true,
        chatEnabled: Boolean = true,
        voiceEnabled: Boolean = true
    ) = ButtonConfig(
        importVisible, chatVisible, voiceVisible, scanVisible,
        scanEnabled, importEnabled, chatEnabled, voiceEnabled
    )

    /**
     * Composable because the default width reads LocalConfiguration, so callers must be in
     * composition; the width defaults to the screen width in dp.
     */
    @Composable
    fun defaultLayoutConfig(
        containerWidth: Dp = LocalConfiguration.current.screenWidthDp.dp,
        contentPadding: PaddingValues = PaddingValues(horizontal = 14.dp)
    ) = LayoutConfig(containerWidth, contentPadding)

    internal fun createShortcutItem(
        type: ShortcutType,
        isUserPro: Boolean,
        enabled: Boolean
    ): FeatureShortcutItem {
        // Example: CHAT with isUserPro false gives locked true, and with isUserPro true gives
        // false.
        val locked = listProFeatures.contains(type) && !isUserPro
        return when (type) {
            ShortcutType.IMPORT -> FeatureShortcutItem(
                type = type,
                text = R.string.shortcut_import,
                contentDescription = R.string.shortcut_import,
                vectorIcon = Icons.Filled.Add,
                locked = locked,
                enabled = enabled
            )

            ShortcutType.CHAT -> FeatureShortcutItem(
                type = type,
                text = R.string.shortcut_chat,
                contentDescription = R.string.shortcut_chat,
                drawableResId = R.drawable.ic_w3w_ai_chat,
                locked = locked,
                enabled = enabled
            )

            ShortcutType.VOICE -> FeatureShortcutItem(
                type = type,
                text = R.string.shortcut_voice_pro,
                contentDescription = R.string.shortcut_voice_pro,
                drawableResId = R.drawable.ic_w3w_voice_chat,
                locked = locked,
                enabled = enabled
            )

            // Locked is set to false directly, which matches the computed value because SCAN is
            // not in listProFeatures.
            ShortcutType.SCAN -> FeatureShortcutItem(
                type = type,
                text = R.string.shortcut_scan,
                contentDescription = R.string.shortcut_scan,
                drawableResId = R.drawable.ic_w3w_scan,
                locked = false,
                enabled = enabled
            )
        }
    }

    fun createShortcutItems(
        isProUser: Boolean,
        buttonConfig: ButtonConfig
    ): List<FeatureShortcutItem> {
        // Output follows FEATURE_ORDER (VOICE, SCAN, CHAT, IMPORT), not declaration order; with
        // scanVisible false and all else true, the result is VOICE, CHAT, IMPORT.
        return ShortcutType.FEATURE_ORDER.asSequence()
            .mapNotNull { type ->
                val (visible, enabled) = when (type) {
                    ShortcutType.IMPORT -> buttonConfig.importVisible to buttonConfig.importEnabled
                    ShortcutType.CHAT -> buttonConfig.chatVisible to buttonConfig.chatEnabled
                    ShortcutType.VOICE -> buttonConfig.voiceVisible to buttonConfig.voiceEnabled
                    ShortcutType.SCAN -> buttonConfig.scanVisible to buttonConfig.scanEnabled
                }
                // A hidden type yields null and mapNotNull drops it, while a visible but disabled
                // type still appears with enabled false.
                if (visible) createShortcutItem(type, isProUser, enabled) else null
            }
            .toList()
    }

    /**
     * defaultButtonConfig fills these fields by position, four visible flags then scan, import,
     * chat and voice enabled, so reordering fields here would silently swap flags.
     */
    data class ButtonConfig(
        val importVisible: Boolean,
        val chatVisible: Boolean,
        val voiceVisible: Boolean,
        val scanVisible: Boolean,
        val scanEnabled: Boolean,
        val importEnabled: Boolean,
        val chatEnabled: Boolean,
        val voiceEnabled: Boolean
    )

    data class LayoutConfig(
        val containerWidth: Dp,
        val contentPadding: PaddingValues
    )

}
