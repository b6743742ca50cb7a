/*
 * Groups a button's label, click action and enabled flag, which defaults to true.
 */
package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components

data class ButtonConfig(
    val title: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true
)
