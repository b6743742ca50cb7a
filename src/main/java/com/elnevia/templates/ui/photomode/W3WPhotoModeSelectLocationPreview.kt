/*
 * Eight composables each wrap empty content in a theme, in pairs: W3WTheme with defaults, W3WTheme
 * given true, MaterialTheme with defaults, and MaterialTheme with a dark color scheme.
 */
package com.elnevia.templates.ui.photomode

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import com.elnevia.design.library.ui.theme.W3WTheme

@Composable
fun A1() {
    W3WTheme {}
}

@Composable
fun A2() {
    W3WTheme {

    }
}

@Composable
fun B1() {
    W3WTheme(true) {}
}

@Composable
fun B2() {
    W3WTheme(true) {

    }
}

@Composable
fun C1() {
    MaterialTheme {

    }
}

@Composable
fun C2() {
    MaterialTheme {

    }
}

@Composable
fun D1() {
    // Called with no arguments, darkColorScheme() returns the Material 3 default dark palette.
    MaterialTheme(colorScheme = darkColorScheme()) {

    }
}

@Composable
fun D2() {
    MaterialTheme(colorScheme = darkColorScheme()) {

    }
}
