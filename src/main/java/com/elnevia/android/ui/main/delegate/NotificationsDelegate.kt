/*
 * Defines notification state for the main screen: pending-list flags, an any-notification flag, a
 * refresh run on a caller's coroutine scope, resets for both flags, and access-token clearing.
 */
package com.elnevia.android.ui.main.delegate

import androidx.lifecycle.LiveData
import com.elnevia.android.ui.map.data.Pending
import kotlinx.coroutines.CoroutineScope

interface NotificationsDelegate {
    val pendingListsLiveData: LiveData<Pending>
    val allNotificationsLiveData: LiveData<Boolean>

    fun refreshNotificationsAndPendingData(coroutineScope: CoroutineScope)
    fun disableAllNotifications()
    fun disablePendingDataNotifications()
    fun clearAccessToken()
}
