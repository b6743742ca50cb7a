/*
 * Names the actions the map model hands to the screen; the constants mix naming styles, and Java's
 * valueOf and name() use the exact spelling, so renaming one changes any lookup by string.
 */
package com.elnevia.mapmodel.utils;

/**
 * The kinds of action the map model asks the screen to carry out.
 */
public enum MapActionType {
    /**
     * ordinal() follows declaration order, so inserting a constant shifts the ordinal of every
     * later one.
     */
    Map,
    ActionPanel,
    ACTION_PANEL_BUTTONS,
    ACTION_PANEL_REMOVE_SAVED_CONFIRMATION,
    ACTION_PANEL_SAVE_ADDRESS_TO_DEFAULT_LIST,
    ACTION_PANEL_SAVE_ADDRESS_TO_LIST,
    ACTION_PANEL_SHOW_USAGE_CONGRATS,
    ActionPanelLogDirections,
    ActionPanelLogShare,
    ActionPanelRemoveNoteMapToast,
    ActionPanelSaveAddressMapToast,
    ActionPanel_RemoveSavedAddress,
    AirshipMapScreenClosed,
    AirshipMapScreenOpened,
    AlertLoginReminder,
    AlertUsageCongrats,
    AnalyticsError,
    Analytics_SELECT_SEARCH_SUGGESTION,
    ConfirmationRemoveSavedAddress,
    FlowAddNote,
    LogAnalyticsSelectRecentAddress,
    LogSearchPhoto,
    LogSelectRecentAddress,
    LogSelectSavedAddress,
    SaveLocationToDefaultList,
    SaveOrRemoveNote,
    SearchStart,
}
