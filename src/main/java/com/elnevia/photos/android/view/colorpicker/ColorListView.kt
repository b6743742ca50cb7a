/*
 * Builds a row or column of ItemColorView children, one per color, each labelled for accessibility
 * and reporting its color index when clicked, and looks children up by color through the lazily
 * found itemColor view.
 */
package com.elnevia.photos.android.view.colorpicker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.elnevia.photos.android.R

class ColorListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Found among this layout's descendants on first access, so a view with that id must exist by
     * then.
     */
    private val itemColor: View by lazy { findViewById(R.id.itemColor)!! }

    fun initLayout(
        orientation: Int,
        colors: List<Int>,
        labels: List<String>,
        onItemClicked: (View, Int) -> Unit
    ) {

        this.orientation = orientation

        colors.forEach { color ->

            val itemColorView = ItemColorView(context)
            // indexOf returns the first match, so duplicate colors share the first label and the
            // first index.
            itemColorView.contentDescription = labels[colors.indexOf(color)]
            itemColor.setBackgroundColor(color)

            itemColorView.setOnClickListener {
                onItemClicked(it, colors.indexOf(color))
            }

            addView(itemColorView)
        }
    }

    fun getItemColorView(color: Int?): View? {
        // A null color never matches, so the result is null, as it is when there are no children.
        for (childViewIndex in 0 until childCount) {
            val itemColorView = getChildAt(childViewIndex)
            val drawableColor = itemColor.background as ColorDrawable

            if (color != null && drawableColor.color == color)
                return itemColorView
        }

        return null
    }
}
