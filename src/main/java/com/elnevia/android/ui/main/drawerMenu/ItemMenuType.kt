package com.elnevia.android.ui.main.drawerMenu

/**
 * Enum que representa los tipos de elementos en el menú lateral
 */
enum class ItemMenuType {
    /**
     * Declaration order differs from add order; WAYS_TO_USE and LOCATE_LINK come last here.
     */
    LOGIN,
    EDIT_ACCOUNT,
    MY_LOCATIONS,
    PHOTO_MODE,
    CONNECTED_PLATFORMS,
    DISCOVER_FEATURES,
    HELP_AND_SUPPORT,
    SETTINGS,
    WAYS_TO_USE,
    LOCATE_LINK
}
