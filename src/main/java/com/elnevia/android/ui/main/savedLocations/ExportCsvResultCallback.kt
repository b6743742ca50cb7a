/*
 * Handles the result of a screen shown before a CSV export. On success, the export runs for pro
 * users, or for others only when the returned data confirms success. A cancelled result goes to
 * the optional cancel callback.
 */
package com.elnevia.android.ui.main.savedLocations

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExportCsvResultCallback(private val cancelledCallback: ((data: Intent?) -> Unit)?, private val activity: SavedLocationsActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Pro users skip the check. Otherwise the returned intent must carry a "resultCode"
            // extra equal to RESULT_OK. A missing intent or extra falls back to RESULT_CANCELED,
            // so nothing happens.
            if (activity.isProUser || result?.data?.getIntExtra("resultCode", Activity.RESULT_CANCELED) == Activity.RESULT_OK) {
                activity.viewModel.onExportListToCsv()
                activity.changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            }
        }
        // Cancelled results pass their data to the optional callback. Result codes other than OK
        // and CANCELED are ignored.
        if (result.resultCode == Activity.RESULT_CANCELED) cancelledCallback?.invoke(result.data)
    }
}
