package com.elnevia.android.ui.main.drawerMenu

import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.core.designsystem.utils.UiText

/**
 * Modelo de datos para representar un elemento en el menú lateral
 */
data class ItemMenu(
    val type: ItemMenuType,
    val name: UiText,
    val icon: UiImage,
    val isShowBadge: Boolean = false,
    val isLocked: Boolean = false,
)
