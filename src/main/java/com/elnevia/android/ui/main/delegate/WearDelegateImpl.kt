/*
 * Publishes one-shot events for a screen: either the user's saved location lists paired with list
 * ids, or a logged-out flag. The ids are gathered from every saved location once, at construction.
 * So each fetchSavedLocations call pairs freshly loaded lists with ids taken at that earlier
 * moment.
 */
package com.elnevia.android.ui.main.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elnevia.android.ui.main.locations.model.ListUiModel
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.fenrera.resources.utils.livedata.SingleEvent
import com.fenrera.resources.utils.livedata.postValue
import javax.inject.Inject

class WearDelegateImpl @Inject constructor(
    private val locationsListsService: LocationsListsRealmService,
    private val locationsRealmService: LocationRealmService,
    private val userManager: UserManager,
) :
    WearDelegate {


    private val _wearSavedLocationsLiveData = MutableLiveData<SingleEvent<ListUiModel>>()
    /**
     * Each read of this property builds a new map() wrapper, so an observer should keep the
     * instance it gets. The !! throws if a null is ever stored.
     */
    override val wearSavedLocationsLiveData: LiveData<SingleEvent<ListUiModel>>
        get() = _wearSavedLocationsLiveData.map { it!! }

    private val _wearUserLoggedOutLiveData = MutableLiveData<SingleEvent<Boolean>>()
    override val wearUserLoggedOutLiveData: LiveData<SingleEvent<Boolean>>
        get() = _wearUserLoggedOutLiveData.map { it!! }

    /**
     * Only syncListIds assigns this, and it runs only from init. A list id appears more than once
     * when several saved locations share it.
     */
    private var allListIds: List<Long> = mutableListOf()

    init {
        syncListIds()
    }

    private fun syncListIds() {
        allListIds = locationsRealmService.getAllSavedLocations().flatMap { it.listIds }
    }

    override fun fetchSavedLocations() {
        // A logged-in user with no auth token still takes the logged-out branch.
        if (userManager.isUserLoggedIn() && userManager.user?.authToken != null) {
            locationsListsService.getAllLocationsLists({ lists ->
                _wearSavedLocationsLiveData.postValue(ListUiModel(lists, allListIds))
            })
        } else {
            _wearUserLoggedOutLiveData.postValue(true)
        }
    }



}
