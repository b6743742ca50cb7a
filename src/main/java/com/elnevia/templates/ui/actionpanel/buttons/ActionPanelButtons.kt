/*
 * Draws a row of panel action buttons: an optional speaker button, then share, navigate and save.
 * The row scrolls sideways when the buttons do not fit, and gets wider padding when they do.
 * ActionPanelButtons first lays out ActionPanelButtonsContent without width limits through
 * MeasureUnconstrainedView. It then draws the same content a second time, either scrollable or
 * padded based on the measured width. ActionPanelButtonsContent colours the button that matches
 * buttonHighlighted, and LottieSpeaker plays the speaker animation inside the speaker button.
 * Click handlers are passed only to the second, visible pass.
 */
package com.elnevia.templates.ui.actionpanel.buttons

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material.icons.outlined.Directions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.templates.R
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.templates.ui.utils.MeasureUnconstrainedView
import java.util.Locale

/**
 * Public entry point for the button row. Each enabled flag maps to one button's enabled state, and
 * a null click handler makes that button's click do nothing. layoutConfig.parentWidth is the width
 * the measured content is compared against, so it should match the space the row actually gets.
 */
@Composable
fun ActionPanelButtons(
    modifier: Modifier = Modifier,
    isSavedList: Boolean = false,
    isSpeakerButtonVisible: Boolean = false,
    isSpeakerPlaying: Boolean = false,
    isAnimateSaveButton: Boolean = false,
    isShareButtonEnabled: Boolean = true,
    isNavigateButtonEnabled: Boolean = true,
    isSaveButtonEnabled: Boolean = true,
    buttonHighlighted: ActionPanelButtonType = ActionPanelButtonType.SHARE,
    strings: ActionPanelButtonsStrings,
    accessibility: ActionPanelButtonsAccessibility,
    layoutConfig: ActionPanelButtonsLayoutConfig = ActionPanelButtonsDefaults.defaultLayoutConfig(),
    onButtonViewSpeakerClick: (() -> Unit)? = null,
    onButtonViewShareClick: (() -> Unit)? = null,
    onButtonViewNavigateClick: (() -> Unit)? = null,
    onButtonViewSavedClick: (() -> Unit)? = null,
) {
    // The measuring pass uses the caller's modifier and the original layoutConfig, including its
    // contentPadding, so the measured width includes that padding. The content lambda then
    // receives the measured width and height; only the width is used.
    MeasureUnconstrainedView(
        viewToMeasure = {
            ActionPanelButtonsContent(
                modifier = modifier,
                isSavedList = isSavedList,
                isSpeakerButtonVisible = isSpeakerButtonVisible,
                isSpeakerPlaying = isSpeakerPlaying,
                isAnimateSaveButton = isAnimateSaveButton,
                isShareButtonEnabled = isShareButtonEnabled,
                isNavigateButtonEnabled = isNavigateButtonEnabled,
                isSaveButtonEnabled = isSaveButtonEnabled,
                buttonHighlighted = buttonHighlighted,
                strings = strings,
                accessibility = accessibility,
                config = layoutConfig,
            )

        },
        content = { measuredWidth: Dp, measuredHeight: Dp ->
            val isScrollable = measuredWidth >= layoutConfig.parentWidth

            // When the buttons fit, part of the spare width is added to the horizontal padding
            val paddingLeft = if (isScrollable) {
                // The row is treated as scrollable when its natural width is equal to or greater
                // than parentWidth. In that case each side gets only the buttons' own start
                // padding, resolved for left-to-right.
                layoutConfig.buttonPadding.calculateLeftPadding(LayoutDirection.Ltr)
            } else {
                // Spare width is divided by 3 and then by 2 per side. For example, a parentWidth
                // of 360dp and a measured width of 300dp leave 60dp spare. That gives 60 / 3 = 20,
                // then 20 / 2 = 10dp, plus a button left padding of 16dp, for 26dp on each side.
                // The result replaces the config's contentPadding in the second pass.
                layoutConfig.parentWidth
                    .minus(measuredWidth)
                    .value
                    .div(3f)
                    .div(2f)
                    .let {
                        // Rounds down to a whole dp, so for example 10.67 becomes 10dp. This keeps
                        // the added padding from ever exceeding the computed share.
                        kotlin.math.floor(it).dp
                    }
                    .plus(layoutConfig.buttonPadding.calculateLeftPadding(LayoutDirection.Ltr))
            }

            val modifierWithScroll = if (isScrollable) {
                // Horizontal scrolling is applied only in the overflow case, with a scroll state
                // remembered in this content lambda. A row that fits fills the full width instead.
                modifier
                    .horizontalScroll(rememberScrollState())
            } else {
                modifier
                    .fillMaxWidth()
            }

            ActionPanelButtonsContent(
                modifier = modifierWithScroll,
                isSavedList = isSavedList,
                isSpeakerButtonVisible = isSpeakerButtonVisible,
                isSpeakerPlaying = isSpeakerPlaying,
                isAnimateSaveButton = isAnimateSaveButton,
                isShareButtonEnabled = isShareButtonEnabled,
                isNavigateButtonEnabled = isNavigateButtonEnabled,
                isSaveButtonEnabled = isSaveButtonEnabled,
                buttonHighlighted = buttonHighlighted,
                strings = strings,
                accessibility = accessibility,
                config = layoutConfig.copy(
                    contentPadding = PaddingValues(
                        horizontal = paddingLeft
                    )
                ),
                onButtonViewSpeakerClick = onButtonViewSpeakerClick,
                onButtonViewShareClick = onButtonViewShareClick,
                onButtonViewNavigateClick = onButtonViewNavigateClick,
                onButtonViewSavedClick = onButtonViewSavedClick,
            )
        }
    )
}

/**
 * Lays out the buttons in a Row with config.contentPadding around them and config.contentSpacing
 * between them, top-aligned. From left to right the order is the optional speaker, share, navigate
 * and save. Each button has a test tag and its own accessibility description.
 */
@Composable
fun ActionPanelButtonsContent(
    modifier: Modifier,
    isSavedList: Boolean,
    isSpeakerButtonVisible: Boolean,
    isSpeakerPlaying: Boolean,
    isAnimateSaveButton: Boolean,
    isShareButtonEnabled: Boolean,
    isNavigateButtonEnabled: Boolean,
    isSaveButtonEnabled: Boolean,
    buttonHighlighted: ActionPanelButtonType,
    strings: ActionPanelButtonsStrings,
    accessibility: ActionPanelButtonsAccessibility,
    config: ActionPanelButtonsLayoutConfig,
    onButtonViewSpeakerClick: (() -> Unit)? = null,
    onButtonViewShareClick: (() -> Unit)? = null,
    onButtonViewNavigateClick: (() -> Unit)? = null,
    onButtonViewSavedClick: (() -> Unit)? = null,
) {
    // The context is read once and used to resolve every accessibility description inside the
    // semantics blocks.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .padding(config.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(config.contentSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // When hidden, the speaker button is not composed at all, so share becomes the first item
        // and no spacing slot is left for the speaker.
        if (isSpeakerButtonVisible) {
            // The clip comes before size and background, so the secondary background is drawn as a
            // circle of buttonSpeakerSize.
            IconButton(
                modifier = Modifier
                    .w3wTestTag("actionPanel.button.speaker")
                    .semantics(mergeDescendants = false) {
                        contentDescription = accessibility.speakerButtonDescription.asString(context)
                    }
                    .clip(CircleShape)
                    .size(config.buttonSpeakerSize)
                    .background(MaterialTheme.colorScheme.secondary),
                onClick = {
                    onButtonViewSpeakerClick?.invoke()
                }) {

                // Only the Lottie animation is drawn inside the speaker button, so the semantics
                // description above is the only text this button exposes.
                LottieSpeaker(isSpeakerPlaying)

            }
        }
        // The share button uses the brand container colour when buttonHighlighted is SHARE, and
        // secondary otherwise. When disabled, it keeps the same hue at 20% alpha, so a highlighted
        // but disabled button still looks faintly branded.
        Button(
            modifier = Modifier
                .height(config.buttonHeight)
                .w3wTestTag("actionPanel.button.share")
                .semantics(mergeDescendants = false) {
                    contentDescription = accessibility.shareButtonDescription.asString(context)
                },
            enabled = isShareButtonEnabled,
            onClick = {
                onButtonViewShareClick?.invoke()
            },
            contentPadding = config.buttonPadding,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (buttonHighlighted == ActionPanelButtonType.SHARE)
                    MaterialTheme.w3wColorScheme.brand
                else
                    MaterialTheme.colorScheme.secondary,
                disabledContainerColor = if (buttonHighlighted == ActionPanelButtonType.SHARE)
                    MaterialTheme.w3wColorScheme.brand.copy(alpha = 0.2f)
                else
                    MaterialTheme.colorScheme.secondary.copy(alpha = 0.2f)
            )
        ) {
            // The icon has no description of its own, because the button's semantics already
            // supplies one.
            Icon(
                modifier = Modifier.size(config.iconButtonSize),
                imageVector = Icons.Filled.Share,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSecondary,
            )
            // The gap between icon and label reuses contentSpacing, so the row spacing and the
            // inner button spacing change together.
            Spacer(modifier = Modifier.width(config.contentSpacing))
            Text(
                text = strings.shareButtonLabel.asString(),
                color = MaterialTheme.colorScheme.onSecondary,
                style = config.buttonTextStyle,
            )
        }

        // The navigate button follows the same colour rules as share, keyed on NAVIGATE.
        Button(
            modifier = Modifier
                .height(config.buttonHeight)
                .w3wTestTag("actionPanel.button.navigate")
                .semantics(mergeDescendants = false) {
                    contentDescription = accessibility.navigateButtonDescription.asString(context)
                },
            enabled = isNavigateButtonEnabled,
            onClick = {
                onButtonViewNavigateClick?.invoke()
            },
            contentPadding = config.buttonPadding,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (buttonHighlighted == ActionPanelButtonType.NAVIGATE)
                    MaterialTheme.w3wColorScheme.brand
                else
                    MaterialTheme.colorScheme.secondary,
                disabledContainerColor = if (buttonHighlighted == ActionPanelButtonType.NAVIGATE)
                    MaterialTheme.w3wColorScheme.brand.copy(alpha = 0.2f)
                else
                    MaterialTheme.colorScheme.secondary.copy(alpha = 0.2f)
            )
        ) {

            Icon(
                modifier = Modifier.size(config.iconButtonSize),
                imageVector = Icons.Outlined.Directions,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSecondary,
            )
            Spacer(modifier = Modifier.width(config.contentSpacing))
            Text(
                text = strings.navigateButtonLabel.asString(),
                color = MaterialTheme.colorScheme.onSecondary,
                style = config.buttonTextStyle,
            )
        }

        // The save button's accessibility description switches between the saved and save variants
        // based on isSavedList.
        Button(
            modifier = Modifier
                .height(config.buttonHeight)
                .w3wTestTag("actionPanel.button.save")
                .semantics(mergeDescendants = false) {
                    contentDescription = if (isSavedList)
                        accessibility.savedButtonDescription.asString(context)
                    else {
                        accessibility.saveButtonDescription.asString(context)
                    }
                },
            enabled = isSaveButtonEnabled,
            onClick = {
                onButtonViewSavedClick?.invoke()
            },
            contentPadding = config.buttonPadding,
            colors = ButtonDefaults.buttonColors(
                containerColor =
                if (isAnimateSaveButton) {
                    // When isAnimateSaveButton is true, the enabled container colour pulses from
                    // secondary to brand and back, taking 600ms each way, and ignores
                    // buttonHighlighted. The disabled colour still follows the SAVE highlight
                    // rule. The transition exists only while this branch is composed, so turning
                    // the flag off discards it.
                    val infiniteTransition = rememberInfiniteTransition(label = "")
                    val color by infiniteTransition.animateColor(
                        initialValue = MaterialTheme.colorScheme.secondary,
                        targetValue = MaterialTheme.w3wColorScheme.brand,
                        animationSpec = infiniteRepeatable(
                            animation = tween(600),
                            repeatMode = RepeatMode.Reverse
                        ), label = ""
                    )
                    color
                } else
                    if (buttonHighlighted == ActionPanelButtonType.SAVE)
                        MaterialTheme.w3wColorScheme.brand
                    else
                        MaterialTheme.colorScheme.secondary,
                disabledContainerColor =
                if (buttonHighlighted == ActionPanelButtonType.SAVE)
                    MaterialTheme.w3wColorScheme.brand.copy(alpha = 0.2f)
                else
                    MaterialTheme.colorScheme.secondary.copy(alpha = 0.2f),
            )
        ) {
            // The star is filled for a saved list and outlined otherwise.
            Icon(
                modifier = Modifier.size(config.iconButtonSize),
                imageVector = if (isSavedList) Icons.Filled.Star else Icons.Filled.StarBorder,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSecondary,
            )
            Spacer(modifier = Modifier.width(config.contentSpacing))
            // Because of how the if expression binds, the lowercase and title-case chain applies
            // only to saveButtonLabel; savedButtonLabel is shown exactly as given. For example, a
            // save label of "SAVE" becomes "save" and then "Save", using the default locale.
            val buttonLabel =
                if (isSavedList) strings.savedButtonLabel.asString() else strings.saveButtonLabel.asString()
                    .lowercase(Locale.getDefault())
                    .replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault())
                        else it.toString()
                    }
            Text(
                text = buttonLabel,
                color = MaterialTheme.colorScheme.onSecondary,
                style = config.buttonTextStyle,
            )
        }
    }
}

/**
 * Loads the read-aloud animation from raw resources and recolours it to the current theme. Layers
 * matching the key path "**", "state-layer", "**" get onSecondary, and layers matching "**",
 * "container Bg", "**" get secondary.
 */
@Composable
fun LottieSpeaker(
    isSpeakerPlaying: Boolean
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.read_aloud_animation))

    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = MaterialTheme.colorScheme.onSecondary.toArgb(),
            "**",
            "state-layer",
            "**",
        ),
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR,
            value = MaterialTheme.colorScheme.secondary.toArgb(),
            "**",
            "container Bg",
            "**",
        )
    )

    // Int.MAX_VALUE iterations keep the animation looping for as long as isSpeakerPlaying stays
    // true. When the flag turns false, the progress stops advancing.
    val progress by animateLottieCompositionAsState(composition = composition, isPlaying = isSpeakerPlaying, iterations = Int.MAX_VALUE)
    // While not playing, the frame is forced to progress 0. The speaker therefore shows its first
    // frame instead of freezing wherever the loop stopped.
    LottieAnimation(composition = composition, progress = { if(isSpeakerPlaying)  progress else 0f }, dynamicProperties = dynamicProperties)
}
