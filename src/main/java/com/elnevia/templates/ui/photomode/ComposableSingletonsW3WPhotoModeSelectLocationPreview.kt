/*
 * Defines composable lambdas that render W3WPhotoModeSelectLocation in fixed states, pairing edit
 * mode on or off with an English or an Arabic three-word address. Each Rtl lambda calls another
 * lambda inside CompositionLocalProvider, so that subtree reads LocalLayoutDirection as Rtl. The
 * plain Arabic lambdas keep the surrounding direction, so the same Arabic text is shown under both
 * directions. Each Again lambda repeats its counterpart argument for argument. Changing one of
 * them does not update the other.
 */
package com.elnevia.templates.ui.photomode

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Every preview passes Uri.EMPTY as previewImagePath, so the previews differ only in isEditMode,
 * threeWordsAddress and layout direction.
 */
val `previewEnglishEnabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = true,
        isVisible = true,
        threeWordsAddress = "filled.count.soap",
        previewImagePath = Uri.EMPTY,
      )
    }

/**
 * Uses the same flags as the English enabled case, and only the address string differs.
 */
val `previewArabicEnabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = true,
        isVisible = true,
        threeWordsAddress = "القطار.مسعف.شخصيات",
        previewImagePath = Uri.EMPTY,
      )
    }

/**
 * Rtl applies only inside this block, and what lies outside keeps the surrounding direction.
 */
val `previewArabicEnabledRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Invoking the stored lambda here composes it inside the provider, so it reads Rtl.
        previewArabicEnabled()
      }
    }

val `previewEnglishEnabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = true,
        isVisible = true,
        threeWordsAddress = "filled.count.soap",
        previewImagePath = Uri.EMPTY,
      )
    }

val `previewArabicEnabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = true,
        isVisible = true,
        threeWordsAddress = "القطار.مسعف.شخصيات",
        previewImagePath = Uri.EMPTY,
      )
    }

/**
 * Wraps the Again copy, not previewArabicEnabled, so edits to previewArabicEnabled do not appear
 * here.
 */
val `previewArabicEnabledAgainRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        previewArabicEnabledAgain()
      }
    }

/**
 * Disabled variants change only isEditMode to false; isVisible stays true and threeWordsAddress
 * matches the enabled ones.
 */
val `previewEnglishDisabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = false,
        isVisible = true,
        threeWordsAddress = "filled.count.soap",
        previewImagePath = Uri.EMPTY,
      )
    }

val `previewArabicDisabled`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = false,
        isVisible = true,
        threeWordsAddress = "القطار.مسعف.شخصيات",
        previewImagePath = Uri.EMPTY,
      )
    }

/**
 * Same Rtl wrapping as the enabled case, applied to the disabled Arabic lambda.
 */
val `previewArabicDisabledRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        previewArabicDisabled()
      }
    }

val `previewEnglishDisabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = false,
        isVisible = true,
        threeWordsAddress = "filled.count.soap",
        previewImagePath = Uri.EMPTY,
      )
    }

val `previewArabicDisabledAgain`: @Composable (() -> Unit) = { ->
      W3WPhotoModeSelectLocation(
        isEditMode = false,
        isVisible = true,
        threeWordsAddress = "القطار.مسعف.شخصيات",
        previewImagePath = Uri.EMPTY,
      )
    }

val `previewArabicDisabledAgainRtl`: @Composable (() -> Unit) = { ->
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Calls the disabled Again copy, so its arguments and not previewArabicDisabled's decide
        // what shows here.
        previewArabicDisabledAgain()
      }
    }
