/*
 * The destination that IntentParser hands to the launching activity: coordinates plus an address
 * label.
 */
package com.elnevia.android.ui.customdirections

data class DestinationPoint(
    val latitude: Double,
    val longitude: Double,
    val threeWordAddress: String
)
