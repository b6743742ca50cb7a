/*
 * Holds composable lambdas that each render ActionPanelAddLabel with a fixed set of preview
 * strings and accessibility text, for previews of its states. The states are no label, a short
 * label, an Arabic label and a long label. Some of these are also rendered inside W3WTheme or
 * MaterialTheme, light or dark. Each themed lambda passes an earlier-declared lambda as its
 * content, so the two share one setup. Top-level properties in a Kotlin file initialise in textual
 * order, so that referenced content must stay declared above the wrapper that uses it.
 */
package com.elnevia.templates.ui.actionpanel.addlabel

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.ui.utils.PreviewUtils

/**
 * Leaves out the label argument, so the panel renders with whatever default ActionPanelAddLabel
 * gives label, which is the "no label yet" state.
 */
internal val previewDefault: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility
    )
}

/**
 * A short English label next to the English strings shows the filled state for comparison with
 * previewDefault.
 */
internal val previewLabel: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My Label"
    )
}

/**
 * Uses the Arabic string set and an Arabic label together, so the labels, the accessibility text
 * and the entered text all come from the same language.
 */
internal val previewArabicLabel: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceStringArabic.addLabelStrings,
        accessibility = PreviewUtils.previewResourceStringArabic.addLabelAccessibility,
        label = "التسمية الخاصة بي"
    )
}

/**
 * Renders previewArabicLabel inside W3WTheme with its default arguments. previewArabicLabel must
 * be initialised before this lambda runs, or content would be null.
 */
internal val previewWithTheme: @Composable () -> Unit = {
    W3WTheme(
        content = previewArabicLabel
    )
}

/**
 * A label far longer than one line stresses how the panel wraps or truncates text inside its
 * bounds.
 */
internal val previewLongLabel: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My long long long long long long long long long long long text label end."
    )
}

internal val previewDefaultAlt: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility
    )
}

internal val previewLabelAlt: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My Label"
    )
}

/**
 * Same setup as previewArabicLabel, kept as a separate value so that previewDarkTheme owns its own
 * content lambda.
 */
internal val previewArabicDarkLabel: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceStringArabic.addLabelStrings,
        accessibility = PreviewUtils.previewResourceStringArabic.addLabelAccessibility,
        label = "التسمية الخاصة بي"
    )
}

/**
 * Passes darkTheme = true so the Arabic label renders with W3WTheme's dark colours instead of its
 * default.
 */
internal val previewDarkTheme: @Composable () -> Unit = {
    W3WTheme (
        darkTheme = true,
        content = previewArabicDarkLabel
    )
}

internal val previewLongLabelAlt: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My long long long long long long long long long long long text label end."
    )
}

internal val previewDefaultAlt2: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility
    )
}

internal val previewLabelAlt2: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My Label"
    )
}

/**
 * Arabic content for previewMaterialTheme, built like previewArabicLabel but kept separate.
 */
internal val previewArabicMaterial: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceStringArabic.addLabelStrings,
        accessibility = PreviewUtils.previewResourceStringArabic.addLabelAccessibility,
        label = "التسمية الخاصة بي"
    )
}

/**
 * Wraps the Arabic preview in plain MaterialTheme rather than W3WTheme, so it uses MaterialTheme's
 * default colour scheme.
 */
internal val previewMaterialTheme: @Composable () -> Unit = {
    MaterialTheme(
        content = previewArabicMaterial
    )
}

internal val previewLongLabelAlt2: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My long long long long long long long long long long long text label end."
    )
}

internal val previewDefaultAlt3: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility
    )
}

internal val previewLabelAlt3: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My Label"
    )
}

internal val previewArabicDark: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceStringArabic.addLabelStrings,
        accessibility = PreviewUtils.previewResourceStringArabic.addLabelAccessibility,
        label = "التسمية الخاصة بي"
    )
}

/**
 * darkColorScheme() with no arguments supplies Material3's stock dark palette, giving a dark
 * render without W3WTheme.
 */
internal val previewMaterialDark: @Composable () -> Unit = {
    MaterialTheme(
        colorScheme = darkColorScheme(),
        content = previewArabicDark
    )
}

/**
 * Last long-label variant, with the same text as previewLongLabel, so every group has a wrapping
 * case.
 */
internal val previewLongLabelAlt3: @Composable () -> Unit = {
    ActionPanelAddLabel(
        labels = PreviewUtils.previewResourceString.addLabelStrings,
        accessibility = PreviewUtils.previewResourceString.addLabelAccessibility,
        label = "My long long long long long long long long long long long text label end."
    )
}
