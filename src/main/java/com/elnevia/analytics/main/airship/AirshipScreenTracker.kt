/*
 * Keeps a back stack of Airship screens and reports a screen to Airship only when the top of the
 * stack changes. trackScreen pushes a new screen, pops back to one already on the stack, and
 * clears the stack before pushing MAP. trackLastScreen compares the top with lastScreen so no
 * screen is reported twice in a row.
 */
package com.elnevia.analytics.main.airship

import com.urbanairship.Airship
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsconnector.ScreenTracker

class AirshipScreenTracker : ScreenTracker {

    private val screenList = mutableListOf<AirshipScreen>()
    private var lastScreen: AirshipScreen? = null

    override fun trackScreen(screen: AirshipScreen, isNeedRemove: Boolean) {
        if (screenList.isEmpty() || screenList.last() != screen || isNeedRemove) {
            if (screenList.contains(screen)) {
                pop(screen, isNeedRemove)
            } else {
                if (screen == AirshipScreen.MAP) {
                    screenList.clear()
                }
                screenList.add(screen)
            }
            trackLastScreen()
        }
    }

    /**
     * Walks down from the top, removing screens above the target, and removes the target too when
     * isNeedRemove is set. For example, with MAP, SEARCH, URL on the stack, popping SEARCH leaves
     * MAP, SEARCH, or just MAP when isNeedRemove is true.
     */
    private fun pop(screen: AirshipScreen, isNeedRemove: Boolean = false) {
        val iterator = screenList.asReversed().iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item != screen) {
                iterator.remove()
            } else {
                if (isNeedRemove) {
                    iterator.remove()
                }
                break
            }
        }
    }

    private fun trackLastScreen() {
        if (screenList.isNotEmpty() && lastScreen != screenList.last()) {
            lastScreen = screenList.last()
            Airship.analytics.trackScreen(lastScreen?.screen)
        }
    }
}
