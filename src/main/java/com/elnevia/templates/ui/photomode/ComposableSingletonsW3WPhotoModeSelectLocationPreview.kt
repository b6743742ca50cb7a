package com.elnevia.templates.ui.photomode

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Every preview passes Uri.EMPTY as graphic, so the previews differ only in enabled, words and
 * layout direction.
 */
val `previewEnglishEnabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = true,
        savable = true,
        words = "filled.count.soap",
        graphic = Uri.EMPTY,
      )
    }

val `previewArabicEnabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = true,
        savable = true,
        words = "القطار.مسعف.شخصيات",
        graphic = Uri.EMPTY,
      )
    }

/**
 * Provides Rtl layout direction around the same Arabic preview, so mirroring can be compared with
 * the default-direction version.
 */
val `previewArabicEnabledRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        previewArabicEnabled()
      }
    }

/**
 * Passes exactly the same arguments as previewEnglishEnabled; only the name differs.
 */
val `previewEnglishEnabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = true,
        savable = true,
        words = "filled.count.soap",
        graphic = Uri.EMPTY,
      )
    }

val `previewArabicEnabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = true,
        savable = true,
        words = "القطار.مسعف.شخصيات",
        graphic = Uri.EMPTY,
      )
    }

/**
 * Same Rtl wrapping as previewArabicEnabledRtl, applied to the repeated Arabic preview.
 */
val `previewArabicEnabledAgainRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        previewArabicEnabledAgain()
      }
    }

/**
 * Disabled variants change only enabled to false; savable stays true and words match the enabled
 * ones.
 */
val `previewEnglishDisabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = false,
        savable = true,
        words = "filled.count.soap",
        graphic = Uri.EMPTY,
      )
    }

val `previewArabicDisabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = false,
        savable = true,
        words = "القطار.مسعف.شخصيات",
        graphic = Uri.EMPTY,
      )
    }

val `previewArabicDisabledRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        previewArabicDisabled()
      }
    }

val `previewEnglishDisabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = false,
        savable = true,
        words = "filled.count.soap",
        graphic = Uri.EMPTY,
      )
    }

val `previewArabicDisabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        enabled = false,
        savable = true,
        words = "القطار.مسعف.شخصيات",
        graphic = Uri.EMPTY,
      )
    }

val `previewArabicDisabledAgainRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        previewArabicDisabledAgain()
      }
    }
