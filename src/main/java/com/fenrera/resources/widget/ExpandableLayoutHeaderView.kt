/*
 * Shows an up or down arrow at the end of a text header, toggled by clicks.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fenrera.resources.R

class ExpandableLayoutHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var isExpanded = false

    init {
        // isExpanded is already false here, so the view starts with the down arrow.
        updateDrawable()
    }

    fun setOnExpandedStateChangedCallback(onExpandedSateChanged: (Boolean) -> Unit) {
        // Replaces any earlier click listener; the callback receives the new state before the
        // arrow updates.
        setOnClickListener {
            isExpanded = !isExpanded
            onExpandedSateChanged(isExpanded)
            updateDrawable()
        }
    }

    /**
     * Changes the state silently: the callback used for clicks is not called.
     */
    fun setExpanded(isExpanded: Boolean) {
        if (this.isExpanded != isExpanded) {
            this.isExpanded = isExpanded
            updateDrawable()
        }
    }

    fun isExpanded() = isExpanded

    private fun updateDrawable() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (isExpanded) R.drawable.ic_up_arrow else R.drawable.ic_down_arrow, 0)
    }
}
