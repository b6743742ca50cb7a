package com.elnevia.sharingsettings.dataselector

/**
 * The restart button of activity_data_selector.
 */
interface W3wDataSelectorCallbacks {
    fun restartApp()
}
