/*
 * Draws one address row in a list. Three composables share one layout, and the two shorter forms
 * map their parameters onto the full form. The full form stacks an optional label, the slashes and
 * words, an optional address line, then a row with the place and the distance, and finally an
 * optional divider. Colours and text styles come from ElneviaAddressListItemDefaults, which reads
 * MaterialTheme, so its functions must be called during composition.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.R
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.DistanceSeparators
import com.elnevia.design.library.ui.models.formatDistance
import com.elnevia.design.library.ui.theme.w3wColorScheme

/**
 * The default colours and text styles of [ElneviaAddressListItem].
 */
object ElneviaAddressListItemDefaults {
    /**
     * There is one colour for each part of the row. highlightedTextColor is the colour used for
     * the slashes.
     */
    data class Colors(
        val background: Color,
        val wordTextColor: Color,
        val highlightedTextColor: Color,
        val secondaryTextColor: Color,
        val labelTextColor: Color,
        val distanceTextColor: Color,
        val dividerColor: Color,
    )

    /**
     * secondaryTextStyle serves both the address line and the place text.
     */
    data class TextStyles(
        val wordTextStyle: TextStyle,
        val secondaryTextStyle: TextStyle,
        val labelTextStyle: TextStyle,
        val distanceTextStyle: TextStyle,
    )

    /** Brand-coloured slashes ("highlighted") before the words. */
    @Composable
    fun defaultColors() = Colors(
        background = MaterialTheme.colorScheme.surfaceContainerLowest,
        wordTextColor = MaterialTheme.colorScheme.onSurface,
        highlightedTextColor = MaterialTheme.w3wColorScheme.brand,
        secondaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        labelTextColor = MaterialTheme.colorScheme.onSurface,
        distanceTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        dividerColor = MaterialTheme.colorScheme.outlineVariant,
    )

    @Composable
    fun defaultTextStyles() = TextStyles(
        wordTextStyle = MaterialTheme.typography.titleMedium,
        secondaryTextStyle = MaterialTheme.typography.bodySmall,
        labelTextStyle = MaterialTheme.typography.labelLarge,
        distanceTextStyle = MaterialTheme.typography.bodySmall,
    )
}

/**
 * One address in a list: an optional label (cut to [labelMaxChars] characters), the words after
 * the slashes, then the nearest place (or the sea mark when the square is not on land) and the
 * distance from the focus, formatted in [displayUnits] with [distanceSeparators].
 */
@Composable
fun ElneviaAddressListItem(
    words: String,
    secondaryText: String?,
    address: String?,
    isLand: Boolean,
    distanceToFocusKilometers: Double?,
    displayUnits: DisplayUnits?,
    addressLabel: String?,
    labelMaxChars: Int,
    showDivider: Boolean,
    enabled: Boolean,
    colors: ElneviaAddressListItemDefaults.Colors,
    distanceSeparators: DistanceSeparators?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyles: ElneviaAddressListItemDefaults.TextStyles = ElneviaAddressListItemDefaults.defaultTextStyles(),
    labelMaxLines: Int = 1,
) {
    // The click area covers the whole item, including the divider. When enabled is false, clicks
    // are ignored.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background)
            .clickable(enabled = enabled, onClick = onClick)
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            // A null label and an empty label both draw nothing.
            if (!addressLabel.isNullOrEmpty()) {
                // A label longer than the limit is cut and gets an ellipsis. For example, with
                // labelMaxChars 5, "Home office" becomes "Home " plus "…". A label of exactly
                // labelMaxChars characters stays whole.
                val label = if (addressLabel.length > labelMaxChars) {
                    addressLabel.take(labelMaxChars) + "…"
                } else addressLabel
                Text(text = label, style = textStyles.labelTextStyle, color = colors.labelTextColor, maxLines = labelMaxLines)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The slashes are drawn as a separate Text so they can take the highlight colour,
                // while the words use their own colour.
                Text(text = stringResource(R.string.slashes), style = textStyles.wordTextStyle, color = colors.highlightedTextColor)
                Text(
                    text = words,
                    style = textStyles.wordTextStyle,
                    color = colors.wordTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The address line appears only when it is non-empty, and it is kept to one line.
            if (!address.isNullOrEmpty()) {
                Text(text = address, style = textStyles.secondaryTextStyle, color = colors.secondaryTextColor, maxLines = 1)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // When the square is not on land, the sea text replaces the place, whatever
                // secondaryText holds.
                val place = if (isLand) secondaryText else stringResource(R.string.cd_ic_sea)
                if (!place.isNullOrEmpty()) {
                    // weight with fill false lets the place shrink and end in an ellipsis so the
                    // distance keeps its room. It does not stretch a short place across the row.
                    Text(
                        text = place,
                        style = textStyles.secondaryTextStyle,
                        color = colors.secondaryTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                    // The gap is added only after a place, so a distance shown alone starts at the
                    // left edge.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // No distance means no distance text. Missing units fall back to SYSTEM, and
                // missing separators fall back to comma grouping with a point decimal.
                if (distanceToFocusKilometers != null) {
                    Text(
                        text = formatDistance(
                            distanceToFocusKilometers,
                            displayUnits ?: DisplayUnits.SYSTEM,
                            distanceSeparators ?: DistanceSeparators(',', '.')
                        ),
                        style = textStyles.distanceTextStyle,
                        color = colors.distanceTextColor,
                        maxLines = 1
                    )
                }
            }
        }
        // The divider sits outside the padded column, so it spans the full width.
        if (showDivider) {
            HorizontalDivider(color = colors.dividerColor)
        }
    }
}

/**
 * The plain form used by the previews: the distance is in kilometres.
 */
@Composable
fun ElneviaAddressListItem(
    words: String,
    modifier: Modifier = Modifier,
    nearestPlace: String? = null,
    distanceToFocus: Number? = null,
    label: String? = null,
    isLand: Boolean = true,
    distanceUnits: DisplayUnits = DisplayUnits.SYSTEM,
    distanceSeparators: DistanceSeparators = DistanceSeparators(',', '.'),
    maxLines: Int = 1,
) {
    // labelMaxChars is Int.MAX_VALUE, so labels are never cut by characters, and only maxLines
    // limits them. The item is enabled, but its click does nothing.
    ElneviaAddressListItem(
        words = words,
        secondaryText = nearestPlace,
        address = null,
        isLand = isLand,
        distanceToFocusKilometers = distanceToFocus?.toDouble(),
        displayUnits = distanceUnits,
        addressLabel = label,
        labelMaxChars = Int.MAX_VALUE,
        showDivider = true,
        enabled = true,
        colors = ElneviaAddressListItemDefaults.defaultColors(),
        distanceSeparators = distanceSeparators,
        onClick = {},
        modifier = modifier,
        labelMaxLines = maxLines,
    )
}

/**
 * The form used by the scanner's result list: the distance is in metres and nothing is clickable.
 */
@Composable
fun ElneviaAddressListItem(
    w3wAddress: String,
    nearestPlace: String?,
    isLocationSupported: Boolean,
    distanceMeters: Double?,
    displayUnits: DisplayUnits,
    distanceSeparators: DistanceSeparators,
    showButtonAccessory: Boolean,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on this outer row, and the inner item only gets its weight.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Metres become kilometres for the full form, so 1500.0 m is passed as 1.5.
        // isLocationSupported feeds isLand, so false shows the sea text. enabled is false, so the
        // item takes no clicks. The weight gives the item all the width the chevron leaves.
        ElneviaAddressListItem(
            words = w3wAddress,
            secondaryText = nearestPlace,
            address = null,
            isLand = isLocationSupported,
            distanceToFocusKilometers = distanceMeters?.let { it / 1000.0 },
            displayUnits = displayUnits,
            addressLabel = null,
            labelMaxChars = Int.MAX_VALUE,
            showDivider = showDivider,
            enabled = false,
            colors = ElneviaAddressListItemDefaults.defaultColors(),
            distanceSeparators = distanceSeparators,
            onClick = {},
            modifier = Modifier.weight(1f),
        )
        if (showButtonAccessory) {
            // The chevron is a text character shown only when showButtonAccessory is true, and it
            // has no click of its own.
            Text(text = "›", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(end = 16.dp))
        }
    }
}
