/*
 * Defines the shared-list contract: streams for a list awaiting sync, a share request id and a
 * share error, all fed by handing over an Intent.
 */
package com.elnevia.android.ui.main.delegate

import android.content.Intent
import androidx.lifecycle.LiveData
import com.elnevia.realmmodule.model.LocationsListUiModel

interface ListRequestDelegate {
    val waitForSyncLiveData: LiveData<LocationsListUiModel>
    val showShareListRequestLiveData: LiveData<Long>
    val showShareListErrorLiveData: LiveData<Boolean>

    fun handleShareListIntent(data: Intent?)
}
