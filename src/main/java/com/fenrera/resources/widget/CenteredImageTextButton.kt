/*
 * Frame layout that inflates a single text view and copies three styled attributes onto it: a
 * start drawable, text and text color. The attributes are read in init and applied in
 * onFinishInflate, so that order matters.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.fenrera.resources.R

class CenteredImageTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var buttonDrawableStart: Drawable? = null
    private var buttonText: CharSequence? = null
    private var buttonTextColor: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.btn_centered_image_text, this, true)

        // Without attrs the fields keep null and 0, so the text view gets no text, no drawable and
        // color 0, which is fully transparent.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CenteredImageTextButton)

            buttonDrawableStart = typedArray.getDrawable(R.styleable.CenteredImageTextButton_buttonDrawableStartCompat)
            buttonText = typedArray.getText(R.styleable.CenteredImageTextButton_buttonText)
            buttonTextColor = typedArray.getColor(R.styleable.CenteredImageTextButton_buttonTextColor, ContextCompat.getColor(context, R.color.white))

            typedArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Searches from rootView, the top of the whole view hierarchy rather than just this
        // button, and the assertion throws if the id is not found.
        val textView: AppCompatTextView = rootView.findViewById<AppCompatTextView>(R.id.centeredImageTextView)!!
        textView.text = buttonText
        textView.setTextColor(buttonTextColor)
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(buttonDrawableStart, null, null, null)
    }
}
