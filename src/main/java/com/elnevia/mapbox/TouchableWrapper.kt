package com.elnevia.mapbox

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchableWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only observes the event. It returns nothing, so it cannot decide whether the event is
     * consumed.
     */
    interface NonConsumingTouchListener {
        fun onTouch(motionEvent: MotionEvent)
    }

    private var touchListener: NonConsumingTouchListener? = null

    var isTouchListenerEnabled = false

    fun setNonConsumingTouchListener(pMapListener: NonConsumingTouchListener?) {
        touchListener = pMapListener
    }

    /**
     * Overrides the motion events such that if the touch listener is enabled, children do
     * not receive a chance to receive the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchListenerEnabled) {
            touchListener?.onTouch(ev)
            // Returning true claims the whole gesture, even with no listener set, so the children
            // never see it.
            return true
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }

}
