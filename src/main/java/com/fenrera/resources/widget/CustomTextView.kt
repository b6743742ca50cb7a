/*
 * Applies a font and compound drawables read from the CustomTextView XML attributes once, during
 * construction. Views built without attributes keep the default TextView look.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.fenrera.resources.R

/**
 * Makes it possible to use a custom font within a text view
 */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr) {

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context
                    .obtainStyledAttributes(attrs, R.styleable.CustomTextView)
            // The string check only tests whether the font attribute is present; the resource id
            // is what gets loaded.
            if (array.getString(R.styleable.CustomTextView_font) != null) {
                val fontId = array.getResourceId(R.styleable.CustomTextView_font, -1)
                val customFont = ResourcesCompat.getFont(context, fontId)
                typeface = customFont
            }
            val drawableStart = array.getDrawable(R.styleable.CustomTextView_drawableStartCompat)
            val drawableEnd = array.getDrawable(R.styleable.CustomTextView_drawableEndCompat)
            val drawableBottom = array.getDrawable(R.styleable.CustomTextView_drawableBottomCompat)
            val drawableTop = array.getDrawable(R.styleable.CustomTextView_drawableTopCompat)
            // The argument order is start, top, end, bottom, and a missing attribute passes null,
            // leaving that side without a drawable.
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom)

            // The TypedArray must be recycled after all reads, so this call stays last.
            array.recycle()
        }
    }

}
