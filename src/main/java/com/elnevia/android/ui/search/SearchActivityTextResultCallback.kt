/*
 * On RESULT_OK, reruns the search with the search bar's current text and the activity's result
 * type; on RESULT_CANCELED, passes the intent data to the optional cancelled callback.
 */
package com.elnevia.android.ui.search

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.content.Intent

class SearchActivityTextResultCallback<O>(
    private val cancelledCallback: ((Intent?) -> Unit)?,
    private val activity: SearchActivity
) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val callback: ((Intent?) -> Unit)? = this.cancelledCallback
        // Result codes other than these two run neither branch.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewModel
                .onSearchTextChanged(activity.binding.searchBarView.getMapSearchText(), activity.resultType)
        }

        if (result.resultCode == Activity.RESULT_CANCELED && callback != null) {
            callback.invoke(result.data)
        }
    }
}
