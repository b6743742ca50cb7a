package com.elnevia.feature.aichat.network.model

/**
 * Each object's value holds the function name string, which need not match the object name:
 * AddLocationToList carries "save_elnevia_location".
 */
sealed class FollowUpActionFunctionName(val value: String) {

    /**
     * Open ElneVia app.
     */
    data object GetElneviaUrl : FollowUpActionFunctionName("get_elnevia_url")

    /**
     * Navigate to ElneVia location.
     */
    data object GetNavUrl : FollowUpActionFunctionName("get_nav_url")

    /**
     * Access an Uber ride to elnevia location.
     */
    data object GetUberUrl : FollowUpActionFunctionName("get_uber_url")

    /**
     * Create a saved location list.
     */
    data object CreateSavedLocationList : FollowUpActionFunctionName("create_saved_location_list")

    /**
     * Add location to list.
     */
    data object AddLocationToList : FollowUpActionFunctionName("save_elnevia_location")
}
