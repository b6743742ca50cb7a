package com.elnevia.design.library.ui.models

/**
 * The characters a formatted distance uses between groups of thousands (none when null) and
 * before the decimals.
 */
data class DistanceSeparators(
    val groupSeparator: Char?,
    val decimalSeparator: Char,
) {
    val grouping: Char?
        get() = groupSeparator
}
