/*
 * Gives the sp upper and lower bounds that AddressTheme passes to the font-size search.
 */
package com.elnevia.threewordaddressview

class FontSizeConstants {

    companion object {
        const val MAX_FONT_SIZE = 23.0f
        const val MAX_FONT_SIZE_NOTO = 21.0f
        const val MIN_FONT_SIZE_NOTO = 4.0f
        const val MIN_FONT_SIZE_REGULAR = 1f
    }
}
