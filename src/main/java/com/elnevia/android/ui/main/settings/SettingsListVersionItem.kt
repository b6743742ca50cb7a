/*
 * Draws the app version as a centered, full-width text button in a lazy list. Clicks go to
 * versionState.onVersionClick with two callbacks: one toasts the SDK and data versions, and the
 * other toasts a copy notice and then runs copyToClipboard. NoRippleTheme is provided as the
 * ripple theme for the button.
 */
package com.elnevia.android.ui.main.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnevia.android.ui.theme.NoRippleTheme

class SettingsListVersionItem(
    private val modifier: Modifier,
    private val versionState: SettingsViewModel.VersionState,
    private val copyToClipboard: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // The context is read here during composition because the click lambdas run outside
        // composition, where LocalContext.current cannot be read; both toasts use this captured
        // value.
        val context = LocalContext.current
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            TextButton(
                onClick = {
                    versionState.onVersionClick(
                        showAppInfo = {
                            showToast(
                                context,
                                "SDK Version: ${versionState.sdkVersion}\nData Version: ${versionState.dataVersion}"
                            )
                        },
                        onLongPress = {
                            showToast(context, "Copied to clipboard.")
                            copyToClipboard()
                        }
                    )
                },
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 12.dp
                    )
                    .wrapContentHeight(),
                content = {
                    Text(
                        text = versionState.versionName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            )
        }
    }
}
