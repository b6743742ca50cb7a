package com.elnevia.sdkwrapper

/**
 * Tells three-word addresses apart from other search text.
 */
object WordsUtils {
    private const val WORD = "[\\p{L}\\p{M}]+"
    private const val SEPARATOR = "[.｡。･・︒។։။۔።।]"
    private val THREE_WORD_ADDRESS = Regex("^/*$WORD$SEPARATOR$WORD$SEPARATOR$WORD$")
    private val LOOSE_SEPARATOR = Regex("[^\\p{L}\\p{M}]+")

    /**
     * True for text in the form of a three-word address, "///" allowed in front, e.g.
     * "///index.home.raft"; the last word may be partly typed.
     */
    fun checkElneVia(text: String): Boolean = THREE_WORD_ADDRESS.matches(text.trim())

    /**
     * Text of three words joined by other separators ("index home raft", "index,home-raft") as
     * the address it may stand for ("index.home.raft"); null when it is not three words.
     */
    fun mayBeA3WordAddress(text: String): String? {
        val words = text.trim().split(LOOSE_SEPARATOR).filter { it.isNotEmpty() }
        return if (words.size == 3) words.joinToString(".") else null
    }
}
