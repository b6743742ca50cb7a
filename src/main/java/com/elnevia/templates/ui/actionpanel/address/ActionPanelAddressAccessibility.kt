/*
 * Holds the UiText accessibility description for the address panel's copy button.
 */
package com.elnevia.templates.ui.actionpanel.address

import com.elnevia.core.designsystem.utils.UiText

data class ActionPanelAddressAccessibility(
    val copyButtonDescription: UiText
)
