/*
 * Extends the material text input layout so that its label's collapsed position is adjusted on
 * each layout pass. Three reflection handles are resolved once at construction and kept in fields.
 * If any lookup fails, all three are cleared and onLayout behaves like the plain superclass.
 */
package com.elnevia.android.utils.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputLayout

import java.lang.reflect.Method

/**
 * Works around the TextInputLayout label overlapping the text by reading the label's collapsed bounds
 * through reflection, adjusting their left edge to the edit text and recalculating them on layout.
 */
class EmailTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    TextInputLayout(context, attrs, defStyle) {

    /**
     * A null value here disables the adjustment in onLayout.
     */
    private var collapsingTextHelper: Any? = null
    /**
     * Holds the helper's own Rect object, obtained through the field, so setting its left edge
     * changes the helper's state directly.
     */
    private var bounds: Rect? = null
    private var recalculateMethod: Method? = null

    /**
     * Runs after the superclass constructor, so the helper field already holds an instance. Any
     * failure, such as a missing field or a failed cast, resets all three handles together.
     */
    init {
        try {
            collapsingTextHelper = TextInputLayout::class.java.getDeclaredField("collapsingTextHelper").apply {
                isAccessible = true
            }.get(this)
            bounds = collapsingTextHelper!!.javaClass.getDeclaredField("collapsedBounds").apply {
                isAccessible = true
            }.get(collapsingTextHelper) as Rect
            recalculateMethod = collapsingTextHelper!!.javaClass.getDeclaredMethod("recalculate")
        } catch (e: Exception) {
            collapsingTextHelper = null
            bounds = null
            recalculateMethod = null
            e.printStackTrace()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Skips the adjustment when the reflection lookups failed in init.
        collapsingTextHelper ?: return
        try {
            // For example, an edit text placed at left 12 with paddingLeft 16 gives 28 as the
            // label's new left edge.
            val fixedLeft: Int? = this.editText?.let {
                it.paddingLeft + it.left
            }
            fixedLeft?.let {
                bounds?.let { bounds ->
                    bounds.left = it
                }
            }
            // Recalculation runs after the bounds are changed so the helper uses the new left
            // edge. Any exception is printed, and the layout done by super.onLayout remains in
            // place.
            recalculateMethod?.invoke(collapsingTextHelper)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
