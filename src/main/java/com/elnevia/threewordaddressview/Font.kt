/*
 * Lists the font choices that AddressTheme picks in its constructor and resolves in getFont.
 */
package com.elnevia.threewordaddressview

enum class Font {
    NOTO_ARABIC,
    NOTO_KHMER,
    REGULAR,
    DEFAULT
}
