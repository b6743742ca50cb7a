/*
 * Lets a FrameLayout report every touch event to one optional listener before normal dispatch,
 * without changing which view consumes the event. Reporting stays off until
 * setTouchListenerEnabled(true) is called.
 */
package com.elnevia.googlemapscomponent

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchableWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var isTouchListenerEnabled = false
    private var touchListener: NonConsumingTouchListener? = null

    fun isTouchListenerEnabled(): Boolean {
        return isTouchListenerEnabled
    }

    fun setTouchListenerEnabled(isTouchListenerEnabled: Boolean) {
        this.isTouchListenerEnabled = isTouchListenerEnabled
    }

    fun setNonConsumingTouchListener(listener: NonConsumingTouchListener?) {
        this.touchListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (isTouchListenerEnabled) {
            touchListener?.onTouch(event)
        }
        // The result comes from normal dispatch, so children such as the map still receive and
        // handle the same events.
        return super.dispatchTouchEvent(event)
    }

    interface NonConsumingTouchListener {
        fun onTouch(motionEvent: MotionEvent)
    }
}
