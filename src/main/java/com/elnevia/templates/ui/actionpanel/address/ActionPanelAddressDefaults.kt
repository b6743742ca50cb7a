/*
 * Assembles an ActionPanelAddressLayoutConfig from text styles, paddings, spacing and copy-button
 * flags, each with an overridable default. The defaults read MaterialTheme typography and
 * ElneviaAddressDefaults, so the builder is @Composable and can only run inside composition.
 */
package com.elnevia.templates.ui.actionpanel.address

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.components.ElneviaAddressDefaults

object ActionPanelAddressDefaults {
    /**
     * The second-address and nearest-place styles default to the theme's titleLarge and bodySmall.
     * Content padding defaults to 16 dp start, 12 dp end and 20 dp top and bottom. The copy button
     * is visible and enabled unless the caller passes false.
     */
    @Composable
    fun defaultLayoutConfig(
        addressTextStyles: ElneviaAddressDefaults.TextStyles = ElneviaAddressDefaults.defaultTextStyles(),
        secondAddressTextStyles: TextStyle = MaterialTheme.typography.titleLarge,
        nearestPlaceTextStyle: TextStyle = MaterialTheme.typography.bodySmall,
        contentPadding: PaddingValues = PaddingValues(
            start = 16.dp,
            top = 20.dp,
            end = 12.dp,
            bottom = 20.dp
        ),
        contentSpacing: Dp = 4.dp,
        nearestPlaceTextPadding: PaddingValues = PaddingValues(top = 4.dp),
        secondAddressTextPadding: PaddingValues = PaddingValues(top = 4.dp),
        secondAddressSkeletonViewPadding: PaddingValues = PaddingValues(top = 12.dp),
        isCopyButtonVisible: Boolean = true,
        isCopyButtonEnabled: Boolean = true,
    ): ActionPanelAddressLayoutConfig {
        // Arguments are passed by name, so their order here can differ from the parameter list.
        return ActionPanelAddressLayoutConfig(
            addressTextStyles = addressTextStyles,
            secondAddressTextStyles = secondAddressTextStyles,
            nearestPlaceTextStyle = nearestPlaceTextStyle,
            contentPadding = contentPadding,
            secondAddressTextPadding = secondAddressTextPadding,
            secondAddressSkeletonViewPadding = secondAddressSkeletonViewPadding,
            nearestPlaceTextPadding = nearestPlaceTextPadding,
            contentSpacing = contentSpacing,
            isCopyButtonVisible = isCopyButtonVisible,
            isCopyButtonEnabled = isCopyButtonEnabled
        )
    }
}
