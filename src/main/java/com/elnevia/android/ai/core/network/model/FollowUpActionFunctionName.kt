/*
 * Wraps each follow-up action function's exact string in a singleton object under a sealed base.
 */
package com.elnevia.android.ai.core.network.model

/**
 * Match on value, not the object name: AddLocationToList carries "save_elnevia_location".
 */
sealed class FollowUpActionFunctionName(val value: String) {
    data object AddLocationToList: FollowUpActionFunctionName("save_elnevia_location")
    data object GetElneviaUrl: FollowUpActionFunctionName("get_elnevia_url")
    data object CreateSavedLocationList: FollowUpActionFunctionName("create_saved_location_list")
    data object GetNavUrl: FollowUpActionFunctionName("get_nav_url")
    /**
     * Because the base is sealed, a when over these five objects needs no else branch.
     */
    data object GetUberUrl: FollowUpActionFunctionName("get_uber_url")
}
