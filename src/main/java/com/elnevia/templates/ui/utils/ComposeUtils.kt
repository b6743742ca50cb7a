package com.elnevia.templates.ui.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * A Composable function that allows for measuring the size of a view before it is laid out,
 * by first measuring it as unconstrained (using infinity for width and height values) and then
 * using the measured size data to display the view.
 * Internal use only.
 * @param viewToMeasure The composable content to be measured.
 * @param content The content to be displayed after measuring the viewToMeasure.
 */
@Composable
internal fun MeasureUnconstrainedView(
    viewToMeasure: @Composable () -> Unit,
    content: @Composable (width: Dp, height: Dp) -> Unit,
) {
    // Each pass composes two slots: viewToMeasure is only measured and never placed, so it is
    // never drawn. Only content is shown.
    SubcomposeLayout { constraints ->
        val measuredPlaceable = subcompose("viewToMeasure", viewToMeasure)[0]
            .measure(Constraints())

        // Constraints() is unbounded, so this is the view's natural size even when the parent is
        // smaller. The pixels are converted to Dp with this layout's density.
        val width = measuredPlaceable.width.toDp()
        val height = measuredPlaceable.height.toDp()

        val contentPlaceable = subcompose("content") {
            content(width, height)
        }[0].measure(constraints)

        // Only content sets this layout's size.
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}

/**
 * Adds two PaddingValues together.
 */
@Composable
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    // Start and end are resolved for the current direction before adding, so the sides still match
    // in right-to-left layouts.
    val layoutDirection = LocalLayoutDirection.current
    return PaddingValues(
        start = calculateStartPadding(layoutDirection) + other.calculateStartPadding(layoutDirection),
        top = calculateTopPadding() + other.calculateTopPadding(),
        end = calculateEndPadding(layoutDirection) + other.calculateEndPadding(layoutDirection),
        bottom = calculateBottomPadding() + other.calculateBottomPadding(),
    )
}
