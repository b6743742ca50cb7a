/*
 * Kotlin extensions over the AndroidX Activity Result API: the register helpers wrap standard
 * contracts and turn their results into plain callbacks, and the launcher helpers build and send
 * Intents. Registration must happen before the caller reaches STARTED, so each launcher is usually
 * created up front and launched later.
 */
package com.fenrera.resources.utils.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat

/**
 * Builds an explicit Intent for the reified T; a null bundle or null flags are skipped, while the
 * action is set even when it is null.
 */
inline fun <reified T> ActivityResultLauncher<Intent>.startActivity(context: Context, bundle: Bundle? = null, options: ActivityOptionsCompat? = null, action: String? = null, flags: Int? = null) {
    Intent(context, T::class.java).apply {
        bundle?.let { putExtras(it) }
        flags?.let { setFlags(it) }
        setAction(action)
    }.also {
        launch(it, options)
    }
}

fun <T> ActivityResultLauncher<Intent>.startActivity(intent: Intent) {
    launch(intent)
}

/**
 * Sends an implicit Intent; either argument may be null.
 */
fun ActivityResultLauncher<Intent>.sendIntent(action: String? = null, uri: Uri? = null) {
    launch(Intent(action, uri))
}

/**
 * Only RESULT_OK triggers the callback, and the returned data is discarded.
 */
fun ActivityResultCaller.registerActivityContract(callback: () -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            callback()
        }
    }
}

fun ActivityResultCaller.registerActivityDataContract(
    callback: (data: Intent?) -> Unit,
    cancelledCallback: ((data: Intent?) -> Unit)? = null
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            callback(result.data)
        }
        // Other result codes, such as custom ones, reach neither callback.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            cancelledCallback?.invoke(result.data)
        }
    }
}

fun ActivityResultCaller.registerPermissionContract(callback: (permissionGranted: Boolean) -> Unit): ActivityResultLauncher<String> {
    return registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        callback(isGranted)
    }
}

fun ActivityResultCaller.registerMultiplePermissionsContract(callback: (permissionGranted: Boolean) -> Unit): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val areAllGranted = permissions.all { it.value }
        callback(areAllGranted)
    }
}
