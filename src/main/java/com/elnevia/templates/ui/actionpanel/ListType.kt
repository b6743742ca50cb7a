/*
 * Enumerates list kinds, each paired with a distinct integer value from 1 to 5.
 */
package com.elnevia.templates.ui.actionpanel

enum class ListType(val value: Int) {
    LIST(1),
    FAVOURITE(2),
    NORMAL(3),
    SHARED(4),
    LIST_SHARED(5)
}
