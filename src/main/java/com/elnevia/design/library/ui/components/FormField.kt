/*
 * Renders a single-line text input with an optional label above a rounded, bordered box, built by
 * wrapping BasicTextField and drawing all decoration inside its decorationBox. The caller owns the
 * text: value is shown as given and edits are only reported through onValueChange, so the field
 * changes on screen only when the caller passes the new value back. Colors, typography and sizes
 * default to W3WTheme values. By default the Done key clears focus, and the Next key moves focus
 * down or clears it when nothing is below. The preview functions at the end render the field in
 * several states inside W3WTheme.
 */
@file:JvmName("FormFieldKt")

package com.elnevia.design.library.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.W3WTheme.colors
import com.elnevia.design.library.ui.theme.W3WTheme.dimensions
import com.elnevia.design.library.ui.theme.W3WTheme.typography

/**
 * The default keyboardActions lambdas capture the focusManager parameter, so passing a custom
 * focusManager also redirects them. Passing your own keyboardActions replaces both the Done and
 * Next behaviour.
 */
@Composable
fun FormField(
    value: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    placeholder: String? = null,
    labelTextStyle: TextStyle = typography.caption1,
    labelTextColor: Color = colors.primary,
    valueTextStyle: TextStyle = typography.body,
    valueTextColor: Color = colors.textPrimary,
    placeHolderTextColor: Color = colors.textPlaceholder,
    valueEnabledBackgroundColor: Color = colors.background,
    valueDisabledBackgroundColor: Color = colors.backgroundDisabled,
    borderRadius: Dp = dimensions.borderRadius,
    borderColor: Color = colors.border,
    borderThickness: Dp = dimensions.borderThickness,
    action: (@Composable () -> Unit)? = null,
    focusManager: FocusManager = LocalFocusManager.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    keyboardActions: KeyboardActions = KeyboardActions(
        onDone = { focusManager.clearFocus(force = true) },
        onNext = {
            if (!focusManager.moveFocus(FocusDirection.Down)) {
                // moveFocus returns false when nothing focusable lies below, as in the last field
                // of a form, so Next then behaves like Done.
                focusManager.clearFocus(force = true)
            }
        }
    ),
    onValueChange: (String) -> Unit,
) {
    // The caller's modifier is applied here and again to the Column inside decorationBox. The
    // cursor is painted in valueTextColor so it matches the typed text.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = valueTextStyle.copy(color = valueTextColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(valueTextColor),
        decorationBox = { innerTextField ->
            Column(modifier = modifier.fillMaxWidth()) {
                //  Display label.
                if (!label.isNullOrEmpty()) {
                    // The label and its 2dp spacer sit in the same branch, so a null or empty
                    // label leaves no gap above the box.
                    Text(
                        text = label,
                        color = labelTextColor,
                        style = labelTextStyle
                    )

                    //  Spacer.
                    Spacer(modifier = Modifier.height(2.dp))
                }

                //  Input.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(borderRadius))
                        .background(
                            color = when (enabled) {
                                // Only the background changes with enabled. The border color and
                                // thickness are the same in both states.
                                true -> valueEnabledBackgroundColor
                                false -> valueDisabledBackgroundColor
                            }
                        )
                        .border(
                            shape = RoundedCornerShape(borderRadius),
                            width = borderThickness,
                            color = borderColor
                        )
                ) {
                    // ConstraintLayout splits the box horizontally, with the text area on the
                    // start side and the optional action row pinned to the end.
                    ConstraintLayout(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        val (textRef, actionsRef) = createRefs()

                        Box(
                            modifier = Modifier
                                .constrainAs(textRef) {
                                    top.linkTo(parent.top)
                                    start.linkTo(parent.start)
                                    // The text area ends 8dp before the action row, and
                                    // fillToConstraints gives it only the width that is left. A
                                    // wide action therefore shrinks the text rather than
                                    // overlapping it. Because this margin supplies the gap, the
                                    // padding below sets no end padding.
                                    end.linkTo(actionsRef.start, margin = 8.dp)
                                    width = Dimension.fillToConstraints
                                }
                                .padding(
                                    start = dimensions.paddingLarge,
                                    top = dimensions.paddingLarge,
                                    bottom = dimensions.paddingLarge
                                )
                        ) {
                            // The placeholder and innerTextField are drawn in the same Box and
                            // overlap at the same start position. The placeholder shows only while
                            // value is empty, and it disappears once the caller passes back a
                            // non-empty value.
                            if (value.isEmpty() && placeholder != null) {
                                Text(
                                    text = placeholder,
                                    style = valueTextStyle.copy(color = placeHolderTextColor)
                                )
                            }
                            innerTextField()
                        }

                        Row(
                            modifier = Modifier.constrainAs(actionsRef) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end, margin = 8.dp)
                                // The action row stretches from the parent's top to its bottom,
                                // and CenterVertically centers the action against the padded
                                // height of the text area. If action is null, the row stays empty,
                                // but the text still stops 8dp short of its start.
                                height = Dimension.fillToConstraints
                            },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The action composable is invoked inside a Row, so any items it emits
                            // are laid out side by side from the start.
                            action?.invoke()
                        }
                    }
                }
            }
        }
    )
}

/**
 * Every preview passes onValueChange = {}, so typing in an interactive preview never changes the
 * displayed value. This case shows the placeholder because value is empty.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun FormFieldLightEnabledWithPlaceholder() {
    W3WTheme {
        FormField(
            label = "input label",
            placeholder = "enter something",
            enabled = true,
            value = "",
            onValueChange = {}
        )
    }
}

/**
 * With enabled = false the box uses valueDisabledBackgroundColor. The placeholder is hidden
 * because value is non-empty.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun FormFieldLightDisabledWithText() {
    W3WTheme {
        FormField(
            label = "input label",
            placeholder = "enter something",
            enabled = false,
            value = "something",
            onValueChange = {}
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun FormFieldLightEnabledWithText() {
    W3WTheme {
        FormField(
            label = "input label",
            placeholder = "enter something",
            enabled = true,
            value = "hey",
            onValueChange = {}
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun FormFieldNightEnabledWithText() {
    W3WTheme {
        FormField(
            label = "input label",
            placeholder = "enter something",
            enabled = true,
            value = "all good",
            onValueChange = {}
        )
    }
}

/**
 * The label and placeholder use right-to-left script, while the value stays left-to-right text.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun FormFieldLightEnabledWithTextRtl() {
    W3WTheme {
        FormField(
            label = "تَصميم",
            placeholder = "تَصميم",
            enabled = true,
            value = "value....",
            onValueChange = {}
        )
    }
}
