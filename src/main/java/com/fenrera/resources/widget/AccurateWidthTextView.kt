package com.fenrera.resources.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * A TextView whose width fits its widest wrapped line, instead of the whole width the wrapping
 * needed, so multi-line text has no empty band at its side.
 */
class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** How far the text is moved left when drawn, so it sits inside the narrowed width. */
    private var drawShift = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawShift = 0f
        val layout = layout ?: return
        if (layout.lineCount < 2) return
        val widest = ceil((0 until layout.lineCount).maxOf { layout.getLineWidth(it) }.toDouble()).toInt()
        val contentWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        val spare = contentWidth - widest
        if (spare <= 0) return
        drawShift = when (layout.getExplicitAlignment()) {
            ExplicitLayoutAlignment.RIGHT -> spare.toFloat()
            ExplicitLayoutAlignment.CENTER -> spare / 2f
            else -> 0f
        }
        setMeasuredDimension((measuredWidth - spare).coerceAtLeast(0), measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        if (drawShift == 0f) {
            super.onDraw(canvas)
            return
        }
        canvas.save()
        canvas.translate(-drawShift.roundToInt().toFloat(), 0f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
