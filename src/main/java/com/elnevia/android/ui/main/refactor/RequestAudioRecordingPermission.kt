/*
 * Requests the single given permission from the activity under the given request code, so the
 * result comes back tagged with it.
 */
package com.elnevia.android.ui.main.refactor

import android.app.Activity

class RequestAudioRecordingPermission(
    private val activity: Activity,
    private val permissionName: String,
    private val permissionRequestCode: Int
) :
    Function0<Unit> {
    override fun invoke() = activity.requestPermissions(
        arrayOf(permissionName),
        permissionRequestCode
    )
}
