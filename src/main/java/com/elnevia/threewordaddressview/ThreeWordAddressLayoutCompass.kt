/*
 * A FrameLayout that inflates an address TextView and a logo TextView and sizes both to one font
 * size that fits the width. setAddress stores the text but only runs the fit once a width is
 * known. onMeasure records the measured width minus the logo width and runs the fit before
 * measuring children. setFontSize applies the result in sp to both views and adds padding tweaks
 * for a few language codes.
 */
package com.elnevia.threewordaddressview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class ThreeWordAddressLayoutCompass : FrameLayout, ThreeWordAddressViewCompass {

    /**
     * Kotlin runs property initializers before this body, so addressTheme and addressTextUtils
     * already exist when init runs.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Both views are assigned in init, which every constructor calls. Any access before init would
     * throw.
     */
    private lateinit var addressTextView: TextView
    private lateinit var logoImageView: TextView

    /**
     * The address last set, returned by getAddress.
     */
    private var lastAddress: String = ""

    /**
     * Zero means no width has been measured yet, and setAddress skips fitting until then.
     */
    private var maxWidth: Int = 0

    private var addressLanguage: String? = null
    /**
     * Built with "en" and never replaced here, so it uses the REGULAR font and a range of 23 to 1
     * sp.
     */
    private var addressTheme = AddressTheme("en")

    private val addressTextUtils = AddressTextUtils()

    fun init(context: Context) {
        View.inflate(context, R.layout.address_layout_compass, this)
        addressTextView = findViewById<TextView>(R.id.addressTextView)!!
        logoImageView = findViewById<TextView>(R.id.logoImageView)!!
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun setAddress(threeWordAddress: String) {
        addressTextView.text = threeWordAddress
        lastAddress = threeWordAddress
        if (maxWidth > 0) {
            computeFontSize()
        }
    }

    private fun computeFontSize() {
        val address = addressTextView.text.toString()
        val paint = addressTextView.paint
        // Passes the TextView's own paint, so the search changes that paint's typeface and pixel
        // size directly.
        val fontSize = addressTextUtils.get3waFontSize(context, address, maxWidth.toFloat(), addressTheme, paint)
        setFontSize(fontSize)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Holds the spec's size in pixels, not its mode.
        val modeWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (modeWidth > 0 && modeWidth != maxWidth) {
            // The logo width comes from the last layout and is zero before the first one. Example:
            // a 1080 px spec with a 60 px logo leaves 1020 px.
            maxWidth = modeWidth - logoImageView.width
            computeFontSize()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun setFontSize(fontSize: Float) {
        addressTextView.setTextSize(COMPLEX_UNIT_SP, fontSize)
        // Only these four codes change font padding or top padding. Any other value, null
        // included, leaves the padding unchanged.
        when (addressLanguage) {
            "ml" -> {
                addressTextView.includeFontPadding = true
                addressTextView.requestLayout()
            }
            "kn" -> {
                addressTextView.includeFontPadding = true
                addressTextView.requestLayout()
            }
            "ko" -> {
                // Sets top padding only, taken from the micro_margin dimension.
                addressTextView.setPadding(0, addressTextView.context.resources.getDimension(R.dimen.micro_margin).toInt(), 0, 0)
                addressTextView.requestLayout()
            }
            "th" -> {
                addressTextView.setPadding(0, addressTextView.context.resources.getDimension(R.dimen.micro_margin).toInt(), 0, 0)
                addressTextView.requestLayout()
            }
        }

        // The logo gets the same sp size so that its width scales along with the text.
        logoImageView.setTextSize(COMPLEX_UNIT_SP, fontSize)

        addressTextView.requestLayout()
    }

    /**
     * Returns the stored string, not the TextView's current text.
     */
    fun getAddress(): String {
        return lastAddress
    }
}
