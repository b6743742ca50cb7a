/*
 * Configures a Lottie carousel animation so its address text and typeface match the user's
 * language. The font choice is made once from the SDK's map language when the object is first
 * used. setTextDelegate swaps the animation's built-in sample strings for localized resource
 * strings. setFontAssetDelegate makes every font the animation requests resolve to that single
 * chosen typeface.
 */
package com.elnevia.android.ui.carousel

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.elnevia.android.R
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.threewordaddressview.Font
import java.util.Locale

internal object CarouselLottieHandler {

    /**
     * The language is read only at initialisation, so a later language change does not alter the
     * font. For example, "AR" lowercases to "ar" and selects NOTO_ARABIC; "fr" falls to REGULAR.
     */
    private val selectedFont: Font = when (W3wSdk.getInstance().getMapLanguage().lowercase(Locale.getDefault())) {
        "bg", "hi", "mr", "gu", "pa", "ne" -> {
            Font.DEFAULT
        }
        "ar", "ur" -> Font.NOTO_ARABIC
        "km" -> Font.NOTO_KHMER
        else -> Font.REGULAR
    }

    fun setTextDelegate(
        lottieView: LottieAnimationView,
        context: Context
    ) {
        // Each key must equal text baked into the animation exactly. Only matching text is
        // replaced, here with seven localized addresses.
        val textDelegate = TextDelegate(lottieView)
        textDelegate.setText("///trail.feast.beam", context.getString(R.string.carousel_address_1))
        textDelegate.setText("///noses.flies.teeth", context.getString(R.string.carousel_address_2))
        textDelegate.setText("///pets.stacks.stole", context.getString(R.string.carousel_address_3))
        textDelegate.setText("///hails.fled.snack", context.getString(R.string.carousel_address_4))
        textDelegate.setText("///mime.petty.hook", context.getString(R.string.carousel_address_5))
        textDelegate.setText("///looks.shell.frail", context.getString(R.string.carousel_address_6))
        textDelegate.setText("///gathering.profile.shower", context.getString(R.string.carousel_address_7))
        lottieView.setTextDelegate(textDelegate)
    }

    fun setFontDelegate(
        lottieView: LottieAnimationView,
        context: Context
    ) {
        lottieView.setFontAssetDelegate(
            object : FontAssetDelegate() {
                // The requested family is ignored. The non-null assertion throws if the font
                // resource cannot be loaded.
                override fun fetchFont(fontFamily: String?): Typeface {
                    return getFont(context)!!
                }
            }
        )
    }

    private fun getFont(context: Context): Typeface? {
        return when (selectedFont) {
            Font.NOTO_ARABIC -> getNotoArabicFont(context)
            Font.NOTO_KHMER -> getNotoKhmerFont(context)
            Font.REGULAR -> getRegularFont(context)
            Font.DEFAULT -> getDefaultFont()
        }
    }

    private fun getNotoArabicFont(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.notonaskharabicregular)
    }

    private fun getNotoKhmerFont(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.notosanskhmerregular)
    }

    private fun getRegularFont(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.sourcesansprosemibold)
    }

    /**
     * Uses the system sans-serif-light family in bold rather than a bundled font resource, so it
     * needs no context.
     */
    private fun getDefaultFont(): Typeface {
        return Typeface.create("sans-serif-light", Typeface.BOLD)
    }
}
