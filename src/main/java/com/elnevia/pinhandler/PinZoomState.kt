/*
 * Lists zoom steps 0 to 3, which the drawers compare numerically by value.
 */
package com.elnevia.pinhandler

enum class PinZoomState(val value: Int) {
    ZOOM_STATE_0(0),
    ZOOM_STATE_1(1),
    ZOOM_STATE_2(2),
    ZOOM_STATE_3(3),
}
