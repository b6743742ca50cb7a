package com.elnevia.android.ui.main.drawerMenu

/**
 * Enum que representa los enlaces sociales en el pie del menú
 */
enum class FooterMenuType {
    /**
     * Footer wraps one of only these two social link values.
     */
    TWITTER,
    INSTAGRAM
}
