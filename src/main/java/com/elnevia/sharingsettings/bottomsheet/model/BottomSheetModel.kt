/*
 * Describes one bottom-sheet screen by its state and resource ids. getMessage formats the message
 * with messageParams when they are set. The button helpers treat R.string.empty in negativeText as
 * meaning there is no negative button.
 */
package com.elnevia.sharingsettings.bottomsheet.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.bottomsheet.BottomSheetState
import java.util.Locale

abstract class BottomSheetModel(
    val state: BottomSheetState,
    @DrawableRes val icon: Int,
    @StringRes val message: Int,
    @StringRes val negativeText: Int,
    @StringRes val positiveText: Int,
) {
    var messageParams: Array<String>? = null

    fun getMessage(context: Context): String {
        return messageParams?.let {
            // For the "pa" language, a left-to-right mark is put in front of the text.
            if (Locale.getDefault().language == "pa") "\u200E${context.getString(message, *it)}"
            else context.getString(message, *it)
        } ?: run {
            if (Locale.getDefault().language == "pa") "\u200E${context.getString(message)}"
            else context.getString(message)
        }
    }

    @Suppress("unused")
    fun getNegativeBtnText(context: Context): String {
        return context.getString(negativeText)
    }

    @Suppress("unused")
    fun hasNegativeButton(): Boolean {
        return negativeText != R.string.empty
    }

    @Suppress("unused")
    fun getPositiveButtonMarginStart(context: Context): Int {
        // The positive button gets a start margin only when a negative button sits beside it.
        return if (hasNegativeButton()) context.resources.getDimensionPixelSize(R.dimen.margin_xx_small)
        else 0
    }
}
