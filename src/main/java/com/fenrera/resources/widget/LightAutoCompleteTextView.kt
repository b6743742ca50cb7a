/*
 * An auto-complete text field styled by the lighter edit-text theme wrapped around its context,
 * with an optional font taken from its XML font attribute.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.AutoCompleteTextView
import androidx.core.content.res.ResourcesCompat
import com.fenrera.resources.R

class LightAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AutoCompleteTextView(ContextThemeWrapper(context, R.style.AppTheme_LighterEditText), attrs, defStyleAttr) {
    init {
        if (attrs != null) {
            // Here context is the constructor argument, not the themed wrapper, so the attributes
            // resolve against the caller's theme.
            val array = context
                    .obtainStyledAttributes(attrs, R.styleable.LightAutoCompleteTextView)
            if (array.getString(R.styleable.LightAutoCompleteTextView_font) != null) {
                val fontId = array.getResourceId(R.styleable.LightAutoCompleteTextView_font, -1)
                val customFont = ResourcesCompat.getFont(context, fontId)
                typeface = customFont
            }
            // Recycled whether or not a font was set.
            array.recycle()
        }
    }
}
