/*
 * Turns a separator option number into the group and decimal separator characters used for
 * DistanceSeparators.
 */
package com.elnevia.core.designsystem.utils

import com.elnevia.design.library.ui.models.DistanceSeparators

fun distanceSeparatorsOf(separatorOption: Int): DistanceSeparators {
    return DistanceSeparators(
        groupSeparator = when (separatorOption) {
            1 -> ','
            2 -> '.'
            3, 4 -> ' '
            else -> null
        },
        decimalSeparator = when (separatorOption) {
            // Option 6 gives no group separator but a comma decimal, and any unlisted option gets
            // a dot.
            2, 4, 6 -> ','
            else -> '.'
        }
    )
}
