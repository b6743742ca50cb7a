/*
 * Inflates a panel with three collapsible sections and a close button. Each header toggles its own
 * sub-item. The header's selected state and arrow icon follow that sub-item's visibility. Closing
 * is left to the caller through a callback.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.elnevia.android.R
import com.elnevia.android.databinding.LayoutGpsAccuracyBinding
import com.elnevia.android.utils.extensions.requestAccessibilityFocus

/**
 * [FrameLayout] that shows a popup layout with details about 'GPS accuracy'
 */


class GPSAccuracyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout as soon as the instance is built.
     */
    private val binding =
        LayoutGpsAccuracyBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        setClickListeners()
        // Accessibility focus is requested during construction, before the view is attached to any
        // window.
        binding.accuracyTextView.requestAccessibilityFocus()
    }

    private fun setClickListeners() {
        binding.apply {
            expandView1.setOnClickListener {
                handleExpandList(expandView1, subItem1)
            }
            expandView2.setOnClickListener {
                handleExpandList(expandView2, subItem2)
            }
            expandView3.setOnClickListener {
                handleExpandList(expandView3, subItem3)
            }
        }
    }

    /**
     * Setting a click listener replaces the previous one, so only the latest callback runs.
     * Nothing here hides the panel, so the callback must do it.
     */
    fun setCloseClickListener(callback: () -> Unit) {
        binding.closeButton.setOnClickListener {
            callback()
        }
    }


    /**
     * Handle the expand list views
     */
    private fun handleExpandList(expandView: TextView, subItem: View) {
        // Selection is worked out from visibility rather than stored. A GONE sub-item means this
        // click expands it. An INVISIBLE sub-item counts as expanded, so the click switches it to
        // GONE.
        expandView.isSelected = subItem.visibility == View.GONE
        if (expandView.isSelected) {
            subItem.visibility = View.VISIBLE
            // The up arrow in the end slot marks the expanded state. The zeros clear the start,
            // top and bottom drawables.
            expandView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_up_arrow, 0
            )
        } else {
            subItem.visibility = View.GONE
            expandView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_down_arrow, 0
            )
        }
    }
}
