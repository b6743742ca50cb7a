/*
 * Waits for the next layout change, detaches itself, then reports how far the done panel's top
 * sits above the root's bottom.
 */
package com.elnevia.android.ui.main.refactor

import android.view.View

internal class PhotosLayoutChangeListener(private val mainActivity: MainActivityNew) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Runs once: reports the action panel offset after the first layout pass
        view.removeOnLayoutChangeListener(this)
        // Measured after layout so both values are final; root height 2000 and panel top 1700 give
        // an offset of 300.
        val offset =
            mainActivity.binding.rootLayout.height - mainActivity.binding.selectLocationDoneLayout.top
        mainActivity.viewModel.onActionPanelTranslationAnimated(offset)
    }
}
