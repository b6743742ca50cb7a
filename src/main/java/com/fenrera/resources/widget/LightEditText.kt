/*
 * A themed edit text that loads an optional XML font and, once attached, passes that font on to
 * the enclosing TextInputLayout, so the layout's hint uses the same typeface.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.fenrera.resources.R

class LightEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EditText(ContextThemeWrapper(context, R.style.AppTheme_LighterEditText), attrs, defStyleAttr) {
    /**
     * Kept so the font can be handed to the layout after attachment; it stays null when there is
     * no font attribute.
     */
    private var customTypeFace: Typeface? = null

    init {
        if (attrs != null) {
            val array = context
                    .obtainStyledAttributes(attrs, R.styleable.LightEditText)
            if (array.getString(R.styleable.LightEditText_font) != null) {
                val fontId = array.getResourceId(R.styleable.LightEditText_font, -1)
                customTypeFace = ResourcesCompat.getFont(context, fontId)
                typeface = customTypeFace
            }
            array.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //TODO make more error-safe
        val textInputLayout = parent.parent as TextInputLayout
        textInputLayout.typeface = customTypeFace
    }


}
