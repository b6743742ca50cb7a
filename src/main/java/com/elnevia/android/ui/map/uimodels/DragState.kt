/*
 * Phases of a drag gesture, from start through movement to stop.
 */
package com.elnevia.android.ui.map.uimodels

enum class DragState {
    STARTED, PROGRESS, STOPPED
}
