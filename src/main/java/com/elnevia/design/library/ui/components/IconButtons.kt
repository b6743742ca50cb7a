/*
 * Three public composables draw a round icon button and differ only in their default theme
 * colours. Each passes every argument unchanged to the private IconButton. IconButton keeps the
 * current background in remembered state. A touch swaps that background to the ripple colour on
 * press, restores it on release or cancel, and calls onClick on release. A disabled button is
 * drawn at half opacity and gets no touch handler, so it never reacts to touches.
 */
package com.elnevia.design.library.ui.components

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import com.elnevia.design.library.ui.theme.W3WTheme

@Composable
fun FilledIconButton(
    icon: Painter,
    buttonSize: IconButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = W3WTheme.colors.buttonPrimary,
    backgroundRipple: Color = W3WTheme.colors.buttonPrimaryVariant,
    textColor: Color = W3WTheme.colors.onButtonPrimary,
    iconContentDescription: String? = null
) {
    IconButton(
        painter = icon,
        backgroundColor = backgroundColor,
        backgroundRipple = backgroundRipple,
        buttonSize = buttonSize,
        textColor = textColor,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        iconContentDescription = iconContentDescription
    )
}

/**
 * Same as FilledIconButton, but the default colours come from the theme's outline button colours.
 */
@Composable
fun GhostFilledIconButton(
    icon: Painter,
    buttonSize: IconButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = W3WTheme.colors.buttonOutline,
    backgroundRipple: Color = W3WTheme.colors.buttonOutlineVariant,
    textColor: Color = W3WTheme.colors.onButtonOutline,
    iconContentDescription: String? = null
) {
    IconButton(
        painter = icon,
        backgroundColor = backgroundColor,
        backgroundRipple = backgroundRipple,
        buttonSize = buttonSize,
        textColor = textColor,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        iconContentDescription = iconContentDescription
    )
}

/**
 * Same as FilledIconButton, but the default colours come from the theme's text button colours.
 */
@Composable
fun OutlinedIconButton(
    icon: Painter,
    buttonSize: IconButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = W3WTheme.colors.buttonText,
    backgroundRipple: Color = W3WTheme.colors.buttonTextVariant,
    textColor: Color = W3WTheme.colors.onButtonText,
    iconContentDescription: String? = null
) {
    IconButton(
        painter = icon,
        backgroundColor = backgroundColor,
        backgroundRipple = backgroundRipple,
        buttonSize = buttonSize,
        textColor = textColor,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        iconContentDescription = iconContentDescription
    )
}

@Composable
private fun IconButton(
    painter: Painter,
    backgroundColor: Color,
    backgroundRipple: Color,
    buttonSize: IconButtonSize,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconContentDescription: String? = null
) {
    // The state is remembered without keys, so it keeps its first value across recompositions.
    // Only the touch handler below writes to it afterwards.
    val buttonBackgroundColor = remember {
        mutableStateOf(backgroundColor)
    }
    // Order matters here. The clip comes before the background so that the fill is a circle of
    // buttonSize.toSize(). The alpha comes first, so a disabled button is drawn at 0.5 opacity and
    // an enabled one at 1.0.
    Box(
        modifier = modifier
            .alpha(if (enabled) 1.0f else 0.5f)
            .size(buttonSize.toSize())
            .clip(CircleShape)
            .background(buttonBackgroundColor.value)
            .then(if (!enabled) Modifier else Modifier
                .pointerInteropFilter(
                    onTouchEvent = remember(
                        buttonBackgroundColor,
                        backgroundRipple,
                        backgroundColor,
                        enabled,
                        onClick
                    ) {
                        // Show the ripple colour while pressed, restore it on release or cancel
                        { event: MotionEvent ->
                            when (event.action) {
                                // Pressing shows backgroundRipple until the gesture ends.
                                MotionEvent.ACTION_DOWN -> {
                                    buttonBackgroundColor.value = backgroundRipple
                                }
                                // Releasing restores the normal colour and calls onClick. No check
                                // is made that the pointer is still over the button.
                                MotionEvent.ACTION_UP -> {
                                    buttonBackgroundColor.value = backgroundColor
                                    if (enabled) onClick()
                                }
                                // A cancelled gesture only restores the colour and never calls
                                // onClick.
                                MotionEvent.ACTION_CANCEL -> {
                                    buttonBackgroundColor.value = backgroundColor
                                }
                            }
                            // Every event is reported as consumed, including actions the when
                            // ignores, such as ACTION_MOVE. This keeps the rest of the gesture, up
                            // to its UP or CANCEL, coming to this Box.
                            true
                        }
                    }
                )),
        contentAlignment = Alignment.Center
    ) {
        // The icon fills the button minus buttonSize.toPadding() on each side and is tinted with
        // textColor.
        Icon(
            painter = painter,
            modifier = Modifier
                .fillMaxSize()
                .padding(buttonSize.toPadding()),
            contentDescription = iconContentDescription,
            tint = textColor
        )
    }
}
