package com.elnevia.android.ui.richcontent

/**
 * Use this interface to define the actions desired from user interactions with
 * RichContent's actions.
 *
 */
interface ActionClickHandler {

    /**
     * Called once a RichContent's action is clicked.
     *
     * @param deeplinkValue The action's deeplink value i.e. https://google.com.
     */
    fun onActionClicked(deeplinkValue: String)
}
