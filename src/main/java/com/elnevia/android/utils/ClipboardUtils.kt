/*
 * Declares copy operations for addresses, plain text and searches.
 */
package com.elnevia.android.utils

interface ClipboardUtils {
  fun copyToClipboard(threeWordAddress: String)
  fun copyTextToClipboard(text: String)
  fun copySearchToClipboard(threeWordAddress: String)
}
