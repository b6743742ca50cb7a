/*
 * Lists the two kinds of pattern element, a dash or a gap.
 */
package com.elnevia.mapconnector.model

enum class PatternType {
    DASH,
    GAP
}
