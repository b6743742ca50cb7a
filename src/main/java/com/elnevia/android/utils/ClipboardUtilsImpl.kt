package com.elnevia.android.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.elnevia.android.ui.map.ClipboardTextProvider

/**
 * Puts text on the system clipboard: an address as its sharing text, a search as "///words",
 * anything else as it is.
 */
class ClipboardUtilsImpl(
    private val context: Context,
    private val clipboardTextProvider: ClipboardTextProvider,
) : ClipboardUtils {

    override fun copyToClipboard(threeWordAddress: String) {
        setClip(clipboardTextProvider.getClipboardText(threeWordAddress))
    }

    override fun copyTextToClipboard(text: String) {
        setClip(text)
    }

    override fun copySearchToClipboard(threeWordAddress: String) {
        setClip(clipboardTextProvider.getClipboard3WA(threeWordAddress))
    }

    private fun setClip(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(CLIP_LABEL, text))
    }

    private companion object {
        const val CLIP_LABEL = "elnevia"
    }
}
