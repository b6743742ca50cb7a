package com.elnevia.android.ui.main.refactor

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Generic callback for activity results. No-op in current implementation.
 *
 * @param <O> Result type
 */
class ActivityContractResultCallback<O> : ActivityResultCallback<ActivityResult> {
    /**
     * Every result, whatever its code or data, is ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode
    }
}
