/*
 * Maps a login error code to a localized message and, when one exists, shows it in a
 * non-cancelable dialog closed by its OK button.
 */
package com.elnevia.usermanagement.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.elnevia.usermanagement.R

internal class LoginErrorHandler {
    fun handleLoginError(errorCode: String?, context: Context) {
        val errorMessage = getErrorMessage(errorCode, context)
        errorMessage?.let {
            showErrorDialog(it, context)
        }
    }

    /**
     * Only code "750" has a message. Null or any other code returns null, so nothing is shown.
     */
    private fun getErrorMessage(errorCode: String?, context: Context): String? {
        return when (errorCode) {
            "750" -> context.getString(R.string.api_error_code_750)
            else -> null
        }
    }

    private fun showErrorDialog(errorMessage: String, context: Context) {
        AlertDialog.Builder(context)
            .setMessage(errorMessage)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
