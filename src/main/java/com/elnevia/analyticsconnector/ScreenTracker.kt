/*
 * Reports screen views as AirshipScreen values; isNeedRemove defaults to false.
 */
package com.elnevia.analyticsconnector

interface ScreenTracker {
    fun trackScreen(screen: AirshipScreen, isNeedRemove: Boolean = false)
}
