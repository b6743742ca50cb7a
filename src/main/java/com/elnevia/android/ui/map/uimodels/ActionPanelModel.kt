/*
 * Holds action panel state; every field except listIds is mutable, and all default to null or
 * false.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.realmmodule.LocationRealm

data class ActionPanelModel(
    var savedLocation: LocationRealm? = null,
    var threeWordAddress: String? = null,
    var isDeepLink: Boolean = false,
    val listIds: String? = null,
    var isAnimateFavoriteBanner: Boolean = false,
    var isRemoveLocationTriggered: Boolean = false
)
