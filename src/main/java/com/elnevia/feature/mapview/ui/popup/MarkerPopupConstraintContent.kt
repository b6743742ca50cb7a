/*
 * Composes a marker popup body inside a ConstraintLayout scope: an optional coloured label banner
 * on top, the address below it and, when enabled, a trailing arrow chained with the address. Each
 * pass marks the tracker and composition source, resets the scope and creates three references. It
 * then attaches the constraint lambdas from the neighbouring classes to each element. Last, it
 * registers a ConstraintSetApplier as a SideEffect, so the finished constraint set is published to
 * start, end or the channel only after the pass commits.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.design.library.ui.components.ElneviaAddress
import com.elnevia.design.library.ui.components.ElneviaAddressDefaults
import kotlinx.coroutines.channels.Channel

/**
 * start, end and channel are shared with the caller, and this class writes them only through
 * ConstraintSetApplier.
 */
internal class MarkerPopupConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val label: String?,
    private val markerColor: W3WMarkerColor,
    private val layoutConfig: MarkerPopupAnnotationDefaults.LayoutConfig,
    private val contentDescription: MarkerPopupAnnotationDefaults.ContentDescription,
    private val words: String
) {
    @Composable
    operator fun invoke() {
        // This is written on every pass, so anything observing the tracker sees each composition
        // of the content.
        contentTracker.value = Unit
        // Only a source still at Unknown is switched to Content, and any other value is left
        // unchanged.
        if (compositionSource.value === CompositionSource.Unknown) {
            run {
                compositionSource.value = CompositionSource.Content
            }
        }
        // Reset clears the previous pass's constraints and chain, so createRefs and
        // createHorizontalChain do not add them a second time.
        scope.reset()
        val scope = scope
        // labelText is created even when label is null, because both the address and icon
        // constraints link to its bottom.
        val (labelText, addressText, arrowIcon) = scope.createRefs()
        if (label != null) {
            // FillWidthConstraints is a single object, so the same lambda instance is reused on
            // every pass.
            val labelModifier = remember { FillWidthConstraints }
            val modifier = with(scope) { Modifier.constrainAs(labelText, labelModifier) }
                .background(markerColor.background)
                .padding(layoutConfig.contentPadding)
            val color = markerColor.slash
            Text(
                text = label,
                modifier = modifier,
                color = color,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        if (layoutConfig.isArrowEnabled) {
            val layoutDirection = LocalLayoutDirection.current
            // Keep the arrow at the trailing edge in both layout directions.
            val chainOrder = if (layoutDirection == LayoutDirection.Ltr) {
                Pair(addressText, arrowIcon)
            } else {
                Pair(arrowIcon, addressText)
            }
            // SpreadInside puts the two chain ends against the parent edges and leaves the spare
            // width between them.
            scope.createHorizontalChain(
                chainOrder.component1(),
                chainOrder.component2(),
                chainStyle = ChainStyle.SpreadInside,
            )
        }
        if (layoutConfig.isArrowEnabled) {
            val imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
            val contentDescription = contentDescription.iconArrow
            val modifier = Modifier
            // Keyed on labelText and layoutConfig, so a new config rebuilds the constraints. The
            // address constraints use the same keys.
            val constraintsModifier = remember(labelText, layoutConfig) {
                IconConstraints(labelText, layoutConfig)
            }
            val tint = MaterialTheme.colorScheme.onSurface
            Icon(
                imageVector = imageVector,
                contentDescription = contentDescription,
                modifier = with(scope) { modifier.constrainAs(arrowIcon, constraintsModifier) }
                    .padding(layoutConfig.contentPadding),
                tint = tint,
            )
        }
        val modifier = Modifier
        val constraintsModifier = remember(labelText, layoutConfig) {
            LabelConstraints(labelText, layoutConfig)
        }
        // Start and end padding are resolved for the current layout direction, matching the
        // mirrored chain order above.
        val startPadding =
            layoutConfig.contentPadding.calculateStartPadding(LocalLayoutDirection.current)
        val bottomPadding = layoutConfig.contentPadding.calculateBottomPadding()
        val topPadding = layoutConfig.contentPadding.calculateTopPadding()
        // With the arrow shown, the address drops its end padding, since the arrow carries
        // contentPadding of its own.
        val endPadding = if (layoutConfig.isArrowEnabled) {
            0.dp
        } else {
            layoutConfig.contentPadding.calculateEndPadding(LocalLayoutDirection.current)
        }
        ElneviaAddress(
            address = words,
            modifier = with(scope) { modifier.constrainAs(addressText, constraintsModifier) }.padding(
                startPadding,
                topPadding,
                endPadding,
                bottomPadding
            ),
            styles = ElneviaAddressDefaults.defaultTextStyles(
                MaterialTheme.typography.titleMedium,
            )
        )
        // Keyed on scope and channel only, so the same applier instance is kept across
        // recompositions while those two are unchanged.
        val onUpdate = remember(scope, channel) {
            ConstraintSetApplier(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            )
        }
        // SideEffect runs the applier after each successful composition, so the snapshot includes
        // every constraint added in this pass.
        SideEffect(onUpdate)
    }
}
