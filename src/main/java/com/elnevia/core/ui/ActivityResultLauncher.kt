/*
 * Wraps the start-activity-for-result contract in a Compose-remembered launcher and routes each
 * result by code: OK goes to the success callback, cancel goes to the optional cancel callback,
 * and any other code is dropped.
 */
package com.elnevia.core.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberActivityResultLauncher(
    onSucceeded: (Intent?) -> Unit,
    onCancelled: ((Intent?) -> Unit)? = null,
): ActivityResultLauncher<Intent> {
    val contract = ActivityResultContracts.StartActivityForResult()
    // The handler is rebuilt only when either callback instance changes, so passing fresh lambdas
    // on every recomposition rebuilds it each time.
    val onResult = remember<(ActivityResult) -> Unit>(onSucceeded, onCancelled) {
        { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    onSucceeded(result.data)
                }

                Activity.RESULT_CANCELED -> {
                    // With no cancel callback, a cancelled result is ignored.
                    onCancelled?.invoke(result.data)
                }

                else -> {}
            }
        }
    }
    return rememberLauncherForActivityResult(
        contract = contract,
        onResult = onResult,
    )
}
