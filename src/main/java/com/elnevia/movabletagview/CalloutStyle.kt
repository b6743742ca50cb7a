/*
 * Callout variants for an annotation tag: none, normal or underlined.
 */
package com.elnevia.movabletagview

enum class CalloutStyle {
    NONE, NORMAL, UNDERLINE
}
