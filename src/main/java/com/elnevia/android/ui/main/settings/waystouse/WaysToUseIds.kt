/*
 * Identifies the seven cards, and the constant order matches the order of WaysToUseBuilder's list.
 */
package com.elnevia.android.ui.main.settings.waystouse

enum class WaysToUseIds{
    DELIVERY, VEHICLE, SAVE, LIST, SHARE, PLAN, EMERGENCY
}
