/*
 * A NestedScrollView that forwards scroll changes to an OnScrollChangeListenerCompat through
 * setScrollListener. It also keeps a view-tree scroll listener that reports only real position
 * changes, and a layout listener that re-attaches it.
 */
package com.elnevia.android.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import kotlin.math.roundToLong

class ListanableNestedScrollView(context: Context, attrs: AttributeSet) :
    NestedScrollView(context, attrs) {

    private var onScrollChangeListener: OnScrollChangeListenerCompat? = null
    private var oldScrollY: Long = 0
    private var oldScrollX: Long = 0

    /**
     * Reports only when the position differs from the last one reported. For example, after
     * (0,120), a change to (0,150) passes old values (0,120) and then stores 150.
     */
    private val observerOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        val scrollX = scrollX.toDouble().roundToLong()
        val scrollY = scrollY.toDouble().roundToLong()

        if (scrollX == oldScrollX && scrollY == oldScrollY)
            return@OnScrollChangedListener

        onScrollChangeListener?.onScrollChange(
            this,
            scrollX.toInt(),
            scrollY.toInt(),
            oldScrollX.toInt(),
            oldScrollY.toInt()
        )
        oldScrollX = scrollX
        oldScrollY = scrollY
    }

    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (viewTreeObserver.isAlive) {
                // Removing the listener first keeps repeated layout passes from adding it twice.
                // The isAlive check guards against a dead observer, which throws.
                viewTreeObserver.removeOnScrollChangedListener(observerOnScrollChangedListener)
                viewTreeObserver.addOnScrollChangedListener(observerOnScrollChangedListener)
            }
        }

    fun setScrollListener(onScrollChangeListener: OnScrollChangeListenerCompat) {
        setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    fun removeScrollListener() {
    }

}
