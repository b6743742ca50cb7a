package com.elnevia.android.ui.main.settings.viewmodel

/**
 * Used to specify which menu item clicked event must navigate to another destination.
 */
enum class DrawerMenuNavigation {

    /**
     * Values reach observers through DrawerMenuViewModel.handleOnItemClicked, which posts them to
     * drawerMenuNavigationLiveData.
     */
    LOGIN,

    /**
     * Used when events that don't need to navigate to another destination occur.
     */
    IDLE,

    UPDATE_ACCOUNT,

    MY_LOCATIONS,

    PHOTO_MODE,

    DISCOVER_FEATURES,

    HELP_AND_SUPPORT,

    SETTINGS,

    PRODUCTS,

    BUSINESS_DEV,

    DEVELOP,

    SHARE_APP,

    SIGN_SHOP,

    TWITTER,

    INSTAGRAM,

    PRIVACY_AND_TERMS,

    WAYS_TO_USE
}
