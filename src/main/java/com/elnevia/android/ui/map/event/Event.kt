/*
 * Kinds of map change that a MapEvent can carry.
 */
package com.elnevia.android.ui.map.event

enum class Event {
    LOCATION_CHANGED,
    ZOOM_CHANGED
}
