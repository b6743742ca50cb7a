package com.elnevia.mapsearch.ui.search

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the layout of [rootView] and calls [onKeyboardHidden] when the soft keyboard, once
 * shown (the window lost more than [keyboardHeight] pixels), goes away again.
 */
class KeyboardStateListener(
    private val rootView: View,
    private val keyboardHeight: Int,
    private val onKeyboardHidden: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var isKeyboardShown = false

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val shown = rootView.rootView.height - visible.height() > keyboardHeight
        if (isKeyboardShown && !shown) onKeyboardHidden()
        isKeyboardShown = shown
    }
}
