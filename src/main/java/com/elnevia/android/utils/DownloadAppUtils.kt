/*
 * Shows modal alert dialogs about an international and a China address. The China dialog can open
 * a link in another app.
 */
package com.elnevia.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.elnevia.android.R

class DownloadAppUtils {

    /**
     * The dialog is not cancelable, so the OK button is the only way to close it.
     */
    fun showInternationalAppDialog(context: Context) {
        val alertMessage = context.getString(R.string.map_inspector_address_international)
        AlertDialog.Builder(context).setMessage(alertMessage)
            .setCancelable(false).setPositiveButton(
                R.string.ok
            ) { dialog, _ -> dialog?.dismiss() }
            .show()
    }

    /**
     * Both buttons close the dialog; only the positive one also opens the link from
     * elnevia_china_link.
     */
    fun showChinaAppDialog(context: Context) {
        val alertMessage = context.getString(R.string.map_inspector_address_china)
        // The link is read before the dialog is built and is passed as a string to openDeeplink
        // when OK is tapped.
        val appDeeplink = context.getString(R.string.elnevia_china_link)
        AlertDialog.Builder(context).setMessage(alertMessage)
            .setCancelable(false).setPositiveButton(
                R.string.ok
            ) { _, _ ->
                openDeeplink(context, appDeeplink)
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, _ -> dialog?.dismiss() }
            .show()
    }

    /**
     * Parses the string into a Uri and starts an ACTION_VIEW intent, so the system chooses the app
     * that opens it.
     */
    private fun openDeeplink(context: Context, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        context.startActivity(intent)
    }
}
