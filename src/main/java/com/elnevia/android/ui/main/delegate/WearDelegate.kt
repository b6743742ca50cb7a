/*
 * Defines the wear contract: SingleEvent streams for saved locations and for logged-out state,
 * plus a call to fetch the saved locations.
 */
package com.elnevia.android.ui.main.delegate

import androidx.lifecycle.LiveData
import com.elnevia.android.ui.main.locations.model.ListUiModel
import com.fenrera.resources.utils.livedata.SingleEvent

interface WearDelegate {
    val wearSavedLocationsLiveData: LiveData<SingleEvent<ListUiModel>>
    val wearUserLoggedOutLiveData: LiveData<SingleEvent<Boolean>>

    fun fetchSavedLocations()
}
