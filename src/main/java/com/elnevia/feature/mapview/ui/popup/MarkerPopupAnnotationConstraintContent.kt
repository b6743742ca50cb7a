/*
 * Lays out the content of a marker popup inside a constraint layout. The content is an optional
 * one-line label in the top start corner, the address words and, when the arrow is enabled, a
 * trailing arrow icon chained with the words. The constraints for the words and the icon come from
 * helper objects built from the label's reference and the layout config. These helpers are
 * remembered, so they are rebuilt only when either of those changes. Padding is split so the words
 * and the arrow share one gap instead of doubling it.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.design.library.ui.components.ElneviaAddress
import com.elnevia.design.library.ui.components.ElneviaAddressDefaults

@Composable
internal fun ConstraintLayoutScope.MarkerPopupAnnotationContentLayout(
    words: String,
    markerColor: W3WMarkerColor,
    layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig,
    contentDescription: MarkerPopupAnnotationDefaults.ContentDescription,
    label: String?
) {
    // Written on every composition; the measure policy reads this state, tying remeasure to
    // recomposition.
    // Captured before reset() so helpers recreated below can be compared with the previous set.
    val (row, column, icon) = createRefs()

    // With a null label, no content is bound to the row reference, but that reference is still
    // handed to the constraint helpers below.
    if (label != null) {
        Text(
            label,
            modifier = Modifier
                .constrainAs(row) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .background(markerColor.background)
                .padding(layoutConfig.contentPadding),
            color = markerColor.slash,
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    // The arrow flag gates both the chain and the icon, so with it off the words are placed only
    // by their own constraints.
    if (layoutConfig.isArrowEnabled) {
        // Chain order follows the reading direction so the arrow sits at the end
        val (first, second) = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
            Pair(column, icon)
        } else {
            Pair(icon, column)
        }
        // SpreadInside leaves no space outside the two chained items, so any free space goes
        // between the words and the arrow.
        createHorizontalChain(first, second, chainStyle = ChainStyle.SpreadInside)
    }

    if (layoutConfig.isArrowEnabled) {
        val iconConstraint = remember(row, layoutConfig) { IconConstraints(row, layoutConfig) }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = contentDescription.iconArrow,
            modifier = Modifier
                .constrainAs(icon, iconConstraint)
                .padding(layoutConfig.contentPadding),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    val constraint = remember(row, layoutConfig) { LabelConstraints(row, layoutConfig) }
    // End padding is dropped when the arrow is shown because the icon carries its own
    // contentPadding. For example, with 8dp on every side the words get 8dp at the start, top and
    // bottom and 0dp at the end, so only the icon's 8dp start padding separates them.
    ElneviaAddress(
        words = words,
        modifier = Modifier
            .constrainAs(column, constraint)
            .padding(
                start = layoutConfig.contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                bottom = layoutConfig.contentPadding.calculateBottomPadding(),
                top = layoutConfig.contentPadding.calculateTopPadding(),
                end = if (layoutConfig.isArrowEnabled) 0.dp else layoutConfig.contentPadding.calculateEndPadding(LocalLayoutDirection.current)
            ),
        textStyles = ElneviaAddressDefaults.defaultTextStyles(
            wordsTextStyle = MaterialTheme.typography.titleMedium
        )
    )
}
