package com.elnevia.templates.ui.notification.toast

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.design.library.ui.theme.W3WTheme

@Preview(name = "W3W | Light Theme | Toast | Placing Marker", group = "W3WTheme", showBackground = true, backgroundColor = 0xFFF5F5DC)
@Preview(name = "W3W | Dark Theme | Toast | Placing Marker", group = "W3WTheme", showBackground = true, backgroundColor = 0xFF2E2E34, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Preview(
    name = "W3W | Dynamic | Toast | Placing Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun DynamicFeature() {
    // No arguments are passed, so all three previews above use W3WTheme's defaults. Only the
    // uiMode and background of each annotation tell them apart.
    W3WTheme {
        W3WNotificationToastPreview1()
    }
}

/**
 * locale = "nl" makes the preview resolve string resources from the Dutch qualifiers. Any string
 * without a Dutch entry falls back to the default resources.
 */
@Preview(
    name = "W3W | Light Theme | Toast | Nearest Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A1() {
    W3WTheme {
        W3WNotificationToastPreview1()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | Error Marker Outside Country",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A2() {
    W3WTheme {
        W3WNotificationToastPreview2()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | Error Marker Generic",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A3() {
    W3WTheme {
        W3WNotificationToastPreview3()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | Error Language",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A4() {
    W3WTheme {
        W3WNotificationToastPreview4()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | Error locked Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A5() {
    W3WTheme {
        W3WNotificationToastPreview5()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | BaseView Error Currnet Location",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A6() {
    W3WTheme {
        W3WNotificationToastPreview6()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | BaseView Error no Internet",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A7() {
    W3WTheme {
        W3WNotificationToastPreview7()
    }
}

@Preview(
    name = "W3W | Light Theme | Toast | BaseView Error Georapper Error",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun A8() {
    W3WTheme {
        W3WNotificationToastPreview8()
    }
}

/**
 * The B previews set no uiMode, so the configuration stays in day mode. Any difference from the A
 * group comes only from the argument passed to W3WTheme below.
 */
@Preview(
    name = "W3W | Dark Theme | Placing Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B1() {
    // W3WTheme gets true as its first argument here, where the A group relies on the default.
    W3WTheme(true) {
        W3WNotificationToastPreview1()
    }
}

@Preview(
    name = "W3W | Dark Theme | Nearest Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B2() {
    W3WTheme(true) {
        W3WNotificationToastPreview2()
    }
}

@Preview(
    name = "W3W | Dark Theme | Error Marker Outside Country",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B3() {
    W3WTheme(true) {
        W3WNotificationToastPreview3()
    }
}

@Preview(
    name = "W3W | Dark Theme | Error Marker Generic",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B4() {
    W3WTheme(true) {
        W3WNotificationToastPreview4()
    }
}

@Preview(
    name = "W3W | Dark Theme | Error Language",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B5() {
    W3WTheme(true) {
        W3WNotificationToastPreview5()
    }
}

@Preview(
    name = "W3W | Dark Theme | Error locked Marker",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B6() {
    W3WTheme(true) {
        W3WNotificationToastPreview6()
    }
}

@Preview(
    name = "W3W | Dark Theme | BaseView Error Currnet Location",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B7() {
    W3WTheme(true) {
        W3WNotificationToastPreview7()
    }
}

@Preview(
    name = "W3W | Dark Theme | BaseView Error no Internet",
    group = "W3WTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun B8() {
    W3WTheme(true) {
        W3WNotificationToastPreview8()
    }
}

/**
 * This group wraps the same toast previews in plain Material3 theming instead of W3WTheme, and
 * lists them under "MaterialTheme" in the preview pane.
 */
@Preview(name = "Material3 | Light Theme | Toast | Placing Marker", group = "MaterialTheme", showBackground = true, backgroundColor = 0xFFF5F5DC)
@Preview(name = "Material3 | Dark Theme | Toast | Placing Marker", group = "MaterialTheme", showBackground = true, backgroundColor = 0xFF2E2E34, uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
@Preview(
    name = "Material3 | Daynamic | Toast | Placing Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun C1() {
    // MaterialTheme with no arguments uses the Material3 baseline light color scheme, typography
    // and shapes. The toast is therefore drawn without any W3W theme values.
    MaterialTheme {
        W3WNotificationToastPreview1()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | Nearest Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C2() {
    MaterialTheme {
        W3WNotificationToastPreview2()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | Error Marker Outside Country",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C3() {
    MaterialTheme {
        W3WNotificationToastPreview3()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | Error Marker Generic",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C4() {
    MaterialTheme {
        W3WNotificationToastPreview4()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | Error Language",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C5() {
    MaterialTheme {
        W3WNotificationToastPreview5()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | Error locked Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C6() {
    MaterialTheme {
        W3WNotificationToastPreview6()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | BaseView Error Currnet Location",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C7() {
    MaterialTheme {
        W3WNotificationToastPreview7()
    }
}

@Preview(
    name = "Material3 | Light Theme | Toast | BaseView Error no Internet",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0xFFF5F5DC,
    locale = "nl"
)
@Composable
fun C8() {
    MaterialTheme {
        W3WNotificationToastPreview8()
    }
}

/**
 * Like the B group, these previews set no uiMode. The dark colors come only from the scheme passed
 * explicitly below.
 */
@Preview(
    name = "Material3 | Dark Theme | Placing Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D1() {
    // darkColorScheme() with no overrides supplies the Material3 baseline dark colors. The
    // configuration is not switched to night mode, so code that reads the system night flag still
    // sees day mode.
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview1()
    }
}

@Preview(
    name = "Material3 | Dark Theme | Nearest Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D2() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview2()
    }
}

@Preview(
    name = "Material3 | Dark Theme | Error Marker Outside Country",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D3() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview3()
    }
}

@Preview(
    name = "Material3 | Dark Theme | Error Marker Generic",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D4() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview4()
    }
}

@Preview(
    name = "Material3 | Dark Theme | Error Language",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D5() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview5()
    }
}

@Preview(
    name = "Material3 | Dark Theme | Error locked Marker",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D6() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview6()
    }
}

@Preview(
    name = "Material3 | Dark Theme | BaseView Error Currnet Location",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D7() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview7()
    }
}

@Preview(
    name = "Material3 | Dark Theme | BaseView Error no Internet",
    group = "MaterialTheme",
    showBackground = true,
    backgroundColor = 0XFFFEF7FF
)
@Composable
fun D8() {
    MaterialTheme(
        colorScheme = darkColorScheme()
    ) {
        W3WNotificationToastPreview8()
    }
}
