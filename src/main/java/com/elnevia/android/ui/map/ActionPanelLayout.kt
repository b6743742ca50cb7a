/*
 * A FrameLayout that claims every touch in onInterceptTouchEvent, so touches inside it reach its
 * own onTouchEvent.
 */
package com.elnevia.android.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class ActionPanelLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        //intercept all touches so child views never receive them
        return true
    }
}
