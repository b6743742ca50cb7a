/*
 * Lets a user add a batch of addresses to one of their personal saved lists. The screen drives it
 * through handleIntent, and FetchUserListsAndCacheAddresses must come before a save, because it
 * sets the addresses that the save reads. The fetched lists and the current selection live in one
 * state flow that the UI observes. Creating a list stores it locally and queues a save request,
 * then refetches so that the new list becomes selected.
 */
package com.elnevia.feature.savedlists.phone.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.SaveAddressUseCase
import com.elnevia.realmmodule.listsRequest.ListsRequestRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationListsUtils
import com.elnevia.realmmodule.model.LocationsListUiModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BulkAddToListViewModel @Inject constructor(
    private val locationsListsService: LocationsListsRealmService,
    private val listsRequestRealmService: ListsRequestRealmService,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val userManager: UserManager,
) : ViewModel() {

    companion object {
        const val TAG = "BulkAddAddressesViewModel"
    }

    sealed class Intent {
        data class FetchUserListsAndCacheAddresses(
            val addressList: List<W3WAddress>,
        ) : Intent()

        object SaveToSelectedList : Intent()

        data class CreateNewList(
            val listName: String,
        ) : Intent()

        data class SelectList(
            val list: LocationsListUiModel,
        ) : Intent()
    }

    data class UiState(
        val lists: List<LocationsListUiModel> = emptyList(),
        val selectedList: LocationsListUiModel? = null,
    )

    /**
     * Set only by the fetch intent and read when saving.
     */
    private lateinit var addressList: List<W3WAddress>
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.FetchUserListsAndCacheAddresses -> {
                addressList = intent.addressList
                fetchUserLists()
            }
            is Intent.SaveToSelectedList -> saveToSelectedList()
            is Intent.CreateNewList -> createNewList(intent.listName)
            is Intent.SelectList -> selectList(intent.list)
        }
    }

    private fun fetchUserLists(autoSelectListId: Long? = null) {
        viewModelScope.launch {
            // With no logged-in user or auth token, the state is left untouched, so the lists stay
            // empty.
            if (!userManager.isUserLoggedIn() || userManager.user?.authToken == null) return@launch
            try {
                locationsListsService.getAllLocationsLists { lists ->
                    val personalLists = lists.filter { !it.isSharedList }
                    // After a list is created, the new id selects its entry, or null if it is not
                    // among the personal lists. Otherwise the previous selection object is kept as
                    // it was.
                    val selectedList = if (autoSelectListId != null) {
                        personalLists.firstOrNull { it.id == autoSelectListId }
                    } else {
                        _uiState.value.selectedList
                    }
                    _uiState.update { it.copy(lists = personalLists, selectedList = selectedList) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error fetching user lists", e)
            }
        }
    }

    private fun saveToSelectedList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a selection nothing is saved.
            val selectedList = _uiState.value.selectedList ?: return@launch
            // Addresses with a null center are skipped. ensureActive stops the loop between saves
            // once the scope is cancelled.
            addressList.filter { it.center != null }.forEach { address ->
                ensureActive()
                saveAddressUseCase.invoke(address, selectedList.id)
            }
        }
    }

    private fun createNewList(listName: String) {
        // The same timestamp serves as the id for both the local list and its save request, so
        // later lookups can match the two.
        val listId = System.currentTimeMillis()
        // The color comes from the list count read before the new list is saved, so it is based on
        // the existing lists.
        val listCount = locationsListsService.getListsCount()
        val color = LocationListsUtils.getNextColor(listCount)
        locationsListsService.saveLocationsList(listId, listName, color)
        listsRequestRealmService.addSaveRequest(listId, listName, ListType.OTHER.value, 0, color, true)
        // Passing the id makes the refetch select the new list.
        fetchUserLists(autoSelectListId = listId)
    }

    private fun selectList(locationsListUiModel: LocationsListUiModel) {
        _uiState.update { it.copy(selectedList = locationsListUiModel) }
    }
}
