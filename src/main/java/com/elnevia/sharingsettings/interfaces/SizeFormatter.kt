/*
 * Single-method interface that turns an integer size into display text, so it can be written as a
 * lambda.
 */
package com.elnevia.sharingsettings.interfaces

fun interface SizeFormatter {
    fun getFormattedSize(size: Int): String
}
