/*
 * Renders one action-panel row that holds a three-word address block and, optionally, a copy icon
 * button beside it. Paddings, spacing, text styles and the copy button's visibility and enabled
 * state all come from `layoutConfig`. The words, secondary text and callbacks come from the other
 * parameters. Under the words, the secondary slot shows either the second address or a loading
 * skeleton, and then the nearest place. Every callback is nullable: a null callback still lets the
 * gesture be consumed, but nothing happens.
 */
package com.elnevia.templates.ui.actionpanel.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.components.ElneviaAddress
import com.elnevia.templates.R

/**
 * `accessibility` is the only parameter without a default, and its copy-button description is
 * resolved with `asString` only while the copy button is shown.
 */
@Composable
fun ActionPanelAddress(
    modifier: Modifier = Modifier,
    threeWords: String = "",
    secondAddress: String = "",
    nearestPlace: String = "",
    isSecondAddressLoading: Boolean = false,
    layoutConfig: ActionPanelAddressLayoutConfig = ActionPanelAddressDefaults.defaultLayoutConfig(),
    accessibility: ActionPanelAddressAccessibility,
    onAddressCopyIconClick: (() -> Unit)? = null,
    onAddressLongClick: (() -> Unit)? = null,
    onAddressClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(layoutConfig.contentPadding)
            .w3wTestTag("actionPanel.address.root"),
        horizontalArrangement = Arrangement.spacedBy(layoutConfig.contentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `remember` keeps one interaction source across recompositions, and with `indication =
        // null` a tap or long press on the address shows no ripple.
        val mutableInteractionSource = remember { MutableInteractionSource() }
        // `weight(1f)` gives the address the width left after the unweighted copy button is
        // measured, so a long address narrows instead of crowding out the button.
        ElneviaAddress(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .w3wTestTag("actionPanel.address.words")
                .combinedClickable(
                    interactionSource = mutableInteractionSource,
                    indication = null,
                    onLongClick = { onAddressLongClick?.invoke() },
                    onClick = { onAddressClick?.invoke() }
                ),
            words = threeWords,
            textStyles = layoutConfig.addressTextStyles,
            secondaryContent = {
            val onSecondaryContainer = MaterialTheme.colorScheme.onSecondaryContainer
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A non-empty second address wins over the loading flag, so the skeleton shows
                // only while the text is still empty. If the text is empty and
                // `isSecondAddressLoading` is false, this slot draws nothing.
                if (secondAddress.isNotEmpty()) {
                    // The color is passed as a lambda over `onSecondaryContainer`, which was read
                    // outside the non-composable `ColorProducer`. Step-based auto-size shrinks the
                    // font from the configured `fontSize` so the text fits on its single line, and
                    // `includeFontPadding = false` drops the platform's extra font padding.
                    BasicText(
                        secondAddress,
                        modifier = Modifier
                            .padding(layoutConfig.secondAddressTextPadding)
                            .w3wTestTag("actionPanel.address.secondaryLanguage"),
                        color = { onSecondaryContainer },
                        maxLines = 1,
                        autoSize = TextAutoSize.StepBased(
                            maxFontSize = layoutConfig.secondAddressTextStyles.fontSize
                        ),
                        style = layoutConfig.secondAddressTextStyles.copy(
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                } else if (isSecondAddressLoading) {
                    // This is a placeholder drawable with an empty content description, standing
                    // in for the second address while it loads.
                    Image(
                        painter = painterResource(R.drawable.ic_skeleton_3wa),
                        contentDescription = "",
                        modifier = Modifier.padding(layoutConfig.secondAddressSkeletonViewPadding)
                    )
                }
                // The nearest place does not depend on the second-address branch and appears
                // beneath it whenever it is non-empty, cut to one line with an ellipsis.
                if (nearestPlace.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(layoutConfig.nearestPlaceTextPadding)
                            .w3wTestTag("actionPanel.address.nearestPlace"),
                        text = nearestPlace,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = layoutConfig.nearestPlaceTextStyle
                    )
                }
            }
        })
        // Visibility and enabled state are separate flags: a visible but disabled button is drawn
        // in `onSurface` at 0.38 alpha and does not run `onClick`.
        if (layoutConfig.isCopyButtonVisible) {
            IconButton(
                modifier = Modifier
                    .w3wTestTag("actionPanel.address.copyButton"),
                enabled = layoutConfig.isCopyButtonEnabled,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurface,
                    disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                ),
                onClick = { onAddressCopyIconClick?.invoke() }
            ) {
                // The icon's spoken description comes from `accessibility` rather than a fixed
                // string.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_material_app_copy_back),
                    contentDescription = accessibility.copyButtonDescription.asString()
                )
            }
        }
    }
}
