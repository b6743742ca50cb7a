/*
 * Handles an activity result for SearchActivity. On RESULT_OK it switches the activity to scan
 * mode when the returned intent marks a scan search, rebuilds the activity's views, and puts any
 * returned three-word address into the search bar. On RESULT_CANCELED it passes the result's
 * intent data to the optional cancelled callback.
 */
package com.elnevia.android.ui.search

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class SearchActivityScanResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: SearchActivity
) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callback: ((Intent?) -> Unit)? = this.cancelledCallback
        val resultIntent: Intent?
        val isSoftInputScan: Boolean

        // Any result code other than RESULT_OK and RESULT_CANCELED does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            resultIntent = result.data
            // A null intent counts as no soft-input scan.
            isSoftInputScan = (resultIntent != null
                    && resultIntent.getBooleanExtra("SCAN_SEARCH_PARAM", false))
            val isScanSearch: Boolean
            // Without the extra flag, a scan search is recognised only by the intent action; a
            // null intent gives false here.
            if (!isSoftInputScan)
                isScanSearch = "com.elnevia.android.action.ACTION_SCAN_SEARCH_CLICK" == resultIntent?.action
            else
                isScanSearch = true

            if (isScanSearch) {
                activity.resultType = SearchActivity.Mode.SCAN
                // resultType is already SCAN when setActivityResult and the later viewSetup run.
                activity.setActivityResult(resultIntent)
            }
            // Runs on every RESULT_OK, scan or not.
            activity.viewSetup()
            if (resultIntent!=null && resultIntent.hasExtra("three_words_address")) {
                // The extra is stored on the activity even when its value is null; the search bar
                // is updated only for a non-null address.
                activity.scannedThreeWordAddress = resultIntent.getStringExtra("three_words_address")
                val scannedThreeWordAddress: String? = activity.scannedThreeWordAddress
                if (scannedThreeWordAddress != null) {
                    activity.binding.searchBarView
                        .setMapSearchText(scannedThreeWordAddress)
                }
            }
        }

        // A separate check, but RESULT_OK and RESULT_CANCELED differ, so at most one branch runs
        // per result.
        if (result.resultCode == Activity.RESULT_CANCELED && callback != null) {
            callback.invoke(result.data)
        }
    }
}
