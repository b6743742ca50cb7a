/*
 * Holds composable lambdas that show PhotoScreen with a fixed state in which the original photo is
 * enabled. Each content lambda takes the PaddingValues that Scaffold passes in and applies them
 * with padding. Each preview lambda hands its content lambda to Scaffold. The three variants are a
 * default, an Alt variant with the same body, and a right-to-left variant.
 */
package com.elnevia.android.feature.settings.photo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection

import com.elnevia.android.feature.settings.R

/**
 * As an object, each val here is set up once, and every read returns that same lambda instance.
 */
@Suppress("unused")
internal object ComposableSingletonsPhotoScreen {
    /**
     * The string resource is looked up during composition, so the title follows the current
     * configuration.
     */
    val photoModeTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.original_photo),
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Renders only the original-photo-on state; onCheckChanged discards every change, and
     * padding(it) keeps content inside the insets Scaffold supplies.
     */
    val photoScreenContent: @Composable (PaddingValues) -> Unit =
        { it: PaddingValues ->
            PhotoScreen(
                state = PhotoScreenViewModel.PhotoScreenState(
                    originalPhotoEnabled = true,
                ),
                onCheckChanged = {},
                modifier = Modifier
                    .padding(it),
            )
        }

    /**
     * Scaffold has no bars here, so the padding it passes to the content comes only from its own
     * insets.
     */
    val photoScreenPreview: @Composable () -> Unit = {
        Scaffold(
            content = photoScreenContent
        )
    }

    /**
     * The body is the same as photoScreenContent but is a separate lambda, so an edit to one does
     * not change the other.
     */
    val photoScreenContentAlt: @Composable (PaddingValues) -> Unit =
        { it: PaddingValues ->
            PhotoScreen(
                state = PhotoScreenViewModel.PhotoScreenState(
                    originalPhotoEnabled = true,
                ),
                onCheckChanged = {},
                modifier = Modifier
                    .padding(it),
            )
        }

    val photoScreenPreviewAlt: @Composable () -> Unit = {
        Scaffold(
            content = photoScreenContentAlt
        )
    }

    // Same screen laid out right-to-left.
    val photoScreenRtlContent: @Composable (PaddingValues) -> Unit =
        { it: PaddingValues ->
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // PhotoScreen and everything under it read Rtl from LocalLayoutDirection.
                PhotoScreen(
                    state = PhotoScreenViewModel.PhotoScreenState(
                        originalPhotoEnabled = true,
                    ),
                    onCheckChanged = {},
                    modifier = Modifier
                        .padding(it),
                )
            }
        }

    /**
     * Scaffold sits outside the provider, so it keeps the surrounding direction and only the
     * content is mirrored.
     */
    val photoScreenRtlPreview: @Composable () -> Unit = {
        Scaffold(
            content = photoScreenRtlContent
        )
    }

}
