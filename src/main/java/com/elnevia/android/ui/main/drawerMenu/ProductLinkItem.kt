package com.elnevia.android.ui.main.drawerMenu

import com.elnevia.core.designsystem.utils.UiText

/**
 * Modelo de datos para representar un enlace de producto en el menú lateral
 */
data class ProductLinkItem(
    val type: ProductLinkType,
    val name: UiText,
)
