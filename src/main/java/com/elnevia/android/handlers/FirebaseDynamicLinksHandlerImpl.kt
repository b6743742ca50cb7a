/*
 * Looks up a pending app invitation or deep link through a GoogleApiClient bound to the given
 * activity, and only logs whether one was found. The class also serves as the client's
 * connection-failure listener, so connection errors are logged under the same tag.
 */
package com.elnevia.android.handlers

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.elnevia.android.utils.handlers.FirebaseDynamicLinksHandler

private const val TAG = "FirebaseDynamicLinks"

class FirebaseDynamicLinksHandlerImpl : FirebaseDynamicLinksHandler,
    GoogleApiClient.OnConnectionFailedListener {

    override fun handleFirebaseDynamicLinks(activity: AppCompatActivity) {
        // enableAutoManage ties connecting and disconnecting to the activity's lifecycle, so no
        // manual connect call is made here.
        val mGoogleApiClient = GoogleApiClient.Builder(activity)
            .enableAutoManage(activity, this)
            .addApi(AppInvite.API)
            .build()
        // Passing false stops a found deep link from being launched automatically, so the result
        // is only logged.
        val invitation = AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, activity, false)
        invitation.setResultCallback { result ->
            if (result.status.isSuccess) {
                Log.d(TAG, "getInvitation: succes")
            } else {
                Log.d(TAG, "getInvitation: no deep link found.")
            }
        }
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        Log.d(TAG, "onConnectionFailed: Failed connecting GoogleApiClient")
    }
}
