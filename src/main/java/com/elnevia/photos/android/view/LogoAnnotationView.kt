/*
 * Inflates a logo layout into itself and colours it in one of two styles. The filled style paints
 * the background with the logo colour, tints the border white, and tints the logo black or white
 * for contrast. The outline style tints the border and the logo with the colour over a transparent
 * background. Style and colour are read from XML attributes at construction; changeColor and
 * changeStyle each replace one of them and reapply both through setupView.
 */
package com.elnevia.photos.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.elnevia.photos.android.R
import android.widget.ImageView

class LogoAnnotationView : ConstraintLayout {

    companion object {
        private const val DEFAULT_LOGO_COLOR = Color.RED
    }

    private var isFilledStyle = false
    private var logoColor = DEFAULT_LOGO_COLOR
    /**
     * These children are looked up on every access, so they only resolve after init has inflated
     * the layout, and !! throws if the layout lacks the id.
     */
    private val rootViewBorder: ImageView get() = findViewById(R.id.rootViewBorder)!!
    private val w3wLogo: ImageView get() = findViewById(R.id.w3wLogo)!!
    private val rootBackground: View get() = findViewById(R.id.rootBackground)!!

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors both chain here, so init runs once whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.logo_annotation_layout, this)
        // Children cannot take focus, so the view behaves as a single unit.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        rootViewBorder.setImageDrawable(context.getDrawable(R.drawable.annotation_logo_border))
        w3wLogo.setImageDrawable(context.getDrawable(R.drawable.ic_annotation_logo))
        // setupView runs only when attrs is non-null; a view built in code keeps the drawables'
        // own colours until changeColor or changeStyle is called.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LogoAnnotationView)
            isFilledStyle = attributes.getBoolean(R.styleable.LogoAnnotationView_isFilled, false)
            logoColor = attributes.getColor(
                R.styleable.LogoAnnotationView_logoColor,
                DEFAULT_LOGO_COLOR
            )
            setupView(isFilledStyle, logoColor)
            attributes.recycle()
        }
    }

    private fun setupView(isFilledStyle: Boolean, logoColor: Int) {
        if (isFilledStyle) {
            // A white logo on a white fill would not show, so it turns black; for example, RED
            // gives a white logo on a red background.
            if (logoColor == Color.WHITE) {
                w3wLogo.imageTintList = ColorStateList.valueOf(Color.BLACK)
            } else {
                w3wLogo.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
            rootViewBorder.imageTintList = ColorStateList.valueOf(Color.WHITE)
            rootBackground.setBackgroundColor(logoColor)
        } else {
            rootViewBorder.imageTintList = ColorStateList.valueOf(logoColor)
            w3wLogo.imageTintList = ColorStateList.valueOf(logoColor)
            rootBackground.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Keeps the current style and reapplies it with the new colour.
     */
    fun changeColor(logoColor: Int) {
        this.logoColor = logoColor
        setupView(isFilledStyle, logoColor)
    }

    /**
     * Keeps the current colour, which is DEFAULT_LOGO_COLOR unless it was set from XML or by
     * changeColor.
     */
    fun changeStyle(isFilledStyle: Boolean) {
        this.isFilledStyle = isFilledStyle
        setupView(isFilledStyle, this.logoColor)
    }
}
