/*
 * Declares Compose preview functions that each render one line of text under either the app's
 * W3WTheme or the stock Material 3 MaterialTheme, so the Android Studio preview pane can show them
 * side by side. The functions share no state and need no call order, since only the preview
 * tooling invokes them. Light and dark variants differ by the darkTheme flag, the uiMode in the
 * annotation, or an explicit darkColorScheme.
 */
package com.elnevia.templates.ui.notification.banner

import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.design.library.ui.theme.W3WTheme

@Preview(name = "Day Preview 1", showBackground = true)
@Preview(name = "Night Preview 1", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun DynamicFeature() {
    W3WTheme {
        Text("Hello World")
    }
}


@Preview(name = "Day Preview 1", showBackground = true)
@Composable
fun A1() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview(name = "Day Preview 2", showBackground = true)
@Composable
fun A2() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

/**
 * UI_MODE_NIGHT_NO forces day mode explicitly instead of leaving the mode at the tool default.
 */
@Preview(name = "Day Preview 3", showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Composable
fun A3() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

/**
 * The canvas is fixed at 100 by 50 dp, and without showBackground only the text itself is drawn.
 */
@Preview(name = "Day Preview 4", widthDp = 100, heightDp = 50)
@Composable
fun A4() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview
@Composable
fun A5() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview
@Composable
fun A6() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview
@Composable
fun A7() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview
@Composable
fun A8() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview
@Composable
fun A9() {
    W3WTheme(
        content = { Text("Light Theme Text") }
    )
}

@Preview(name = "Night Preview 1", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun B1() {
    // Passing darkTheme = true alongside the night uiMode makes the dark look independent of how
    // W3WTheme reads the configuration.
    W3WTheme(
        darkTheme = true, // Set to true for dark theme
        content = { Text("Dark Theme Text") }
    )
}

@Preview(name = "Night Preview 2", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun B2() {
    W3WTheme(
        darkTheme = true, // Set to true for dark theme
        content = { Text("Dark Theme Text") }
    )
}

@Preview(name = "Night Preview 3", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun B3() {
    W3WTheme(
        darkTheme = true, // Set to true for dark theme
        content = { Text("Dark Theme Text") }
    )
}
@Preview(name = "Night Preview 4", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun B4() {
    W3WTheme(
        darkTheme = true, // Set to true for dark theme
        content = { Text("Dark Theme Text") }
    )
}
@Preview
@Composable
fun C1() {
    // Without a colorScheme argument, Material 3's MaterialTheme falls back to its default light
    // scheme.
    MaterialTheme(
        content = { Text("Material 3 Theme Text") }
    )
}

@Preview
@Composable
fun C2() {
    MaterialTheme(
        content = { Text("Material 3 Theme Text") }
    )
}

@Preview
@Composable
fun C3() {
    MaterialTheme(
        content = { Text("Material 3 Theme Text") }
    )
}

@Preview
@Composable
fun C4() {
    MaterialTheme(
        content = { Text("Material 3 Theme Text") }
    )
}

@Preview
@Composable
fun D1() {
    // The text color is forced to Color.White rather than taken from the scheme, so it stays white
    // whatever scheme is applied.
    MaterialTheme(
        colorScheme = darkColorScheme(), // Apply the dark color scheme
        content = { Text("Dark Color Scheme Preview", color = Color.White) }
    )
}

@Preview
@Composable
fun D2() {
    MaterialTheme(
        colorScheme = darkColorScheme(), // Apply the dark color scheme
        content = { Text("Dark Color Scheme Preview", color = Color.White) }
    )
}

@Preview
@Composable
fun D3() {
    MaterialTheme(
        colorScheme = darkColorScheme(), // Apply the dark color scheme
        content = { Text("Dark Color Scheme Preview", color = Color.White) }
    )
}

/**
 * Same setup as D1 to D3; each copy appears as its own unnamed entry in the preview pane.
 */
@Preview
@Composable
fun D4() {
    MaterialTheme(
        colorScheme = darkColorScheme(), // Apply the dark color scheme
        content = { Text("Dark Color Scheme Preview", color = Color.White) }
    )
}
