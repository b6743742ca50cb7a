package com.elnevia.feature.aichat.ui.component

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews of AI chat components in light and dark theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewTheme
