package com.elnevia.movabletagview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Handle at the free end of the callout line. It ignores touches until unlockAnchor is called,
 * so the line can't be moved before the screen allows it.
 */
class DragLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isAnchorLocked = true

    fun unlockAnchor() {
        isAnchorLocked = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (isAnchorLocked) false else super.dispatchTouchEvent(event)
    }
}
