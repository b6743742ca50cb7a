/*
 * Turns the result Intent of a shared-list flow into events. A parcelable shared list goes to the
 * wait-for-sync stream, and a request id or an error flag goes to one of the other two.
 */
package com.elnevia.android.ui.main.delegate

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.realmmodule.model.LocationsListUiModel
import javax.inject.Inject

class ListRequestDelegateImpl @Inject constructor() : ListRequestDelegate {

    private val _waitForSyncLiveData = SingleLiveEvent<LocationsListUiModel>()
    override val waitForSyncLiveData: LiveData<LocationsListUiModel>
        get() = _waitForSyncLiveData.map { it }

    private val _showShareListRequestLiveData = SingleLiveEvent<Long>()
    override val showShareListRequestLiveData: LiveData<Long>
        get() = _showShareListRequestLiveData.map { it!! }

    private val _showShareListErrorLiveData = SingleLiveEvent<Boolean>()
    override val showShareListErrorLiveData: LiveData<Boolean>
        get() = _showShareListErrorLiveData.map { it!! }

    override fun handleShareListIntent(data: Intent?) {
        val sharedListId = data?.getParcelableExtra<LocationsListUiModel>("SHARED_LIST_ID_RESULT_EXTRA")

        // The shared list is posted independently of the request and error extras, so one Intent
        // can fire two streams.
        sharedListId?.let { list: LocationsListUiModel -> _waitForSyncLiveData.postValue(list) }

        // A request extra takes precedence: the error flag is only checked when no request extra
        // is present.
        if (data?.hasExtra("SHARED_LIST_REQUEST_EXTRA") == true) {
            val listID =
                data.getLongExtra("SHARED_LIST_REQUEST_EXTRA", -1)
            _showShareListRequestLiveData.postValue(listID)
        } else if (data?.getBooleanExtra("SHARED_LIST_ERROR_EXTRA", false) == true) {
            _showShareListErrorLiveData.postValue(true)
        }
    }
}
