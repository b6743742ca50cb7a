/*
 * Lists the two map styles that a ChangeMapTypeIcon action can carry.
 */
package com.elnevia.android.ui.map.action

enum class MapType {
    NORMAL, SATELLITE
}
