/*
 * Holds fixed composable content for the chat input bar: icons and labels for the attach,
 * voice-input and upload entries, full-screen samples of UserTextInput with and without attached
 * file names, and a sample AttachedFileChip. Each upload entry pairs a Text label with an Icon
 * that reads the same string resource, so the visible wording and the icon's accessibility
 * description stay matched. The samples place the bar at the bottom of a filled, tinted Box and
 * pass no-op callbacks, so they draw the bar without any behaviour behind it.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.TableView
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.feature.aichat.R

/**
 * Every property is set once, when the object is first used, so every caller gets the same lambda
 * instance instead of a new one on each recomposition.
 */
object `ComposableSingletons$UserTextInputKt` {
    /**
     * Sized to 20dp, which is smaller than the default Material3 icon size of 24dp used by the
     * other icons here.
     */
    internal val `lambda$_190411493`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            stringResource(R.string.user_input_attach_file),
            Modifier.size(20.dp)
        )
    }

    /**
     * Passes no modifier, so the drawable is drawn at the default icon size.
     */
    internal val `lambda$_2056761468`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_voice_input),
            stringResource(R.string.user_input_voice_input)
        )
    }

    /**
     * Reads the same string as the photo icon below, so changing the resource updates both.
     */
    internal val `lambda$2003755692`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.ai_text_upload_photo),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * The onSurface tint keeps the icon in the same colour role as the surface it sits on.
     */
    internal val `lambda$1327398217`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.AddPhotoAlternate,
            stringResource(R.string.ai_text_upload_photo),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Shares its string with the CSV icon below.
     */
    internal val `lambda$1919482901`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.ai_text_upload_CSV),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    internal val `lambda$480011122`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.TableView,
            stringResource(R.string.ai_text_upload_CSV),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Shares its string with the PDF icon below.
     */
    internal val `lambda$882472500`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.ai_text_upload_PDF),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    internal val `lambda$_556999279`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.PictureAsPdf,
            stringResource(R.string.ai_text_upload_PDF),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // Input bar without attachments, pinned to the bottom of the screen
    internal val `lambda$_325239552`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Arguments are passed by position, so their meaning follows UserTextInput's parameter
            // order; the three Booleans and the three no-argument lambdas sit next to each other,
            // and reordering those parameters would still compile but silently change this sample.
            // The remember blocks keep each no-op callback the same instance across
            // recompositions.
            UserTextInput(
                true,
                true,
                true,
                emptyList(),
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                stringResource(R.string.ai_text_inputPlaceholder),
                null,
                null,
                null,
                remember { {} },
                remember { {} },
                remember { {} },
                remember { { _: String -> } },
                false
            )
        }
    }

    // Input bar with two attached files
    internal val `lambda$765782949`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Same arguments as the sample without attachments, except for two file names, which
            // give the bar attachments to render.
            UserTextInput(
                true,
                true, true, listOf("example.csv", "example.pdf"),
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                stringResource(R.string.ai_text_inputPlaceholder),
                null,
                null,
                null,
                remember { {} },
                remember { {} },
                remember { {} },
                remember { { _: String -> } },
                false
            )
        }
    }

    /**
     * Passes the same arguments as the sample without attachments, so it renders identically.
     */
    internal val `lambda$_308562666`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            contentAlignment = Alignment.BottomCenter
        ) {
            // navigationBarsPadding followed by imePadding lifts the bar above both the system
            // navigation bar and the on-screen keyboard.
            UserTextInput(
                true,
                true,
                true,
                emptyList(),
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                stringResource(R.string.ai_text_inputPlaceholder),
                null,
                null,
                null,
                remember { {} },
                remember { {} },
                remember { {} },
                remember { { _: String -> } },
                false
            )
        }
    }

    /**
     * Passes the same arguments as the sample with two attachments, so it renders identically.
     */
    internal val `lambda$_265189061`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The file names are literal strings, so nothing is read from storage.
            UserTextInput(
                true,
                true, true, listOf("example.csv", "example.pdf"),
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                stringResource(R.string.ai_text_inputPlaceholder),
                null,
                null,
                null,
                remember { {} },
                remember { {} },
                remember { {} },
                remember { { _: String -> } },
                false
            )
        }
    }

    /**
     * Shows one chip with a fixed label; its callback is a remembered no-op, so tapping it has no
     * effect.
     */
    internal val `lambda$_1603009418`: @Composable () -> Unit = {
        AttachedFileChip(
            "Example File",
            remember { {} }
        )
    }
}
