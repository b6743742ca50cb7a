/*
 * Groups the text styles, paddings, spacing and copy-button flags of an address action panel into
 * one immutable value.
 */
package com.elnevia.templates.ui.actionpanel.address

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.elnevia.design.library.ui.components.ElneviaAddressDefaults

/**
 * Visibility and enablement of the copy button are separate flags, so a shown button can still be
 * disabled.
 */
data class ActionPanelAddressLayoutConfig(
    val addressTextStyles: ElneviaAddressDefaults.TextStyles,
    val secondAddressTextStyles: TextStyle,
    val nearestPlaceTextStyle: TextStyle,
    val contentPadding: PaddingValues,
    val secondAddressTextPadding: PaddingValues,
    val secondAddressSkeletonViewPadding: PaddingValues,
    val nearestPlaceTextPadding: PaddingValues,
    val contentSpacing: Dp,
    val isCopyButtonVisible: Boolean,
    val isCopyButtonEnabled: Boolean
)
