package com.elnevia.design.library.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * Each value is a composable that renders one ElneviaAddressListItem variant; the cases repeat
 * in four sets, and each set ends with a different theme wrapper.
 */
internal val lambda232836629: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val lambdaMinus152530154: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambdaMinus537896937: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

/**
 * A space groups thousands and a comma marks decimals; 1234 has four digits, so the group
 * separator takes effect here.
 */
internal val lambdaMinus1864275590: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 1234.0,
        distanceSeparators = DistanceSeparators(
            groupSeparator = ' ',
            decimalSeparator = ','
        )
    )
}

/**
 * A distance below one covers the fractional range.
 */
internal val lambdaMinus1093542024: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 0.34
    )
}

/**
 * An Int zero, unlike the Double distances elsewhere, covers the zero-distance case.
 */
internal val lambda2045324923: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 0
    )
}

/**
 * This uses the same 0.34 as the case above, with only the unit system changed, so the two can be
 * compared directly.
 */
internal val lambdaMinus1478908807: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 0.34,
        distanceUnits = DisplayUnits.IMPERIAL
    )
}

/**
 * Three 15-letter words, 47 characters with the dots, give the widest address in the file.
 */
internal val lambdaMinus923263720: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambdaMinus1308630503: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

/**
 * isLand = false is paired with a nearest place, so only the land flag differs from the
 * nearest-place case.
 */
internal val lambdaMinus1693997286: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

/**
 * Label, nearest place and distance together fill every optional text slot at once.
 */
internal val lambdaMinus2079364069: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val lambda1830236444: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * lambda1722048861 is read only when this lambda runs, after every top-level property in the file
 * is initialized, so declaring it further down does not matter here.
 */
internal val lambda730028413: @Composable () -> Unit = {
    W3WTheme(
        content = lambda1722048861
    )
}

/**
 * Arabic-script words and place with a distance check right-to-left layout when all three fields
 * are present.
 */
internal val lambda1722048861: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}

/**
 * The label is 20 copies of an 11-character string, 220 characters ending in a space; maxLines =
 * Int.MAX_VALUE lifts the line cap so the whole label wraps.
 */
internal val lambdaMinus1267502071: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        label = "Label name ".repeat(20),
        maxLines = Int.MAX_VALUE
    )
}

/**
 * From here on, each set repeats the core cases without the distance-format variants.
 */
internal val lambda1171368244: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val lambda786001461: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambda400634678: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

internal val lambda15267895: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambdaMinus370098888: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

internal val lambdaMinus755465671: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

internal val lambdaMinus1140832454: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val lambdaMinus1526199237: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val lambdaMinus1634386820: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}

internal val lambda1668560028: @Composable () -> Unit = {
    W3WTheme(
        content = lambdaMinus1634386820
    )
}

internal val lambda2057174218: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        label = "Label name ".repeat(20),
        maxLines = Int.MAX_VALUE
    )
}

internal val lambda1517184031: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val lambda1131817248: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambda746450465: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

internal val lambda361083682: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambdaMinus24283101: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

internal val lambdaMinus409649884: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

internal val lambdaMinus795016667: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val lambdaMinus1180383450: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * This set ends with the default MaterialTheme rather than W3WTheme, so the same right-to-left
 * case renders under stock colours.
 */
internal val lambdaMinus1687875653: @Composable () -> Unit = {
    MaterialTheme(
        content = lambda632053863
    )
}

internal val lambda632053863: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}

internal val lambdaMinus1839251650: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val lambda2070348863: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambda1684982080: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

internal val lambda1299615297: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val lambda914248514: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

internal val lambda528881731: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

internal val lambda143514948: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val lambdaMinus241851835: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * The fourth set ends with a dark colour scheme, the only dark-theme case in the file.
 */
internal val lambdaMinus749344038: @Composable () -> Unit = {
    MaterialTheme(colorScheme = darkColorScheme(), content = lambda1570585478)
}

internal val lambda1570585478: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}
