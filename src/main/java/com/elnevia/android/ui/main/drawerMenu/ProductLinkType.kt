package com.elnevia.android.ui.main.drawerMenu

/**
 * Enum que representa los tipos de productos y enlaces en el menú lateral
 */
enum class ProductLinkType {
    ELNEVIA_PRO,
    /**
     * These six are declared in the same order createProductLinks adds them.
     */
    PRODUCTS,
    BUSINESS_DEV,
    DEVELOP,
    SHARE_APP,
    SIGN_SHOP,
    PRIVACY_AND_TERMS
}
