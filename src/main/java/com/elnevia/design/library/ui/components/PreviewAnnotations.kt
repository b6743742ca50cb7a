package com.elnevia.design.library.ui.components

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews in light and dark mode. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class LightDarkPreview

/** A preview in dark mode. */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DarkModePreview
