/*
 * Turns a language code into a font choice and an sp size range, then resolves a Typeface for an
 * address. The constructor fixes selectedFont and both bounds. getFont can overwrite selectedFont
 * with REGULAR when every character of the address is in asciiSet. That change stays for all later
 * calls on the same instance, including calls with non-ASCII addresses.
 */
package com.elnevia.threewordaddressview

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

class AddressTheme(language: String) {

    private var selectedFont: Font

    var maxFontSize: Float
    var minFontSize: Float
    /**
     * Only letters and '.' count. Any other character, '/' and digits included, keeps the theme's
     * font.
     */
    private val asciiSet =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ."

    init {
        // Lowercased with the default locale, so "AR" matches "ar". Codes not listed get REGULAR
        // with a range of 23 to 1 sp.
        when (language.lowercase(Locale.getDefault())) {
            // arabic, persian and urdu 3wa
            "ar", "fa", "ur" -> {
                selectedFont = Font.NOTO_ARABIC
                maxFontSize = FontSizeConstants.MAX_FONT_SIZE_NOTO
                minFontSize = FontSizeConstants.MIN_FONT_SIZE_NOTO
            }
            //  khmer 3wa
            "km" -> {
                selectedFont = Font.NOTO_KHMER
                maxFontSize = FontSizeConstants.MAX_FONT_SIZE_NOTO
                minFontSize = FontSizeConstants.MIN_FONT_SIZE_NOTO
            }
            // bulgarian 3wa
            "bg" -> {
                selectedFont = Font.DEFAULT
                maxFontSize = FontSizeConstants.MAX_FONT_SIZE
                minFontSize = FontSizeConstants.MIN_FONT_SIZE_REGULAR
            }
            else -> {
                selectedFont = Font.REGULAR
                maxFontSize = FontSizeConstants.MAX_FONT_SIZE
                minFontSize = FontSizeConstants.MIN_FONT_SIZE_REGULAR
            }
        }
    }

    fun getFont(context: Context, threeWordAddress: String, size: Float): Typeface? {

        // Compares character lists. An empty address passes, because every element of an empty
        // list is contained, so it also switches to REGULAR.
        if (asciiSet.toList().containsAll(threeWordAddress.toList())) {
            selectedFont = Font.REGULAR
        }

        // The when covers all four enum values, so no else branch is needed.
        return when (selectedFont) {
            Font.NOTO_ARABIC -> {
                getNotoArabicFont(context)
            }
            Font.NOTO_KHMER -> {
                getNotoKhmerFont(context)
            }
            Font.REGULAR -> {
                getRegularFont(context)
            }
            Font.DEFAULT -> {
                getDefaultFont(context)
            }
        }
    }

    private fun getNotoArabicFont(context: Context): Typeface? {
        // Returns a nullable Typeface, which the caller assigns directly to Paint.typeface.
        return ResourcesCompat.getFont(context, R.font.notonaskharabicregular)
    }

    private fun getNotoKhmerFont(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.notosanskhmerregular)
    }

    private fun getRegularFont(context: Context): Typeface? {
        return ResourcesCompat.getFont(context, R.font.sourcesansprosemibold)
    }

    private fun getDefaultFont(context: Context): Typeface? {
        // Built from a system family name with bold style, not from a bundled font resource.
        return Typeface.create("sans-serif-light", Typeface.BOLD)
    }
}
