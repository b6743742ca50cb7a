/*
 * Holds ready-made composable lambdas that callers invoke to render ElneviaAddressListItem in
 * fixed states, one state per value. Four values wrap another value of this file in a theme:
 * W3WTheme, MaterialTheme with its default scheme, or MaterialTheme with darkColorScheme(). All
 * the others call the item directly and take whatever theme encloses the call site. No state is
 * shared, since each lambda builds its arguments from literals each time it runs, so the values
 * can be invoked in any order and any number of times. Only the suffix-1 set covers custom
 * separators, fractional, zero and imperial distances.
 */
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
internal val wordsOnly1: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

/**
 * Adds only nearestPlace to the baseline call, so any visual change from wordsOnly1 comes from
 * that one argument.
 */
internal val withNearestPlace1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

/**
 * Distance without nearestPlace shows how the item lays out a distance when the place line is
 * empty.
 */
internal val withDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

/**
 * 1234.0 is above 1000, so a thousands group separator can appear at all. With these values a
 * space groups the digits and a comma marks decimals, instead of the usual comma and point.
 */
internal val withCustomSeparators1: @Composable () -> Unit = {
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
 * 0.34 is below 1, so the fractional part and the decimal separator carry the whole value.
 */
internal val withFractionalDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 0.34
    )
}

/**
 * The Int literal 0 compiles only because the distanceToFocus parameter, or an overload, accepts
 * it. Kotlin never widens an Int literal to a Double parameter, so changing that parameter to
 * Double would break this line.
 */
internal val withZeroDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 0
    )
}

/**
 * Uses the same 0.34 as withFractionalDistance1, so the two renders differ only in distanceUnits.
 */
internal val withImperialDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 0.34,
        distanceUnits = DisplayUnits.IMPERIAL
    )
}

/**
 * At 47 characters against 17 for the usual words, this pushes the words line past its normal
 * width to show wrapping or truncation.
 */
internal val longWords1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val withNearestPlaceAndDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

/**
 * Keeps nearestPlace set while turning isLand off, so the not-on-land case can be compared against
 * withNearestPlace1.
 */
internal val notOnLand1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

/**
 * Combines label, place and distance, the most arguments any set-1 value passes without custom
 * formatting.
 */
internal val withLabelNearestPlaceAndDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * Label with distance but no place isolates how the label sits when the place line is absent.
 */
internal val withLabelAndDistance1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * arabic1 is read only when this lambda runs, after every top-level property in the file
 * is initialized, so declaring it further down does not matter here.
 */
internal val arabicInW3WTheme1: @Composable () -> Unit = {
    W3WTheme(
        content = arabic1
    )
}

/**
 * The words use Arabic script, and nearestPlace mixes Arabic and Latin text on one line, which
 * exercises right-to-left and bidirectional layout.
 */
internal val arabic1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}

/**
 * The label is "Label name " twenty times, 220 characters including a trailing space. maxLines =
 * Int.MAX_VALUE lifts the line cap so the full label wraps rather than being cut.
 */
internal val longLabel1: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        label = "Label name ".repeat(20),
        maxLines = Int.MAX_VALUE
    )
}

/**
 * From here the set-2 values repeat set-1 arguments exactly, without the separator, fractional,
 * zero and imperial cases.
 */
internal val wordsOnly2: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val withNearestPlace2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val withDistance2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

/**
 * Same 47-character words as longWords1.
 */
internal val longWords2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val withNearestPlaceAndDistance2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

internal val notOnLand2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

internal val withLabelNearestPlaceAndDistance2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val withLabelAndDistance2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * Same arguments as arabic1, here declared before its W3WTheme wrapper rather than after.
 */
internal val arabic2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}

/**
 * Reads arabic2 only when this lambda runs, like the set-1 wrapper.
 */
internal val arabicInW3WTheme2: @Composable () -> Unit = {
    W3WTheme(
        content = arabic2
    )
}

/**
 * Identical to longLabel1. Sets 3 and 4 have no long-label case.
 */
internal val longLabel2: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        label = "Label name ".repeat(20),
        maxLines = Int.MAX_VALUE
    )
}

/**
 * The set-3 values match set 2 except that the Arabic case is wrapped in MaterialTheme instead of
 * W3WTheme.
 */
internal val wordsOnly3: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val withNearestPlace3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val withDistance3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

internal val longWords3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val withNearestPlaceAndDistance3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

internal val notOnLand3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

internal val withLabelNearestPlaceAndDistance3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val withLabelAndDistance3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * With no colorScheme argument, MaterialTheme keeps its default scheme, so this shows the item
 * under plain Material styling. arabic3 is read when the lambda runs, after the property below is
 * initialized.
 */
internal val arabicInMaterialTheme3: @Composable () -> Unit = {
    MaterialTheme(
        content = arabic3
    )
}

internal val arabic3: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}

/**
 * The set-4 values match set 3 except for the dark-scheme Arabic wrapper at the end.
 */
internal val wordsOnly4: @Composable () -> Unit = {
    ElneviaAddressListItem(words = "filled.count.soap")
}

internal val withNearestPlace4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London"
    )
}

internal val withDistance4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0
    )
}

internal val longWords4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "congratulations.congratulations.congratulations",
        nearestPlace = "Bayswater, London"
    )
}

internal val withNearestPlaceAndDistance4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0
    )
}

internal val notOnLand4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        isLand = false
    )
}

internal val withLabelNearestPlaceAndDistance4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        nearestPlace = "Bayswater, London",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

internal val withLabelAndDistance4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "filled.count.soap",
        distanceToFocus = 20.0,
        label = "Label name"
    )
}

/**
 * The only value in this file that passes an explicit colour scheme. darkColorScheme() with no
 * arguments uses Material's stock dark colours.
 */
internal val arabicInDarkTheme4: @Composable () -> Unit = {
    MaterialTheme(colorScheme = darkColorScheme(), content = arabic4)
}

/**
 * Same arguments as the other Arabic values, so the renders differ only by the wrapper that
 * invokes them.
 */
internal val arabic4: @Composable () -> Unit = {
    ElneviaAddressListItem(
        words = "القطار.مسعف.شخصيات",
        nearestPlace = "لندن, London",
        distanceToFocus = 20.0
    )
}
