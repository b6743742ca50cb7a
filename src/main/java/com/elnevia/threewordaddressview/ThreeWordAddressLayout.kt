/*
 * Shows a three-word address and sizes its font to fit the available width, along with a secondary
 * address line, location and distance text, a label and a flag image. Both constructors inflate
 * the layout and bind every child view in init, so the view fields are set before any other method
 * can run. onMeasure takes the measured width, subtracts the logo view's width and stores the
 * result in maxWidth. computeFontSize then passes that width, the current text and the
 * AddressTheme to AddressTextUtils, and setFontSize applies the result to both the address and the
 * logo. setAddressLanguage replaces the theme and language that later sizing and padding depend
 * on.
 */
package com.elnevia.threewordaddressview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.text.Bidi

class ThreeWordAddressLayout : FrameLayout, ThreeWordAddressView {

    private lateinit var addressTextView: TextView
    private lateinit var addressDetailsTextView: TextView
    private lateinit var logoImageView: TextView
    private lateinit var locationInfoLayout: ConstraintLayout
    private lateinit var locationTextView: TextView
    private lateinit var distanceTextView: TextView
    private lateinit var labelTextView: TextView
    private lateinit var flagImageView: ImageView
    private lateinit var imageLayout: FrameLayout
    /**
     * Width in pixels available for the address text. It stays zero until a measure pass with a
     * positive width, and setAddress checks it before sizing.
     */
    private var maxWidth: Int = 0
    /**
     * Keeps the string passed to setAddress, so getAddress still returns it after clearAddress
     * empties the text view.
     */
    private var lastAddress: String = ""
    /**
     * Null until setAddressLanguage is called. While it is null, setFontSize matches no language
     * case and getAddressLanguage returns an empty string.
     */
    private var addressLanguage: String? = null
    private var addressTheme = AddressTheme("en")
    private val addressTextUtils = AddressTextUtils()

    /**
     * Separator characters that findSeparatorIndex tries in this order, starting with a plain '.'.
     */
    private val W3W_SEPARATORS: String = ".\uff61\u3002\uff65\u30fb\ufe12\u17d4\u0589\u104b\u06d4\u1362\u0964"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * The !! calls throw during construction if the inflated layout lacks any of these ids.
     * Blocking descendant focus keeps the child views from taking focus, so only this layout can
     * be focused.
     */
    fun init(context: Context) {
        inflate(context, R.layout.address_layout, this)
        addressTextView = findViewById<TextView>(R.id.addressTextView)!!
        addressDetailsTextView = findViewById<TextView>(R.id.secondaryAddressTextView)!!
        logoImageView = findViewById<TextView>(R.id.logoImageView)!!
        locationInfoLayout = findViewById<ConstraintLayout>(R.id.locationInfoLayout)!!
        locationTextView = findViewById<TextView>(R.id.locationTextView)!!
        distanceTextView = findViewById<TextView>(R.id.distanceTextView)!!
        labelTextView = findViewById<TextView>(R.id.labelTextView)!!
        flagImageView = findViewById<ImageView>(R.id.flagImageView)!!
        imageLayout = findViewById<FrameLayout>(R.id.imageLayout)!!
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Clears the top margin of the image layout params and applies them to the location text view.
     */
    fun setSearchMargin(){
        // The cast throws if the image layout's params are not MarginLayoutParams. The same params
        // object is then shared by both views, so the image layout's top margin is cleared too.
        val params = imageLayout.layoutParams as MarginLayoutParams
        params.topMargin = 0
        locationTextView.layoutParams = params
    }

    override fun setAddressLanguage(language: String) {
        addressLanguage = language
        // The font size is not recomputed here, so the new theme takes effect at the next
        // setAddress or width change.
        addressTheme = AddressTheme(language)
    }

    override fun setAddress(threeWordAddress: String) {
        addressTextView.text = threeWordAddress
        lastAddress = threeWordAddress
        // The font size is only updated once a width is known. Before the first measure,
        // onMeasure computes the size from the text already set here.
        if (maxWidth > 0) {
            computeFontSize()
        }
    }

    override fun clearAddress() {
        // Only the view's text is cleared. lastAddress and the current font size are left as they
        // were.
        addressTextView.text = ""
    }

    private fun computeFontSize() {
        // The size is computed from the text currently in the view, so the text must be set before
        // this runs.
        val fontSize: Float = addressTextUtils.get3waFontSize(
            context,
            addressTextView.text.toString(),
            maxWidth.toFloat(),
            addressTheme,
            addressTextView.paint
        )
        setFontSize(fontSize)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Sizing is redone only when the measured width is positive and differs from maxWidth. The
        // logo's width is 0 before the first layout, so the first pass stores the full width. With
        // a 40 px logo, a 400 px spec stores 360, and a later 400 px pass again differs from 360
        // and recomputes.
        if (widthSize > 0 && widthSize != maxWidth) {
            maxWidth = widthSize - logoImageView.width
            computeFontSize()
        }
        // super runs after the size is applied, so the children are measured with the new text
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * Applies the size first. If the drawn bounds of the whole address are wider than the view,
     * the text is rebuilt as three lines split after each separator, and each separator stays at
     * the end of its word. For example, "one.two.three" has separators at 3 and 7, which gives
     * "one.", "two." and "three". With no separator both indices are -1, so the text becomes two
     * line breaks followed by the whole address.
     */
    private fun setNewFontSize(fontSize: Float) {
        addressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        val rect = Rect()
        addressTextView.paint.getTextBounds(
            addressTextView.text.toString(),
            0,
            addressTextView.text.length,
            rect
        )
        if (rect.width() > addressTextView.width) {
            val firstWordSeparatorIndex = findSeparatorIndex(addressTextView.text.toString(), 0)
            val secondWordSeparatorIndex =
                findSeparatorIndex(addressTextView.text.toString(), firstWordSeparatorIndex + 1)
            val firstWord = addressTextView.text.subSequence(
                0,
                firstWordSeparatorIndex + 1
            ).toString()
            val secondWord = addressTextView.text.subSequence(
                firstWordSeparatorIndex + 1,
                secondWordSeparatorIndex + 1
            ).toString()
            val thirdWord = addressTextView.text.toString().subSequence(
                secondWordSeparatorIndex + 1,
                addressTextView.text.toString().length
            ).toString()
            val maxText = listOf(firstWord, secondWord, thirdWord).maxByOrNull { it.length }
            val rectt = Rect()
            maxText?.let {
                addressTextView.paint.getTextBounds(it, 0, it.length, rectt)
                val tvWidth = rectt.width()
                if (tvWidth > addressTextView.width) {
                }
            }
            addressTextView.text = "$firstWord\n$secondWord\n$thirdWord"
        }
    }

    /**
     * Returns the position of the first listed separator that occurs at or after startIndex. That
     * is not necessarily the earliest separator in the text. Returns -1 when none occurs.
     */
    private fun findSeparatorIndex(threeWordAddress: String, startIndex: Int): Int {
        for (separator in W3W_SEPARATORS) {
            val index = threeWordAddress.indexOf(separator, startIndex, true)
            if (index != -1) {
                return index
            }
        }
        return -1
    }

    private fun setFontSize(fontSize: Float) {
        addressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        // Korean and Thai get micro_margin as top padding, and Malayalam and Kannada turn on font
        // padding. Any other language, or a null one, keeps its current padding.
        when (addressLanguage) {
            "ko", "th" -> {
                addressTextView.setPadding(
                    0,
                    addressTextView.context.resources.getDimension(R.dimen.micro_margin).toInt(),
                    0,
                    0
                )
                addressTextView.requestLayout()
            }
            "ml", "kn" -> {
                addressTextView.includeFontPadding = true
                addressTextView.requestLayout()
            }
        }
        // The logo view gets the same sp size, so it stays in scale with the address.
        logoImageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        addressTextView.requestLayout()
    }

    override fun isAddressEmpty(): Boolean {
        // True for empty text, including after clearAddress.
        return TextUtils.isEmpty(addressTextView.text)
    }

    override fun setIconVisibility(visibility: Int) {
        logoImageView.visibility = visibility
    }

    override fun setAddressVisibility(visibility: Int) {
        addressTextView.visibility = visibility
    }

    override fun getCurrentAddress(): String {
        return addressTextView.text.toString()
    }

    override fun setTextColor(color: Int) {
        addressTextView.setTextColor(color)
    }

    override fun setSecondaryAddressTextColor(color: Int) {
        addressDetailsTextView.setTextColor(color)
    }

    override fun setGlobalTextColor(color: Int) {
        addressTextView.setTextColor(color)
        addressDetailsTextView.setTextColor(color)
        locationTextView.setTextColor(color)
        distanceTextView.setTextColor(color)
    }

    override fun getAddressTextViewOffset(): Int {
        // Sums the horizontal space before the address text: this layout's start margin, the
        // logo's start and end margins, the logo's width and the address view's start margin. A
        // view whose params have no margins adds 0. For example, margins of 16, 4 and 8, a 24 px
        // logo and a 2 px text margin give 54.
        val parentMarginStart = if (layoutParams is MarginLayoutParams) {
            (layoutParams as MarginLayoutParams).marginStart
        } else {
            0
        }
        val logoImageViewMarginStart = if (logoImageView.layoutParams is MarginLayoutParams) {
            (logoImageView.layoutParams as MarginLayoutParams).marginStart
        } else {
            0
        }
        val logoImageViewMarginEnd = if (logoImageView.layoutParams is MarginLayoutParams) {
            (logoImageView.layoutParams as MarginLayoutParams).marginEnd
        } else {
            0
        }
        val textViewMarginEnd = if (addressTextView.layoutParams is MarginLayoutParams) {
            (addressTextView.layoutParams as MarginLayoutParams).marginStart
        } else {
            0
        }
        return parentMarginStart + logoImageViewMarginStart + logoImageViewMarginEnd + logoImageView.width + textViewMarginEnd
    }

    override fun setAddressDetails(secondaryThreeWordAddress: String) {
        // Removes any loading icon set by setLoadingSecondaryDrawable before the text is shown.
        addressDetailsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        addressDetailsTextView.text = secondaryThreeWordAddress
        // Alignment is chosen from the primary address's direction, not from the details text just
        // set.
        addressDetailsTextView.textDirection = getCurrentAddressLayoutDirection()
    }

    override fun setAddressDetailsVisibility(secondaryAddressVisibility: Int) {
        addressDetailsTextView.visibility = secondaryAddressVisibility
    }

    override fun isSecondaryAddressVisible(): Boolean {
        return addressDetailsTextView.visibility == View.VISIBLE
    }

    override fun setAddressDetailsGravity(gravity: Int) {
        addressDetailsTextView.gravity = gravity
    }

    override fun getSecondaryAddressHeight(): Int {
        return addressDetailsTextView.height
    }

    override fun setLoadingSecondaryDrawable(loadingIcon: Int) {
        // Relative placement puts the icon on the start side.
        addressDetailsTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(loadingIcon, 0, 0, 0)
    }

    /**
     * Aligns the secondary address to the end when the current address is right-to-left and to
     * the start otherwise. Always returns the left-to-right text direction.
     */
    private fun getCurrentAddressLayoutDirection(): Int {
        // Bidi falls back to left-to-right when the text has no strong directional characters,
        // such as an empty address. isRightToLeft is true only when the whole text runs right to
        // left, so a mixed address aligns to the start.
        val bidi = Bidi(getCurrentAddress(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT)
        val isRightToLeft = bidi.isRightToLeft
        if (isRightToLeft) {
            addressDetailsTextView.gravity = Gravity.END
        } else {
            addressDetailsTextView.gravity = Gravity.START
        }
        return TEXT_DIRECTION_LTR
    }

    fun getAddressLanguage(): String = addressLanguage ?: ""

    fun getAddress(): String = lastAddress

    fun setLayoutVisibility(visibility: Int) {
        locationInfoLayout.visibility = visibility
    }

    fun setLocation(location: String?) {
        locationTextView.text = location
    }

    fun setLocationDistance(distance: String?) {
        distanceTextView.text = distance
    }

    fun setLabelVisibility(visibility: Int) {
        labelTextView.visibility = visibility
    }

    fun setSeaFlagVisibility(visibility: Int) {
        flagImageView.visibility = visibility
    }

    fun isFlagVisible(): Boolean = flagImageView.visibility == VISIBLE

    fun setSeaFlag(drawableRes: Int) {
        flagImageView.setImageResource(drawableRes)
    }

    fun setSeaFlagTint(colorRes: Int) {
        // colorRes is a resource id, and ContextCompat.getColor throws if the id cannot be
        // resolved.
        val color = ContextCompat.getColor(context, colorRes)
        flagImageView.imageTintList = ColorStateList.valueOf(color)
    }

    fun setupLabel(
        label: String,
        contentDescription: String,
        backgroundTintList: ColorStateList,
        textColor: Int
    ) {
        // Setting up the label also makes it visible, overriding any earlier setLabelVisibility
        // call.
        labelTextView.apply {
            text = label
            this.contentDescription = contentDescription
            this.backgroundTintList = backgroundTintList
            visibility = VISIBLE
            setTextColor(textColor)
        }
    }

    fun setLocationOffset() {
        // Only a visible flag shifts the location text; an invisible or gone flag resets the
        // margin to 0.
        if (flagImageView.visibility == VISIBLE) {
            // Uses the system display metrics rather than this view's resources. At density 1.33,
            // 8 dp becomes 10.64 and is truncated to 10 px.
            val displayMetrics = Resources.getSystem().displayMetrics
            val dpToPx = (8f * displayMetrics.density).toInt()
            setLocationOffset(dpToPx)
        } else {
            setLocationOffset(0)
        }
    }

    private fun setLocationOffset(marginStart: Int) {
        // Throws if the location view's params have no margins. Assigning the params back makes
        // the view lay itself out again with the new margin.
        val params = locationTextView.layoutParams as MarginLayoutParams
        params.marginStart = marginStart
        locationTextView.layoutParams = params
    }

    override fun setImageResource(imageResource: Int) {
    }

    fun setImageDrawable(dr: Drawable) {
    }
}
