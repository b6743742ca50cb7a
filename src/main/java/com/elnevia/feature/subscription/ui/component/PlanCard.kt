/*
 * Draws one subscription plan as a card: a bordered surface holding the title, a divider row, the
 * full price text with the price picked out, and an optional secondary line. An optional savings
 * badge sits in the outer box's top-end corner and overlaps the card's top edge. One accent brush
 * is chosen from the dark-mode flag and shared by the selected border and the badge background.
 * The caller owns selection and click handling, and two previews show the unselected and selected
 * looks.
 */
package com.elnevia.feature.subscription.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.core.ui.color.rememberGradientBrush
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.LocalAppDarkMode
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.design.library.ui.theme.w3wTypography
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * Selection is not stored here: the caller passes isSelected and updates it from onClick. When
 * onClick is null, no clickable modifier is added, so the card ignores taps and shows no ripple.
 */
@Composable
fun PlanCard(
    modifier: Modifier = Modifier,
    testTag: String,
    title: String,
    price: String,
    priceFullText: String,
    secondaryPriceFullText: String? = null,
    savingsPercentage: String? = null,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier.w3wTestTag(testTag),
        contentAlignment = Alignment.TopEnd
    ) {
        // In dark mode the accent is the solid secondary colour, otherwise a gradient brush. The
        // same value paints the selected border and the badge, so the two always match.
        val border = if (LocalAppDarkMode.current) {
            SolidColor(MaterialTheme.colorScheme.secondary)
        } else {
            rememberGradientBrush()
        }
        // The 16dp top padding pushes the surface down inside the outer Box. The badge has no top
        // padding, so it starts above the surface and overlaps its top edge.
        Surface(
            modifier = Modifier
                .padding(top = 16.dp),
            shape = MaterialTheme.shapes.large,
            color = if (isSelected) {
                MaterialTheme.colorScheme.surfaceContainer
            } else {
                MaterialTheme.colorScheme.surface
            },
            border = if (isSelected) {
                BorderStroke(2.dp, border)
            } else {
                BorderStroke(1.dp, MaterialTheme.w3wColorScheme.outlineLow)
            }
        ) {
            Box(
                modifier = Modifier
                    .then(if (onClick != null) { Modifier.clickable { onClick() } } else Modifier),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 24.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.labelLarge
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the divider fill whatever width the check icon leaves.
                        // Its 24dp vertical padding also spaces the title from the price.
                        HorizontalDivider(
                            modifier = Modifier
                                .padding(vertical = 24.dp)
                                .weight(1f),
                        )
                        // The spacer and check icon appear only when selected. Otherwise the
                        // divider runs the full row width.
                        if (isSelected) {
                            Spacer(modifier = Modifier.size(16.dp))
                            Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(24.dp))
                        }
                    }
                    Text(
                        text = buildAnnotatedString {
                            // The whole sentence is first appended in bodySmall, then the headline
                            // style is laid over the price's range. For example, price "£25.9" in
                            // "Then £25.9/month" gives start 5 and end 10, so only "£25.9" is
                            // enlarged.
                            withStyle(
                                style = MaterialTheme.typography.bodySmall.toSpanStyle()
                            ) {
                                append(priceFullText)
                            }
                            // Emphasise the price inside the full price text
                            val start = priceFullText.indexOf(price)
                            // If price does not occur in priceFullText, the text stays uniformly
                            // small. Only the first occurrence is emphasised.
                            if (start != -1) {
                                addStyle(
                                    style = MaterialTheme.w3wTypography.headlineLargeSemibold.toSpanStyle(),
                                    start = priceFullText.indexOf(price),
                                    end = priceFullText.indexOf(price) + price.length
                                )
                            }
                        }
                    )
                    // The spacer exists only together with the secondary text, so a null value
                    // leaves no trailing gap.
                    secondaryPriceFullText?.let {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = it,
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
        // Declared after the Surface, the badge draws on top of it, inset 16dp from the right
        // edge. Any non-null string is shown, such as "GOOD CHOICE" in the selected preview.
        savingsPercentage?.let {
            Box(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .background(
                        brush = border,
                        shape = MaterialTheme.shapes.large
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier
                        .padding(8.dp),
                    text = it,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Unselected card with no badge, secondary text or click handler.
 */
@Preview(showBackground = true)
@Composable
private fun PlanCardContentPreview() {
    W3WTheme {
        PlanCard(
            testTag = "test tag",
            title = "Monthly plan",
            price = "£25.9",
            priceFullText = "Then £25.9/month",
        )
    }
}

/**
 * Selected card with a badge, showing the thicker accent border, the check icon and the badge
 * overlapping the top edge.
 */
@Preview(showBackground = true)
@Composable
private fun PlanCardContentSelectedPreview() {
    W3WTheme {
        PlanCard(
            testTag = "test tag",
            title = "Monthly plan",
            price = "£25.9",
            priceFullText = "Then £25.9/month",
            savingsPercentage = "GOOD CHOICE",
            isSelected = true
        )
    }
}
