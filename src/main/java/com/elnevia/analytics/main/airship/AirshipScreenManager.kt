package com.elnevia.analytics.main.airship

import com.urbanairship.UAirship

/**
 * Keeps a stack of the screens the user has navigated through and reports
 * the current one to Airship as a "screen" event.
 */

class AirshipScreenManager {
    /**
     * State lives in the companion, so one stack is shared by every caller.
     */
    companion object {
        private var lastScreen: AirshipScreen? = null

        private val screenList: MutableList<AirshipScreen> = mutableListOf()

        /**
         * Adds the latest screen to the list to keep track of the
         * old screens, so going back returns to the correct screen
         * - only if it has been tracked first.

         * @param screen Enum corresponding the screen the user has navigated
         */
        fun trackScreen(screen: AirshipScreen, isNeedRemove: Boolean = false) {
            // Tracking the screen already on top does nothing unless it should be removed.
            if (screenList.isNotEmpty() && screenList.last() == screen && !isNeedRemove)
                return

            if (screenList.contains(screen)) {
                // E.g. [MAP, SEARCH, URL] with SEARCH gives [MAP, SEARCH]; with isNeedRemove it
                // gives [MAP].
                pop(screen, isNeedRemove)
            } else {
                // A MAP not already in the stack starts a new history.
                if (screen == AirshipScreen.MAP) {
                    screenList.clear()
                }
                screenList.add(screen)
            }

            trackLastScreen()
        }

        /**
         * Removes the screens tracked after the given screen, and the given
         * screen itself too if isNeedRemove is set.
         */
        private fun pop(screen: AirshipScreen, isNeedRemove: Boolean = false) {
            // Removing through the reversed view deletes from the end of screenList itself.
            val iterator = screenList.asReversed().iterator()
            while (iterator.hasNext()) {
                if (iterator.next() != screen) {
                    iterator.remove()
                } else {
                    if (isNeedRemove) {
                        iterator.remove()
                    }
                    break
                }
            }
        }

        /**
         * Reports the current screen to Airship when it differs from the last reported one.
         */
        private fun trackLastScreen() {
            if (screenList.isNotEmpty()) {
                if (lastScreen != screenList.last()) {
                    lastScreen = screenList.last()
                    UAirship.shared().analytics.trackScreen(lastScreen?.screen)
                }
            }
        }
    }
}
