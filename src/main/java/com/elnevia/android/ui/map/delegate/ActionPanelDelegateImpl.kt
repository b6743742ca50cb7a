/*
 * Holds the map's action panel state for the selected address and turns actions on that panel into
 * saves, deletions, note edits, shares, navigation and list-opening events. Continuous UI state
 * lives in the actionPanelState StateFlow, changed through update with copy, while one-shot
 * outcomes are posted as SingleEvent LiveData for the UI to observe. initActionPanelDelegate must
 * run first: it stores the coroutine scope every later launch uses, registers callbacks with the
 * saved-locations presenter, and starts watching the selected address and the display-detail
 * preference. cleanupActionPanelDelegate removes those presenter callbacks. Saving to the default
 * list runs a limit check that may park the request until a rewarded credit arrives, and retries
 * failed saves on the main looper.
 */
package com.elnevia.android.ui.map.delegate

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.daggerobjects.annotations.LaunchScope
import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.ui.main.uimodels.ShareLocationEvent
import com.elnevia.android.ui.map.data.ListToOpen
import com.elnevia.android.ui.map.data.MyListsRequiredData
import com.elnevia.android.ui.map.data.MyLocationsRequiredData
import com.elnevia.android.ui.map.handlers.ActionPanelEvent
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.LanguagesPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.android.utils.ActionPanelListInfoProviderImpl
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.SaveLocationRewardedAdAnalytics
import com.elnevia.android.utils.SystemVolumeProvider
import com.elnevia.android.utils.extensions.concatListIds
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.android.utils.extensions.toLocationsListUiModel
import com.elnevia.android.utils.extensions.toLongList
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.javasdk.Coordinates
import com.elnevia.mapmodel.ActionPanelButton
import com.elnevia.mapmodel.GeocodeResult
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.ActionPanelButtonType
import com.elnevia.templates.ui.actionpanel.ActionPanelState
import com.elnevia.templates.ui.actionpanel.ListType
import com.elnevia.templates.ui.actionpanel.SaveRestrictionAdState
import com.elnevia.templates.ui.actionpanel.SaveRestrictionNotice
import com.elnevia.templates.ui.actionpanel.SavedListState
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.fenrera.resources.isHuaweiDevice
import com.fenrera.resources.utils.livedata.SingleEvent
import com.fenrera.resources.utils.livedata.postValue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

/**
 * Mutable fields in this class are plain vars with no synchronization, and the retry path reads
 * and writes them from main-looper callbacks.
 */
@LaunchScope
class ActionPanelDelegateImpl @Inject constructor(
    private val context: Context,
    internal val savedLocationsAndListsPresenter: SavedLocationsAndListsPresenter,
    private val analyticsHandler: MapAnalyticsHandler,
    private val rewardedAdAnalytics: SaveLocationRewardedAdAnalytics,
    private val historyPresenter: HistoryPresenter,
    private val languagePresenter: LanguagesPresenter,
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager,
    private val systemVolumeProvider: SystemVolumeProvider,
    private val featureFlagRepository: FeatureFlagRepository,
    private val mapDelegate: MapDelegate,
    private val addressDetailsUtils: AddressDetailsUtils,
    private val selectedAddressRepository: SelectedAddressRepository
) : ActionPanelDelegate {

    /**
     * Set by initActionPanelDelegate; any method that launches before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegateScope: CoroutineScope
    private val listInfoProvider = ActionPanelListInfoProviderImpl()

    /**
     * Number of delayed retries made by handleSaveAddressToDefaultList. It is reset to 0 only
     * after a successful save, and retries stop once it reaches 4.
     */
    private var count = 0
    /**
     * Marks a save attempt that came from a delayed retry. More than 10 seconds after login, a
     * failed save schedules another retry only when this is true; otherwise the unavailable dialog
     * shows at once.
     */
    private var isHandleSaveAddressToDefaultListInPostDelayed = false
    /**
     * Whether the last save restriction came from the account-wide cap. It decides whether
     * setWatchAdVisible and accountCapNoticeOrNull show the account-limit notice.
     */
    private var isRestrictionAtAccountCap: Boolean = false

    /**
     * The save blocked by the free limit, kept together with its callback so
     * retryPendingSaveAddress or completeRewardedSave can run it later. Both fields are cleared
     * together before that retry.
     */
    private var pendingGeocodeResult: GeocodeResult? = null
    private var pendingOnAddressSaved: ((W3WCoordinates) -> Unit)? = null

    /**
     * Written from the saved-places callback with the presenter's owned count; it stays 0 until
     * the first callback.
     */
    private val _ownedSavedLocationsCount = MutableStateFlow(0)
    override val ownedSavedLocationsCount: StateFlow<Int> = _ownedSavedLocationsCount.asStateFlow()

    /**
     * One-shot events. Posting a plain value into these SingleEvent-typed LiveData wraps it in a
     * SingleEvent, and the public views below are map { it } copies of them.
     */
    private val _actionPanelHideLabelViewLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _actionPanelSavedAddressLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _actionPanelUpdateButtonsLiveData = MutableLiveData<SingleEvent<List<ActionPanelButton>>>()
    private val _showSaveLimitReachedLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _showSaveUnavailableErrorLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _showDeleteLocationConfirmation = MutableLiveData<SingleEvent<Pair<Boolean, Int?>>>()
    private val _locationDeletedLiveData = MutableLiveData<SingleEvent<Pair<W3WCoordinates, String?>>>()
    private val _openChangeListsLiveData = MutableLiveData<SingleEvent<Pair<String?, Long?>>>()
    private val _openMyListsLiveData = MutableLiveData<SingleEvent<MyListsRequiredData>>()
    private val _openMyLocationsLiveData = MutableLiveData<SingleEvent<MyLocationsRequiredData>>()
    private val _showUsageCongratsLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _shareLocationLiveData = MutableLiveData<SingleEvent<ShareLocationEvent>>()
    private val _navigateToLocationLiveData = MutableLiveData<SingleEvent<NavigateToLocationEvent>>()
    private val _openAddNoteScreenLiveData = MutableLiveData<SingleEvent<ActionPanelEvent.AddNote>>()
    private val _btlChangedLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val _showVolumeWarningLiveData = MutableLiveData<SingleEvent<Pair<GeocodeResult?, String>>>()
    private val _readAloudInfoLiveData = MutableLiveData<SingleEvent<Pair<GeocodeResult?, String>>>()

    /**
     * Single source of continuous panel state, internal rather than private so it can be reached
     * within the module. Every writer uses update with copy, so concurrent writers each change
     * only their own fields atomically.
     */
    internal val _actionPanelState = MutableStateFlow(ActionPanelState())
    override val actionPanelState: StateFlow<ActionPanelState> = _actionPanelState.asStateFlow()

    /**
     * The description is taken once, when the instance is built, from the initial
     * ActionPanelState. No other line in this class writes to this flow.
     */
    private var _actionPanelBannerState = MutableStateFlow(
        W3WNotificationBannerState(
            isVisible = true,
            title = UiText.StringResource(R.string.popup_delete_location_title),
            description = _actionPanelState.value.deleteConfirmMessage,
            textPositiveButton = UiText.StringResource(R.string.delete),
            textNegativeButton = UiText.StringResource(R.string.cancel),
            enablePositiveButton = true,
            enableNegativeButton = true
        )
    )
    override val actionPanelBannerState: StateFlow<W3WNotificationBannerState> = _actionPanelBannerState.asStateFlow()

    /**
     * Exposed through map { it } so observers receive read-only LiveData rather than the mutable
     * source.
     */
    override val actionPanelHideLabelViewLiveData: LiveData<SingleEvent<Boolean>> = _actionPanelHideLabelViewLiveData.map { it }
    override val actionPanelSavedAddressLiveData: LiveData<SingleEvent<Boolean>> = _actionPanelSavedAddressLiveData.map { it }
    override val actionPanelUpdateButtonsLiveData: LiveData<SingleEvent<List<ActionPanelButton>>> = _actionPanelUpdateButtonsLiveData.map { it }
    override val showSaveLimitReachedLiveData: LiveData<SingleEvent<Boolean>> = _showSaveLimitReachedLiveData.map { it }
    /**
     * Unlike the initialized vals, this getter builds a new mapped LiveData on every access. An
     * observer must keep the instance it subscribed to.
     */
    override val showSaveUnavailableErrorLiveData: LiveData<SingleEvent<Boolean>>
        get() = _showSaveUnavailableErrorLiveData.map { it }
    override val showDeleteLocationConfirmation: LiveData<SingleEvent<Pair<Boolean, Int?>>> = _showDeleteLocationConfirmation.map { it }
    override val locationDeletedLiveData: LiveData<SingleEvent<Pair<W3WCoordinates, String?>>> = _locationDeletedLiveData.map { it }
    override val openChangeListsLiveData: LiveData<SingleEvent<Pair<String?, Long?>>> = _openChangeListsLiveData.map { it }
    override val openMyListsLiveData: LiveData<SingleEvent<MyListsRequiredData>>
        get() = _openMyListsLiveData.map { it }
    override val openMyLocationsLiveData: LiveData<SingleEvent<MyLocationsRequiredData>>
        get() = _openMyLocationsLiveData.map { it }
    override val showUsageCongratsLiveData: LiveData<SingleEvent<Boolean>> = _showUsageCongratsLiveData.map { it }
    override val shareLocationLiveData: LiveData<SingleEvent<ShareLocationEvent>> = _shareLocationLiveData.map { it }
    override val navigateToLocationLiveData: LiveData<SingleEvent<NavigateToLocationEvent>> = _navigateToLocationLiveData.map { it }
    override val openAddNoteScreenLiveData: LiveData<SingleEvent<ActionPanelEvent.AddNote>> = _openAddNoteScreenLiveData.map { it }
    override val btlChangedLiveData: LiveData<SingleEvent<Boolean>>
        get() = _btlChangedLiveData.map { it }
    override val showVolumeWarningLiveData: LiveData<SingleEvent<Pair<GeocodeResult?, String>>>
        get() = _showVolumeWarningLiveData.map { it }
    override val readAloudInfoLiveData: LiveData<SingleEvent<Pair<GeocodeResult?, String>>>
        get() = _readAloudInfoLiveData.map { it }

    /**
     * Set by shouldWaitForSync and consumed once by openFollowedListIfNeeded, which posts it and
     * then clears it.
     */
    private var listToOpen: ListToOpen? = null
    private var onSavedPlacesChangedCallback: ((List<SavedPlaceModel>) -> Unit)? = null
    private var onListColorMapUpdatedCallback: ((HashMap<Long, String>) -> Unit)? = null
    /**
     * Copied from onResumeActionPanel's isPostSignupSync flag. The next default-list save runs a
     * full sync and clears it.
     */
    private var isFullSyncSkipped = false
    /**
     * Kept so that a repeated observeDisplayOption unregisters the previous listener before adding
     * a new one.
     */
    private var onDisplayOptionChangedListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    /**
     * Lets schedulePendingRewardedSaves skip starting a second completion pass while one is still
     * active.
     */
    private var pendingRewardedSavesJob: Job? = null

    /**
     * Must be called before any other method that launches work. The callbacks are stored in
     * fields because cleanupActionPanelDelegate has to remove the same instances.
     */
    override fun initActionPanelDelegate(scope: CoroutineScope) {
        this.delegateScope = scope
        // Runs on each saved-places change. It refreshes the saved state, opens a list parked by
        // shouldWaitForSync, reloads the label and list info, republishes the owned count, and
        // finally tries to finish pending rewarded saves against the new data.
        onSavedPlacesChangedCallback = { _ ->
            updateSavedListStateForSelectedAddress()

            openFollowedListIfNeeded()

            updateAddressLabelForSelectedAddress()
            updateListInfo()
            _ownedSavedLocationsCount.value = savedLocationsAndListsPresenter.ownedSavedLocationsCount()
            schedulePendingRewardedSaves()
        }
        onListColorMapUpdatedCallback = { _ ->
            updateListInfo()
        }

        onSavedPlacesChangedCallback?.let {
            savedLocationsAndListsPresenter.addOnSavedPlacesChangedCallback(it)
        }

        onListColorMapUpdatedCallback?.let {
            savedLocationsAndListsPresenter.addOnListColorMapUpdatedCallback(it)
        }
        savedLocationsAndListsPresenter.registerForLocationChanges()

        // Both observers run in delegateScope, so the address collection stops when that scope is
        // cancelled.
        observeSelectedAddress()
        observeDisplayOption()
    }

    /**
     * Does nothing when no address is selected. It only sets SHOW or HIDE, so on any saved-places
     * change it also replaces a DELETE_CONFIRM or SAVE_RESTRICTION state.
     */
    private fun updateSavedListStateForSelectedAddress() {
        val selectedAddress = _actionPanelState.value.selectedAddress ?: return
        val isSavedLocation =
            savedLocationsAndListsPresenter.isSavedLocation(
                W3WCoordinates(
                    lat = selectedAddress.latitude,
                    lng = selectedAddress.longitude
                )
            )
        _actionPanelState.update {
            it.copy(
                savedListState = if (isSavedLocation) SavedListState.SHOW else SavedListState.HIDE
            )
        }
    }

    /**
     * Removes only the presenter callbacks; the preference listener is unregistered when
     * delegateScope's Job completes. A second call does nothing, because both fields are already
     * null.
     */
    override fun cleanupActionPanelDelegate() {
        onSavedPlacesChangedCallback?.let {
            savedLocationsAndListsPresenter.removeOnSavedPlacesChangedCallback(it)
        }
        onSavedPlacesChangedCallback = null


        onListColorMapUpdatedCallback?.let {
            savedLocationsAndListsPresenter.removeOnListColorMapUpdatedCallback(it)
        }
        onListColorMapUpdatedCallback = null
    }

    /**
     * mapNotNull drops a cleared selection and distinctUntilChanged skips repeats of an equal
     * address. collectLatest cancels an unfinished SelectedAddressUpdate when a newer address
     * arrives.
     */
    private fun observeSelectedAddress() {
        delegateScope.launch {
            selectedAddressRepository.selected
                .mapNotNull { it }
                .distinctUntilChanged()
                .collectLatest { address ->
                    SelectedAddressUpdate(this@ActionPanelDelegateImpl).run(address)
                }
        }
    }

    /**
     * Looks up list membership for the selected coordinates. Duplicate ids count once, so ids [3,
     * 3, 7] give a list size of 2. With no list info, the panel's list text is reset to an empty
     * string, NORMAL type and colour 0.
     */
    internal fun updateListInfo() {
        val locationSelected =
            _actionPanelState.value.selectedAddress ?: return
        val listInfo = savedLocationsAndListsPresenter.getLocationListInfo(
            locationSelected.latitude, locationSelected.longitude
        )
        if (listInfo != null) {
            val listItem = listInfoProvider.getListData(
                context = context,
                listSize = listInfo.listIds.distinct().size,
                isShared = listInfo.isSharedLocation,
                listUiModel = listInfo.selectedListUiModel
            )

            updateActionPanelListInfo(
                listText = listItem.listName,
                listType = listItem.listType,
                listColor = listItem.listColor
            )
        } else {
            updateActionPanelListInfo(listText = "", listType = ListType.NORMAL, listColor = 0)
        }
    }

    /**
     * Sets isSecondAddressLoading before the work, and clears it on both success and any exception.
     * Cancellation from collectLatest is also an Exception and lands in the catch. The detail is
     * computed off the main thread and is empty when the display setting hides details. The result
     * goes onto whatever address is selected when it finishes; a null selection stays null.
     */
    internal suspend fun updateAddressDetail(w3wAddress: String, coords: W3WCoordinates) {
        _actionPanelState.update { it.copy(isSecondAddressLoading = true) }
        try {
            val detail = withContext(Dispatchers.Default) {
                val displayData = prefsManager.getDisplaySettingsOption()
                if (!addressDetailsUtils.shouldShowAddressDetails(displayData)) {
                    // The empty detail produced here still overwrites any earlier detail on the
                    // selected address.
                    return@withContext ""
                }
                addressDetailsUtils.computeAddressDetailsLabel(
                    coords.lat,
                    coords.lng,
                    w3wAddress,
                    displayData,
                    prefsManager.reversedLatLngCoordinates
                ).orEmpty()
            }
            _actionPanelState.update { current ->
                val updatedAddress = current.selectedAddress?.copy(addressDetail = detail)
                current.copy(selectedAddress = updatedAddress, isSecondAddressLoading = false)
            }
        } catch (_: Exception) {
            _actionPanelState.update { it.copy(isSecondAddressLoading = false) }
        }
    }

    /**
     * The label lookup runs in one launch, and the state write in a second launch in the same
     * scope. The write therefore happens after the lookup returns and applies to whatever address
     * is selected then. If the selection was cleared in between, the label is dropped because
     * selectedAddress stays null. A null label is stored as an empty string.
     */
    internal fun updateAddressLabelForSelectedAddress() {
        delegateScope.launch {
            val locationSelected =
                _actionPanelState.value.selectedAddress ?: return@launch
            val position = W3WCoordinates(
                locationSelected.latitude, locationSelected.longitude
            )
            val label = savedLocationsAndListsPresenter.getLabelByPosition(position)
            delegateScope.launch {
                _actionPanelState.update { current ->
                    current.copy(selectedAddress = current.selectedAddress?.copy(label = label.orEmpty()))
                }
            }
        }
    }

    /**
     * When the display-data preference key changes, the listener recomputes the address detail
     * from the repository's latest selection, skipping a selection with no center. The listener is
     * unregistered when delegateScope's Job completes. The field is cleared only if a newer
     * registration has not replaced it.
     */
    private fun observeDisplayOption() {
        onDisplayOptionChangedListener?.let { prefsManager.unregisterOnSharedPreferenceChangeListener(it) }

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PREF_SELECTED_DISPLAY_DATA) {
                delegateScope.launch {
                    val address = selectedAddressRepository.selected.first() ?: return@launch
                    val center = address.center ?: return@launch
                    updateAddressDetail(address.words, center)
                }
            }
        }
        onDisplayOptionChangedListener = listener
        prefsManager.registerOnSharedPreferenceChangeListener(listener)

        val storedListener = listener
        delegateScope.coroutineContext[Job]?.invokeOnCompletion {
            prefsManager.unregisterOnSharedPreferenceChangeListener(storedListener)
            if (onDisplayOptionChangedListener == storedListener) {
                onDisplayOptionChangedListener = null
            }
        }
    }

    /**
     * A listCount above 1 gives the plural message with the count filled in, so 3 yields the text
     * with "3". A count of 0 or 1 gives the single-location message.
     */
    override fun showConfirmationDeleteLocation(listCount: Int) {
        _actionPanelState.update {
            it.copy(
                savedListState = SavedListState.DELETE_CONFIRM,
                deleteConfirmMessage = if (listCount > 1) {
                    UiText.StringResource(
                        R.string.popup_delete_location_description,
                        arrayOf(listCount.toString())
                    )
                } else {
                    UiText.StringResource(R.string.popup_delete_location_single_description)
                }
            )
        }
    }

    /**
     * Hides the back-to-list control with animation, then logs the close against the first list of
     * the selected position.
     */
    override fun handleOnCloseBackToList() {
        _actionPanelState.update { it.copy(isBackToListVisible = false, isBackToListVisibleAnimate = true) }
        onCloseBackToList()
    }

    override fun showSavedListInActionPanel(shouldShow: Boolean) {
        _actionPanelState.update {
            it.copy(
                savedListState = if (shouldShow) SavedListState.SHOW else SavedListState.HIDE
            )
        }
    }

    override fun setSpeakerButtonVisible(isVisible: Boolean) {
        _actionPanelState.update { it.copy(isSpeakerButtonVisible = isVisible) }
    }

    override fun setActionPanelNearestPlace(nearestPlace: String) {
        _actionPanelState.update { current ->
            val updatedAddress = current.selectedAddress?.copy(nearestPlace = nearestPlace)
            current.copy(selectedAddress = updatedAddress)
        }
    }

    override fun onButtonsHighlighted(type: ActionPanelButtonType) {
        _actionPanelState.update { it.copy(buttonHighlighted = type) }
    }

    /**
     * Visibility changes made here never animate, unlike the change in handleOnCloseBackToList.
     */
    override fun updateBackToListVisibility(isVisible: Boolean) {
        _actionPanelState.update { it.copy(isBackToListVisible = isVisible, isBackToListVisibleAnimate = false) }
    }

    override fun updateTtsSpeaking(isSpeaking: Boolean) {
        _actionPanelState.update { it.copy(isSpeakerPlaying = isSpeaking) }
    }

    override fun updateActionPanelListInfo(listText: String, listType: ListType, listColor: Int) {
        _actionPanelState.update {
            it.copy(
                listText = listText,
                listType = listType,
                listColor = listColor
            )
        }
    }

    override fun setActionPanelSavedButtonAnimation(animate: Boolean) {
        _actionPanelState.update { it.copy(isAnimateSaveButton = animate) }
    }

    /**
     * A null list is ignored, so the buttons already shown stay as they are.
     */
    override fun handleActionPanelButtons(buttons: List<ActionPanelButton>?) {
        buttons?.let { _actionPanelUpdateButtonsLiveData.postValue(it) }
    }

    /**
     * Posts true together with the number of lists that hold the selected position, for the
     * confirmation to use. Nothing is posted when no address is selected.
     */
    override fun handleRemoveSavedAddressConfirmation() {
        val selectedAddress = _actionPanelState.value.selectedAddress
        if (selectedAddress != null) {
            val position = W3WCoordinates(selectedAddress.latitude, selectedAddress.longitude)
            val listsCount = savedLocationsAndListsPresenter.getListsCountByThreeWordAddress(
                position = position
            )
            _showDeleteLocationConfirmation.postValue(Pair(true, listsCount))
        }
    }

    override fun hideRemoveSavedAddressConfirmation() {
        _showDeleteLocationConfirmation.postValue(Pair(false, null))
    }

    /**
     * Deletes through the presenter, then posts the coordinates and language of the removed result
     * without checking an outcome. A null result does nothing.
     */
    override fun handleRemoveSavedAddress(geocodeResult: GeocodeResult?) {
        geocodeResult?.let {
            savedLocationsAndListsPresenter.deleteLocation(it)
            _locationDeletedLiveData.postValue(
                Pair(
                    W3WCoordinates(
                        it.position.lat,
                        it.position.lng
                    ), it.language
                )
            )

        }
    }

    override fun handleSaveAddressToList(geocodeResult: GeocodeResult?, lists: List<String>?) {
        geocodeResult?.let {
            val threeWordsAddress = it.address
            lists?.let {
                logViewSaveEvent(threeWordsAddress)
                try {
                    _actionPanelSavedAddressLiveData.postValue(true)

                } catch (e: NumberFormatException) {
                }
            }
        }
    }

    /**
     * Decides first whether the free limit blocks the save. When the presenter reports no room for
     * a new address: a pro user gets the limit-reached event; a free user over the account cap, or
     * holding no rewarded credit for these coordinates, gets the restriction panel and the request
     * is parked. A free user holding a credit falls through, and the save counts as rewarded.
     */
    override fun handleSaveAddressToDefaultList(
        geocodeResult: GeocodeResult?,
        onAddressSaved: (W3WCoordinates) -> Unit
    ) {
        geocodeResult?.let {
            // Credits are looked up by coordinates and are never considered for pro users.
            val hasRewardedCredit = !prefsManager.isProUser() &&
                prefsManager.hasRewardedSaveCredit(it.position.lat, it.position.lng)
            val canAddNewAddress = savedLocationsAndListsPresenter.canAddNewAddress(geocodeResult.address)
            if (!canAddNewAddress) {
                when {
                    prefsManager.isProUser() -> {
                        analyticsHandler.logSaveLocationProLimitEvent()
                        _showSaveLimitReachedLiveData.postValue(true)
                        return
                    }

                    savedLocationsAndListsPresenter.exceedsAccountLimit(geocodeResult.address) -> {
                        showFreeLimitRestriction(geocodeResult, onAddressSaved, atAccountCap = true)
                        return
                    }

                    !hasRewardedCredit -> {
                        showFreeLimitRestriction(geocodeResult, onAddressSaved, atAccountCap = false)
                        return
                    }
                }
            }
            // A save counts as rewarded only when the credit was needed. A credit held while there
            // is room is still consumed on success below.
            val isRewardedSave = hasRewardedCredit && !canAddNewAddress
            if (isRewardedSave) {
                rewardedAdAnalytics.beforeRewardedSave(geocodeResult.address)
            }
            // sharedListId is set only when the result is marked shared and one of its lists is a
            // shared list.
            val didSaveAddress = savedLocationsAndListsPresenter.saveAddressToDefault(
                threeWordAddress = geocodeResult.address,
                sharedListId = getSharedListId(geocodeResult)
            )
            if (isRewardedSave) {
                rewardedAdAnalytics.afterRewardedSave(geocodeResult.address, didSaveAddress)
            }
            // On failure, a lists sync error shows the unavailable dialog at once. Within 10,000
            // ms of login, the save is retried every 2,000 ms on the main looper, up to 4 retries
            // or 5 attempts in total, and then the dialog shows. After that window, a first
            // failure shows the dialog straight away, while a failure inside a retry chain keeps
            // retrying.
            if (!didSaveAddress) {
                if (W3WApplication.isListsSyncError()) {
                    displaySaveUnavailableDialog()
                    return
                } else if (System.currentTimeMillis() - prefsManager.whenLoggedIn > 10000) {
                    if (!isHandleSaveAddressToDefaultListInPostDelayed) {
                        displaySaveUnavailableDialog()
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (count < 4) {
                                count++
                                isHandleSaveAddressToDefaultListInPostDelayed = true
                                // Re-enters this method with the same arguments, so the limit
                                // check and the credit lookup run again on each retry.
                                handleSaveAddressToDefaultList(
                                    geocodeResult,
                                    onAddressSaved
                                )
                            } else {
                                isHandleSaveAddressToDefaultListInPostDelayed = false
                                displaySaveUnavailableDialog()
                            }
                        }, 2000)
                    }
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (count < 4) {
                            count++
                            isHandleSaveAddressToDefaultListInPostDelayed = true
                            handleSaveAddressToDefaultList(
                                geocodeResult,
                                onAddressSaved
                            )
                        } else {
                            isHandleSaveAddressToDefaultListInPostDelayed = false
                            displaySaveUnavailableDialog()
                        }
                    }, 2000)
                }
            } else {
                // On success, the retry state is reset, a credit held for these coordinates is
                // spent, and the address is recorded in history and logged. The saved coordinates
                // are then passed to the callback.
                count = 0
                isHandleSaveAddressToDefaultListInPostDelayed = false
                if (hasRewardedCredit) {
                    prefsManager.consumeRewardedSaveCredit(
                        geocodeResult.position.lat,
                        geocodeResult.position.lng
                    )
                }
                historyPresenter.saveAddressToHistory(geocodeResult.address)
                logViewSaveEvent(geocodeResult.address)
                onAddressSaved(
                    W3WCoordinates(
                        geocodeResult.position.lat,
                        geocodeResult.position.lng
                    )
                )
            }
        }
        // Reached on every path that does not return early, including a null geocodeResult and a
        // failed save waiting for a retry. The full sync skipped after signup runs here once.
        if (isFullSyncSkipped) {
            savedLocationsAndListsPresenter.syncData(isPostSignupSync = false)
            isFullSyncSkipped = false
        }
        // On those same paths, the saved event is posted for any logged-in user.
        try {
            if (userManager.isUserLoggedIn()) {
                _actionPanelSavedAddressLiveData.postValue(true)
            }
        } catch (e: NumberFormatException) {
        }
    }

    /**
     * Parks the blocked save and switches the panel to SAVE_RESTRICTION. Analytics counts a
     * rewarded save as available only when the watch-ad button is visible and the block is not the
     * account cap. The notice shows the account-limit text only for the cap with the ad button
     * visible.
     */
    private fun showFreeLimitRestriction(
        geocodeResult: GeocodeResult,
        onAddressSaved: (W3WCoordinates) -> Unit,
        atAccountCap: Boolean
    ) {
        pendingGeocodeResult = geocodeResult
        pendingOnAddressSaved = onAddressSaved
        isRestrictionAtAccountCap = atAccountCap
        rewardedAdAnalytics.logFreeLimit(
            isRewardedSaveAvailable =
                _actionPanelState.value.saveRestrictionAdState.isWatchAdVisible && !atAccountCap
        )
        _actionPanelState.update {
            it.copy(
                savedListState = SavedListState.SAVE_RESTRICTION,
                saveRestrictionAdState = it.saveRestrictionAdState.copy(
                    notice = accountCapNoticeOrNull(
                        isWatchAdVisible = it.saveRestrictionAdState.isWatchAdVisible
                    )
                )
            )
        }
    }

    /**
     * Showing the ad while at the cap with the restriction panel open sets ACCOUNT_LIMIT. Hiding
     * the ad clears any other notice but keeps ACCOUNT_LIMIT, and any other case leaves the notice
     * unchanged. For example, hiding the ad while a different notice is showing sets the notice to
     * null.
     */
    override fun setWatchAdVisible(isVisible: Boolean) {
        _actionPanelState.update { state ->
            val adState = state.saveRestrictionAdState
            val showAccountLimitNotice = isRestrictionAtAccountCap &&
                state.savedListState == SavedListState.SAVE_RESTRICTION &&
                isVisible
            val clearNonAccountLimitNotice = !isVisible && adState.notice != SaveRestrictionNotice.ACCOUNT_LIMIT
            val updatedNotice = when {
                showAccountLimitNotice -> SaveRestrictionNotice.ACCOUNT_LIMIT
                clearNonAccountLimitNotice -> null
                else -> adState.notice
            }
            state.copy(
                saveRestrictionAdState = adState.copy(
                    isWatchAdVisible = isVisible,
                    notice = updatedNotice
                )
            )
        }
    }

    private fun accountCapNoticeOrNull(isWatchAdVisible: Boolean): SaveRestrictionNotice? =
        if (isRestrictionAtAccountCap && isWatchAdVisible) {
            SaveRestrictionNotice.ACCOUNT_LIMIT
        } else {
            null
        }

    /**
     * Sets the panel to HIDE and clears the parked request before re-running it, so a save that is
     * blocked again parks afresh. When nothing is parked, only the panel change happens.
     */
    override fun retryPendingSaveAddress() {
        showSavedListInActionPanel(false)
        val geocodeResult = pendingGeocodeResult
        val onAddressSaved = pendingOnAddressSaved
        pendingGeocodeResult = null
        pendingOnAddressSaved = null
        if (geocodeResult != null && onAddressSaved != null) {
            handleSaveAddressToDefaultList(geocodeResult, onAddressSaved)
        }
    }

    override fun pendingRestrictedSave(): GeocodeResult? = pendingGeocodeResult

    /**
     * Adds a credit for the target's coordinates first, so the retried save finds it. When the
     * target matches the parked request by exact latitude and longitude equality, that request is
     * retried; otherwise every stored pending credit is processed.
     */
    override fun completeRewardedSave(target: GeocodeResult) {
        prefsManager.addRewardedSaveCredit(
            words = target.address,
            lat = target.position.lat,
            lng = target.position.lng
        )
        val pendingAddress = pendingGeocodeResult
        if (pendingAddress != null &&
            pendingAddress.position.lat == target.position.lat &&
            pendingAddress.position.lng == target.position.lng
        ) {
            retryPendingSaveAddress()
            return
        }
        completePendingRewardedSaves()
    }

    /**
     * Returns early while an earlier pass is still active. The pass is launched on
     * Dispatchers.Main.
     */
    private fun schedulePendingRewardedSaves() {
        if (pendingRewardedSavesJob?.isActive == true) return
        pendingRewardedSavesJob = delegateScope.launch(Dispatchers.Main) {
            completePendingRewardedSaves()
        }
    }

    /**
     * Decides for each pending credit whether it can be consumed. A location that is already
     * saved, or coordinates that no longer hold a credit, count as done. A pro user saves when
     * there is room and otherwise drops the credit. A free user over the account cap keeps the
     * credit. Anyone else saves, as a rewarded save when the normal limit is full. A credit is
     * consumed only when its outcome is true, so a failed save stays pending.
     */
    private fun completePendingRewardedSaves() {
        prefsManager.pendingRewardedSaves().forEach { credit ->
            val saved = when {
                savedLocationsAndListsPresenter.isLocationSaved(credit.words) -> true
                prefsManager.isProUser() -> {
                    if (savedLocationsAndListsPresenter.canAddNewAddress(credit.words)) {
                        saveRestoredAddress(words = credit.words, isRewardedSave = false)
                    } else {
                        true
                    }
                }

                !prefsManager.hasRewardedSaveCredit(credit.lat, credit.lng) -> true
                savedLocationsAndListsPresenter.exceedsAccountLimit(credit.words) -> false
                else -> {
                    val isRewardedSave =
                        !savedLocationsAndListsPresenter.canAddNewAddress(credit.words)
                    saveRestoredAddress(words = credit.words, isRewardedSave = isRewardedSave)
                }
            }
            if (saved) {
                prefsManager.consumeRewardedSaveCredit(credit.lat, credit.lng)
            }
        }
    }

    /**
     * Saves to the default list without a shared list id, wrapping the call in rewarded analytics
     * when asked. History and the view-save event follow only a successful save.
     */
    private fun saveRestoredAddress(words: String, isRewardedSave: Boolean): Boolean {
        if (isRewardedSave) {
            rewardedAdAnalytics.beforeRewardedSave(words)
        }
        val didSaveAddress = savedLocationsAndListsPresenter.saveAddressToDefault(words)
        if (isRewardedSave) {
            rewardedAdAnalytics.afterRewardedSave(words, didSaveAddress)
        }
        if (didSaveAddress) {
            historyPresenter.saveAddressToHistory(words)
            logViewSaveEvent(words)
        }
        return didSaveAddress
    }

    /**
     * Changes the ad state atomically. update may call transform more than once under contention,
     * so transform must not have side effects.
     */
    override fun updateSaveRestrictionAdState(transform: (SaveRestrictionAdState) -> SaveRestrictionAdState) {
        _actionPanelState.update { state ->
            state.copy(saveRestrictionAdState = transform(state.saveRestrictionAdState))
        }
    }

    /**
     * The failure branches of handleSaveAddressToDefaultList end here, logging the error event
     * before the dialog event is posted.
     */
    private fun displaySaveUnavailableDialog() {
        analyticsHandler.logSaveUnavailableErrorEvent()
        _showSaveUnavailableErrorLiveData.postValue(SingleEvent(true))
    }

    /**
     * Returns null for unshared results. Otherwise it walks allLists in order and returns the
     * sharedListId of the first list the presenter marks as shared. List ids are parsed with
     * toLong, which throws NumberFormatException on a non-numeric id. The result is null when
     * allLists is null or no list is shared.
     */
    private fun getSharedListId(geocodeResult: GeocodeResult): Long? {
        if (!geocodeResult.isShared) {
            return null
        }

        // Search all list IDs for the first shared list
        geocodeResult.allLists?.let { allListIds ->
            for (listId in allListIds) {
                val locationsList =
                    savedLocationsAndListsPresenter.getLocationsListById(listId.toLong())
                if (locationsList != null && locationsList.isSharedList) {
                    return locationsList.sharedListId!!
                }
            }
        }

        return null
    }

    override fun handleShowUsageCongrats() {
        _showUsageCongratsLiveData.postValue(true)
    }

    /**
     * Records history and bumps a share counter through the device check before posting the event.
     * The result's note is sent as the label.
     */
    override fun handleShareLocation(geocodeResult: GeocodeResult?) {
        geocodeResult?.let {
            historyPresenter.saveAddressToHistory(it.address)
            checkForHuaweiDevice("PREF_SHARE_3WA_COUNT")
            _shareLocationLiveData.postValue(
                ShareLocationEvent(
                    endPoint = W3WCoordinates(it.position.lat, it.position.lng),
                    threeWordAddress = it.address,
                    language = it.language,
                    label = it.note,
                    sharedListId = getSharedListId(it),
                    sourceListId = it.analyticsSourceList()
                )
            )
        }
    }

    /**
     * The from point is fixed at (0.0, 0.0) here. The event also carries whether the address is
     * already saved, checked by its words.
     */
    override fun handleNavigateToLocation(geocodeResult: GeocodeResult?) {
        geocodeResult?.let {
            analyticsHandler.logNavigationEvent(it.address)
            historyPresenter.saveAddressToHistory(it.address)
            checkForHuaweiDevice("PREF_NAVIGATE_3WA_COUNT")
            _navigateToLocationLiveData.postValue(
                NavigateToLocationEvent(
                    from = W3WCoordinates(0.0, 0.0),
                    to = W3WCoordinates(it.position.lat, it.position.lng),
                    threeWordAddress = it.address,
                    isSavedLocation = savedLocationsAndListsPresenter.isLocationSaved(it.address),
                    language = it.language,
                    sharedListId = getSharedListId(it),
                    sourceListId = it.analyticsSourceList()
                )
            )
        }
    }

    /**
     * Acts only on devices matched by the device check. It increments the counter stored under the
     * given key and logs the resulting count, then logs when checkDashboardCompletion calls back,
     * passing whether OCR is available.
     */
    private fun checkForHuaweiDevice(feature: String) {
        if (isHuaweiDevice()) {
            prefsManager.setCountForFeature(feature) { result ->
                logDashboardItemCompleteEvent(result.toInt())
            }
            prefsManager.checkDashboardCompletion(featureFlagRepository.isOcrAvailable()) {
                logDashboardCompletedEvent()
            }
        }
    }

    /**
     * Uses the saved label at the selected position as the existing note. Nothing is posted unless
     * mapDelegate has a selected saved place with list ids; those concatenated ids go to analytics
     * and the event.
     */
    override fun handleOpenAddNoteScreen() {
        val threeWordAddress = _actionPanelState.value.selectedAddress
        threeWordAddress?.let { address ->
            val threeWordAddressModel = savedLocationsAndListsPresenter.getLabelByPosition(
                W3WCoordinates(
                    address.latitude, address.longitude
                )
            )
            val selectedSavedPlace = mapDelegate.selectedSavedLocation
            val listName = selectedSavedPlace?.listIds?.concatListIds()
            if (listName != null) {
                logNoteClickedEvent(threeWordAddressModel.orEmpty(), listName)
                _openAddNoteScreenLiveData.postValue(
                    ActionPanelEvent.AddNote(
                        existingNote = threeWordAddressModel,
                        analyticsSourceList = listName
                    )
                )
            }
        }
    }

    /**
     * Writes the note under the saved address when that address was saved in a language other than
     * the primary one, and otherwise under the result's own address. A null or empty note logs a
     * removal, and onSuccess then receives the result's position.
     */
    override fun handleAssignNoteToAddress(
        geocodeResult: GeocodeResult?,
        note: String?,
        onSuccess: (Coordinates) -> Unit
    ) {
        geocodeResult?.let {
            val threeWordAddress = if (it.savedAddressLanguage != null && it.savedAddressLanguage != languagePresenter.primaryLanguageCode && it.savedAddress != null) {
                it.savedAddress!!
            } else {
                it.address!!
            }
            savedLocationsAndListsPresenter.updateLocationNote(
                threeWordAddress = threeWordAddress,
                newLabel = note
            )
            if (note.isNullOrEmpty()) {
                analyticsHandler.logNoteRemovedEvent(it.analyticsSourceList())
            }
            onSuccess(it.position)
        }
    }

    override fun getSavedPlaceByLanguage(
        position: W3WCoordinates,
        language: String,
        listId: String?
    ): SavedPlace? {
        return savedLocationsAndListsPresenter.getSavedPlaceByLanguage(
            position,
            language,
            listId
        )
    }

    override fun setAppearSavedPlaceCallback(callback: () -> Unit) {
        savedLocationsAndListsPresenter.setAppearSavedPlaceCallback(callback)
    }

    /**
     * Remembers whether this resume follows signup, so the next default-list save can sync. Search
     * history reloads only when there is recent history and this is not that case. A parked
     * followed list opens now unless the user manager reports recent list and location updates, in
     * which case the saved-places callback opens it.
     */
    override fun onResumeActionPanel(isPostSignupSync: Boolean) {
        isFullSyncSkipped = isPostSignupSync
        if (userManager.hasRecentSearchHistory() && !isPostSignupSync) {
            historyPresenter.retrieveSearchHistoryItems()
        }

        if (!userManager.hasRecentListsAndLocationsUpdates()) {
            openFollowedListIfNeeded()
        }
    }

    /**
     * With no selection, the lookup uses (0.0, 0.0). A saved position in more than one list opens
     * the multi-list screen with all list ids and the last known location. A position in exactly
     * one list opens that list when the presenter finds it. The back-to-list press is logged with
     * the first list id whenever any lists were found.
     */
    override fun handleActionPanelListNameClicked(isBackToList: Boolean) {
        val selectedAddress = _actionPanelState.value.selectedAddress
        val position = W3WCoordinates(
            lat = selectedAddress?.latitude ?: 0.0,
            lng = selectedAddress?.longitude ?: 0.0
        )
        val isSavedPosition = savedLocationsAndListsPresenter.isSavedLocation(
            position = position
        )
        if (isSavedPosition) {
            val listResponse = savedLocationsAndListsPresenter.getMyListsIdsForPosition(
                position = position
            )
            val savedPlace = savedLocationsAndListsPresenter.getSavedPlace(
                position = position
            )!!
            if (listResponse.isNotEmpty()) {
                when {
                    listResponse.size > 1 -> {
                        _openMyListsLiveData.postValue(
                            MyListsRequiredData(
                                threeWordAddress = savedPlace.address,
                                position = W3WCoordinates(
                                    lat = savedPlace.lat ?: 0.0,
                                    lng = savedPlace.lng ?: 0.0
                                ),
                                selectedLists = listResponse.map { it.toLong() },
                                lastKnownLocation = prefsManager.getCurrentUserLocation()
                                    ?.let { (lat, lng) ->
                                        W3WCoordinates(lat, lng)
                                    }
                            )
                        )
                    }

                    else -> {
                        savedLocationsAndListsPresenter.getLocationsListById(listResponse.first().toLong())
                            ?.let {
                                openMyLocations(
                                    MyLocationsRequiredData(
                                        threeWordAddress = savedPlace.address,
                                        position = W3WCoordinates(
                                            lat = savedPlace.lat ?: 0.0,
                                            lng = savedPlace.lng ?: 0.0
                                        ),
                                        selectedLocationList = it.toLocationsListUiModel(),
                                        isBackToList = isBackToList
                                    )
                                )
                            }
                    }
                }
                if (isBackToList) {
                    logPressBackToList(listId = listResponse.elementAt(0))
                }
            }
        }
    }

    /**
     * Posts the saved place's id together with its first list id. Nothing happens when the
     * selected position is not saved.
     */
    override fun handleActionPanelChangeListsClicked() {
        val threeWordAddress = _actionPanelState.value.selectedAddress
        val savedPlace = savedLocationsAndListsPresenter.getSavedPlace(
            position = W3WCoordinates(
                threeWordAddress?.latitude ?: 0.0,
                threeWordAddress?.longitude ?: 0.0
            )
        )
        savedPlace?.let {
            analyticsHandler.logActionPanelChangePressed(
                threeWordAddress = savedPlace.address,
                label = savedPlace.note
            )
            _openChangeListsLiveData.postValue(Pair(savedPlace.id, savedPlace.listIds?.toLongList()?.get(0)))
        }
    }

    override fun actionPanelOnLogout() {
        savedLocationsAndListsPresenter.onLogout()
    }

    override fun openMyLocations(myLocationsRequiredData: MyLocationsRequiredData) {
        this._openMyLocationsLiveData.postValue(myLocationsRequiredData)
    }

    /**
     * Parks a list to open after the next saved-places change, or on a resume without recent
     * updates. A later call replaces an earlier one.
     */
    override fun shouldWaitForSync(
        threeWordAddress: String?,
        position: W3WCoordinates?,
        selectedLocationList: LocationsListUiModel?
    ) {
        listToOpen = ListToOpen(
            threeWordAddress = threeWordAddress,
            position = position,
            selectedLocationList = selectedLocationList
        )
    }

    /**
     * Posts the parked list once, flagged as a back-to-list open from the shared-list flow, then
     * clears it.
     */
    private fun openFollowedListIfNeeded() {
        listToOpen?.let {
            _openMyLocationsLiveData.postValue(
                MyLocationsRequiredData(
                    threeWordAddress = it.threeWordAddress,
                    position = it.position,
                    selectedLocationList = it.selectedLocationList,
                    isBackToList = true,
                    isFromSharedListFlow = true
                )
            )
            listToOpen = null
        }
    }

    /**
     * Only posts an event; the state's back-to-list flags are changed by
     * updateBackToListVisibility.
     */
    override fun toggleBackToListVisibility(isVisible: Boolean) {
        _btlChangedLiveData.postValue(isVisible)
    }

    /**
     * Logs the first list of the selected position. Nothing is logged when the position is in no
     * list.
     */
    override fun onCloseBackToList() {
        val threeWordAddress = _actionPanelState.value.selectedAddress
        logPressBackToListClose(
            listId = savedLocationsAndListsPresenter.getMyListsIdsForPosition(
                position = W3WCoordinates(
                    threeWordAddress?.latitude ?: 0.0,
                    threeWordAddress?.longitude ?: 0.0
                )
            ).elementAtOrNull(0)
        )
    }

    /**
     * A music stream volume of exactly 0 routes to the volume warning instead of reading aloud.
     * Both events carry the same pair.
     */
    override fun processReadAloudInfo(geocodeResult: GeocodeResult?, threeWordAddress: String) {
        val musicVolume = systemVolumeProvider.getMusicStreamVolume()
        if (musicVolume == 0) {
            _showVolumeWarningLiveData.postValue(
                geocodeResult to threeWordAddress
            )
        } else {
            _readAloudInfoLiveData.postValue(
                geocodeResult to threeWordAddress
            )
        }
    }

    //<editor-fold desc="Analytics events">
    private fun logNoteClickedEvent(address: String, noteText: String) {
        analyticsHandler.logNoteClickedEvent(address, noteText)
    }

    private fun logViewSaveEvent(threeWordsAddress: String) {
        analyticsHandler.logViewSaveEvent(threeWordsAddress)
    }

    private fun logDashboardItemCompleteEvent(itemCount: Int) {
        analyticsHandler.logDashboardItemEvent(itemId = itemCount)
    }

    private fun logDashboardCompletedEvent() {
        analyticsHandler.logDashboardCompletedEvent()
    }

    private fun logPressBackToList(listId: String) {
        analyticsHandler.logPressBackToLIst(listId = listId)
    }

    private fun logPressBackToListClose(listId: String?) {
        listId?.let {
            analyticsHandler.logPressBackToLIstClose(it)
        }
    }
    //</editor-fold>

    private companion object {
        /**
         * The key the preference listener compares against; changes to any other key are ignored.
         */
        const val PREF_SELECTED_DISPLAY_DATA = "PREF_SELECTED_DISPLAY_DATA"
    }
}
