/*
 * Shows the user's saved location lists and opens a chosen list in SavedLocationsActivity through
 * an activity-result launcher, then acts on what that screen returns. onCreate injects
 * dependencies, builds the list adapter and bottom sheet, obtains the view model, registers every
 * LiveData observer and only then asks the view model to fetch, so the first emissions reach the
 * adapter. Item clicks store the clicked list and address in fields, so a later asynchronous step
 * (a location fetch or a permission result) can open that same list. A returned result may open a
 * copied shared list, show an error layout, be passed to the caller or to MainActivity, or close
 * the screen. A bottom sheet offers CSV export, which a purchase screen gates unless the user is
 * pro.
 */
package com.elnevia.android.ui.main.locations

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMyListsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.main.pendingInvites.PendingInvitesActivity
import com.elnevia.android.ui.main.savedLocations.SavedLocationsActivity
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.DisplayMetricsConverter
import com.fenrera.resources.utils.putExtra
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Acts as the ApplicationProvider for its own dependency graph by returning the application
 * context from provideApp.
 */
class MyListsActivity : BaseActivity(), ApplicationProvider {

    /**
     * Filled by provideDaggerSubComponent before super.onCreate, and must be set before
     * initViewModel uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read only by getLastKnownLocationOrNull, on the shortcut path where a device location is
     * needed before a list opens.
     */
    @Inject
    lateinit var locationRepository: LocationRepository

    /**
     * Pixel sizes computed once, when the activity is constructed, from 40dp and 4dp. Only the
     * upward placement of the colour picker in handleItemColorChangeClicked uses them, to lift the
     * picker by four rows plus padding on both sides.
     */
    private val COLOR_PICKER_ITEM_SIZE_PX = DisplayMetricsConverter.convertDpToPixel(40f)
    private val COLOR_PICKER_LIST_PADDING_PX = DisplayMetricsConverter.convertDpToPixel(4f)

    /**
     * Assigned in onCreate; onAttachedToWindow and every click and observer callback read it, so
     * these rely on onCreate having already inflated it.
     */
    private lateinit var binding: ActivityMyListsBinding

    private lateinit var myLocationsAdapter: MyLocationsListsAdapter
    /**
     * Null until initMyLocationsBottomSheet runs, so the safe calls in the click handlers and in
     * onDestroy tolerate that window.
     */
    private var myLocationsBottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Set on STATE_DRAGGING and cleared on STATE_EXPANDED, so a sheet the user drags closed still
     * fades the overlay, which changeMyLocationsBottomSheetState would otherwise do.
     */
    private var isBottomSheetDragging: Boolean = false
    private lateinit var viewModel: MyListsViewModel
    /**
     * Stays false until isProUserLiveData first emits, so an export tap before that goes through
     * the purchase screen.
     */
    private var isProUser: Boolean = false

    /**
     * The last clicked list, with updatedLocationId below, kept so waitForLocationAndClickItem and
     * onRequestPermissionsResult can open that list after an asynchronous step.
     */
    private lateinit var locationsListUiModel: LocationsListUiModel
    private var updatedLocationId: String? = null

    /**
     * Stays null until a shortcut-launched click fetches a location; once non-null, later shortcut
     * clicks open their list at once without fetching again.
     */
    private var lastKnownLocation: W3WCoordinates? = null

    /**
     * Looked up inside the colour picker on first use; the non-null assertion throws if the
     * picker's layout has no view with that id.
     */
    private val selectedColorView: View by lazy {
        binding.listColorPicker.findViewById<View>(R.id.selectedColorView)!!
    }

    /**
     * Provides the application context
     */
    override fun provideApp() = this.applicationContext

    /**
     * Applies BaseActivity's edge-to-edge padding to the menu icon before calling super. This
     * depends on binding having been inflated in onCreate, which runs before the window attaches.
     */
    override fun onAttachedToWindow() {
        applyEdgeToEdgePadding(binding.toolbarMenuIcon, true, false)
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate and before initViewModel, because the
        // factory and repository are lateinit fields.
        provideDaggerSubComponent()
        super.onCreate(savedInstanceState)
        binding = ActivityMyListsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter built here is required by the observers below. The adapter lambdas read
        // viewModel only when clicked, so building them before initViewModel is fine.
        initLayout()
        initViewModel()
        // Both handlers read the launching intent. The first may launch SavedLocationsActivity
        // straight away; the second sets a position filter on the view model, so both must come
        // after initViewModel.
        handleSelectAnotherAddressMode()
        handleSelectedMultipleListsLocation()
        observeMyLocationsListsLiveData()
        observeListUpdatesLiveData()
        observePendingListsLiveData()
        observePendingNotificationsLiveData()
        observeExportCsvLiveData()
        observeFilterCountLiveData()
        observeCloseScreenLiveData()
        observeProLiveData()
        // The fetches start only after every observer is registered, so no emission is missed
        // before the adapter and toolbar are listening.
        viewModel.fetchMyLocations()
        viewModel.fetchNotifications()
        viewModel.fetchPendingData()
        // Lets ShortcutHelper react to the launching intent's action, which is set when the screen
        // is started from an app shortcut.
        ShortcutHelper.getInstance(this).handleIntentAction(intent.action)
        binding.listColorPicker.setLayoutToTheLeft()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume. A screen reached through the shared-list flow passes false
        // to onScreenResumed; every other launch passes true.
        val isFromSharedListFlow =
            intent.getBooleanExtra("SavedLocationsActivity.IS_FROM_SHARED_LIST_FLOW_EXTRA", false)
        viewModel.onScreenResumed(!isFromSharedListFlow)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The colour picker sees each touch before normal dispatch. The event is still dispatched
        // whatever the picker does with it.
        binding.listColorPicker.checkVisibleBounds(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        // Unregisters the callback so the behaviour no longer calls back into this activity after
        // it is destroyed.
        myLocationsBottomSheet?.removeBottomSheetCallback(myLocationsBottomSheetCallback)
        super.onDestroy()
    }

    /**
     * Initializes the dagger Component
     */
    private fun provideDaggerSubComponent() {
        // Builds the general component around the subcomponent from AppInjectHelper and injects
        // this activity's @Inject fields.
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    /**
     * Sets up the activity's layout and UI components
     */
    private fun initLayout() {
        setToolbar()
        initMyLocationsList()
        initMyLocationsBottomSheet()
        setClickListeners()
    }

    private fun initViewModel() {
        // The provider is scoped to this activity, so the same MyListsViewModel instance survives
        // a configuration change and its LiveData replays to the new observers.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[MyListsViewModel::class.java]
    }

    private fun handleSelectedMultipleListsLocation() {
        // All three extras must be present. If any is missing, no position filter is set, even
        // when the coordinates themselves were passed.
        if (intent?.hasExtra(LOCATION_MULTIPLE_LISTS) == true &&
            intent.hasExtra(LOCATION_FILTER_POSITION_LAT) && intent.hasExtra(
                LOCATION_FILTER_POSITION_LNG
            )
        ) {
            val latitude = intent.getDoubleExtra(LOCATION_FILTER_POSITION_LAT, 0.0)
            val longitude = intent.getDoubleExtra(LOCATION_FILTER_POSITION_LNG, 0.0)
            viewModel.setFilterByPosition(W3WCoordinates(latitude, longitude))
        }
    }

    private fun handleSelectAnotherAddressMode() {
        // Requires all twelve list-description extras, the same keys onLocationAdapterItemClick
        // writes, but not IS_SHARED_LIST_EXTRA. When every one is present, this screen immediately
        // forwards the whole extras bundle to SavedLocationsActivity, and it stays underneath to
        // receive the result.
        val hasListInfoExtras = intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_ID") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_TITLE") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_TYPE") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_SORT_BY") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_COLOR") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_COUNT") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_UPDATED_AT") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_CREATED_BY") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_LIST_SHARE_TYPE") == true &&
                intent?.hasExtra("SavedLocationsActivity.LOCATIONS_SHARED_LIST_ID") == true &&
                intent?.hasExtra("SavedLocationsActivity.COLLABORATOR_COUNT_EXTRA") == true &&
                intent?.hasExtra("SavedLocationsActivity.FOLLOWER_COUNT_EXTRA") == true

        if (hasListInfoExtras) {
            val bundle = intent.extras
            val locationsListIntent = Intent(this@MyListsActivity, SavedLocationsActivity::class.java)
            if (bundle != null) {
                locationsListIntent.putExtras(bundle)
            }
            locationsListIntent.action = null
            // The outcome comes back through savedLocationsActivityContract. Its property
            // initializer has already run at construction, so it is registered before onCreate
            // reaches this call.
            savedLocationsActivityContract.launch(locationsListIntent, null)
        }
    }

    /**
     * Registered at construction, as the Activity Result API requires before the activity starts.
     * On RESULT_OK, the text returned by AddNoteActivity becomes the name of a new list; a cancel
     * or a missing text changes nothing.
     */
    private val addListActivityContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT")?.let {
                    viewModel.addNewLocationsList(it)
                }
            }
        }

    /**
     * Exports only when the purchase screen returns RESULT_OK and the user is now pro or the
     * returned data carries an int "resultCode" equal to RESULT_OK (-1). A missing extra reads as
     * 0, so it blocks export unless isProUser is already true.
     */
    private val exportCsvPurchaseContract =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val resultIntent = result.data
                if (isProUser || resultIntent?.getIntExtra("resultCode", 0) == RESULT_OK) {
                    viewModel.onExportListsToCsv()
                    changeMyLocationsBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }

    /**
     * Checks the copied-shared-list and error extras first. If neither applies, an OK result is
     * forwarded or the screen finishes. Separately, a cancel closes this screen only when it was
     * opened to skip straight to saved locations and IS_BACK_TO_LIST is false.
     */
    private val savedLocationsActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var isHandled = false
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null && data.hasExtra("SHARED_LIST_ID_RESULT_EXTRA")) {
                    val locationsList = data.getParcelableExtra<LocationsListUiModel?>(
                        "SHARED_LIST_ID_RESULT_EXTRA"
                    )
                    if (locationsList != null) {
                        // Reopens SavedLocationsActivity on the copied list through this same
                        // launcher, so that screen's next result runs through this handler again.
                        handleSharedListCopied(locationsList)
                        isHandled = true
                    } else if (data.getBooleanExtra(
                            "SHARED_LIST_ERROR_EXTRA",
                            false
                        )
                    ) {
                        // Shown only when no copied list came back and the error flag is true;
                        // isHandled then stops the forwarding logic below.
                        binding.sharedListErrorLayout.showLayout {}
                        isHandled = true
                    }
                }

                if (!isHandled) {
                    // A result asking to find an address is passed on through setActivityResult,
                    // which also finishes this screen.
                    if (data != null && data.hasExtra("SavedLocationsActivity.FIND_THREE_WORD_ADDRESS_EXTRA")) {
                        setActivityResult(data)
                    } else if (data == null || data.getStringExtra("three_words_address") == null ||
                        setActivityResult(data) == null
                    ) {
                        finish()
                    }
                }
            }
            // Each safe call compared with true or false evaluates to false when intent is null,
            // so in that case no finish happens.
            if (result.resultCode == Activity.RESULT_CANCELED && intent?.getBooleanExtra(
                    LOCATION_SKIP_TO_SAVED_LOCATIONS, false
                ) == true && intent?.getBooleanExtra(
                    IS_BACK_TO_LIST, false
                ) == false
            ) {
                finish()
            }
        }

    /**
     * Launched from the saved-locations shortcut, the result intent is retargeted to MainActivity
     * with the same action and started. Otherwise it becomes this activity's result. Either way
     * the screen finishes, and the launch action (null if none) is returned so callers can test
     * it.
     */
    internal fun setActivityResult(data: Intent): String? {
        val previousAction = intent?.action
        if ("com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS" == previousAction) {
            data.setClass(this, MainActivity::class.java)
            data.action = previousAction
            startActivity(data)
        } else {
            setResult(Activity.RESULT_OK, data)
        }
        finish()
        return previousAction
    }

    private fun setToolbar() {
        // This title is replaced with the counted string as soon as filterCounterLiveData emits.
        binding.toolbar.findViewById<TextView>(R.id.toolbar_title)!!
            .text = getString(R.string.menu_saved_locations)
        binding.toolbar.findViewById<ImageView>(R.id.toolbarBackIcon)!!
            .setOnClickListener { finish() }
    }

    /**
     * Initializes the my locations list and sets its adapter
     */
    private fun initMyLocationsList() {
        // Defaults to false when the extra is absent, so the add-list button shows unless a caller
        // explicitly hides it.
        val hideAddListButtonForLocationFlow =
            intent?.getBooleanExtra(LOCATION_HIDE_ADD_LIST, false)
                ?: false
        val accessibilityDelegate = ListAccessibilityDelegateImpl()
        // The lambdas handle, in this order, a list click, the pending-invites row, the add-list
        // row and a colour-change request.
        myLocationsAdapter = MyLocationsListsAdapter(
            hideAddListButtonForLocationFlow,
            initMyLocationAdapterOnItemClick(),
            {
                val pendingInvitesIntent =
                    Intent(this@MyListsActivity, PendingInvitesActivity::class.java).apply {
                        // Forwards whatever currentLocation parcelable this screen was given,
                        // which may be null, to the pending invites screen.
                        putExtra("currentLocation", intent.getParcelableExtra<Parcelable>("currentLocation"))
                    }
                startActivity(pendingInvitesIntent)
            },
            {
                // AddNoteActivity.getBundle may return null, so the intent then carries no
                // input-type extras; the new list's name returns through addListActivityContract.
                val bundle = AddNoteActivity.getBundle(AddNoteActivity.INPUT_LIST_NAME)
                val addNoteIntent = Intent(this@MyListsActivity, AddNoteActivity::class.java)
                if (bundle != null) {
                    addNoteIntent.putExtras(bundle)
                }
                addNoteIntent.action = null
                addListActivityContract.launch(addNoteIntent, null)
            },
            { listId, listTitle, color, itemPositionInRecyclerView ->
                handleItemColorChangeClicked(listId, listTitle, itemPositionInRecyclerView, color)
            },
            accessibilityDelegate
        )
        with(binding.myListsRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = myLocationsAdapter

            // The picker is placed at fixed coordinates taken from one row, so any scroll hides it
            // instead of leaving it beside a row that has moved.
            setOnScrollChangeListener { _, _, _, _, _ ->
                selectedColorView.visibility = View.GONE
                binding.listColorPicker.visibility = View.GONE
            }
        }
    }

    /**
     * Saves the clicked list and address first. Only a shortcut launch with no known location
     * detours, waiting for a location when permission is granted or asking for it otherwise; every
     * other click opens the list at once.
     */
    private fun initMyLocationAdapterOnItemClick(): (
        list: LocationsListUiModel, updated3wa: String?) -> Unit {
        return { list: LocationsListUiModel, updatedElneVia: String? ->
            locationsListUiModel = list
            updatedLocationId = updatedElneVia
            if (isAppOpenedFromShortcut() && lastKnownLocation == null) {
                if (isPermissionGranted()) {
                    waitForLocationAndClickItem()
                } else {
                    // isPermissionGranted has just returned false, so this call always ends in a
                    // permission request, answered in onRequestPermissionsResult.
                    requestPermissionIfNeeded(context = this)
                }
            } else {
                onLocationAdapterItemClick(item = list, updatedLocationId = updatedElneVia)
            }
        }
    }

    // Shows the loading layout while the device location is fetched, then opens the clicked list
    private fun waitForLocationAndClickItem() = lifecycleScope.launch {
        binding.loadingLayout.visibility = View.VISIBLE
        // Suspends up to GET_LAST_KNOWN_LOCATION_DELAY. A timeout or failed fetch leaves
        // lastKnownLocation null and the list still opens, with a null currentLocation.
        // lifecycleScope cancels this work if the activity is destroyed first.
        lastKnownLocation = getLastKnownLocationOrNull()
        binding.loadingLayout.visibility = View.GONE
        onLocationAdapterItemClick(locationsListUiModel, updatedLocationId)
    }

    private suspend fun getLastKnownLocationOrNull(): W3WCoordinates? {
        // withTimeoutOrNull yields null when 5000 ms pass; getOrNull yields null for a failed
        // fetch. Only a successful fetch is converted to coordinates from its latitude and
        // longitude.
        return withTimeoutOrNull(GET_LAST_KNOWN_LOCATION_DELAY) {
            locationRepository.fetchLocation().getOrNull()?.let { location ->
                W3WCoordinates(location.latitude, location.longitude)
            }
        }
    }

    /**
     * Handles one of the [MyLocationsListsAdapter] items being clicked
     */
    private fun onLocationAdapterItemClick(
        item: LocationsListUiModel,
        updatedLocationId: String?
    ) {
        // Clears the list's notification badge in the adapter and deletes it through the view
        // model, keyed by the id as a string.
        myLocationsAdapter.clearListNotifications(item.id)
        viewModel.deleteNotification(item.id.toString())
        // Written with the same twelve keys handleSelectAnotherAddressMode checks, plus the shared
        // flag and the filters passed through from this screen's own intent.
        val bundle = Bundle()
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_ID",
            item.id
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_TITLE",
            item.label
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_TYPE",
            item.type
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_SORT_BY",
            item.sortBy
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_COLOR",
            item.color
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_COUNT",
            item.count
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_UPDATED_AT",
            item.updatedAt
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_CREATED_BY",
            item.createdBy
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_SHARE_TYPE",
            item.shareType
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_SHARED_LIST_ID",
            item.sharedListId
        )
        bundle.putExtra(
            "SavedLocationsActivity.COLLABORATOR_COUNT_EXTRA",
            item.collaboratorCount
        )
        bundle.putExtra(
            "SavedLocationsActivity.FOLLOWER_COUNT_EXTRA",
            item.followerCount
        )
        bundle.putExtra(
            "SavedLocationsActivity.IS_SHARED_LIST_EXTRA",
            item.isSharedList
        )
        // The address the adapter reported for this click; null when the click carried none.
        bundle.putExtra(
            LOCATION_FILTER_UPDATED_3WA,
            updatedLocationId
        )
        bundle.putExtra(
            LOCATION_FILTER_THREE_WORD_ADDRESS,
            intent?.getStringExtra(LOCATION_FILTER_THREE_WORD_ADDRESS)
        )
        // Passes on the multiple-lists id array from the launching intent, or null when the caller
        // gave none.
        bundle.putExtra(
            LOCATION_MULTIPLE_LISTS,
            intent?.getLongArrayExtra(LOCATION_MULTIPLE_LISTS)
        )
        // 0.0 is treated as "absent", so a coordinate of exactly 0.0 is not forwarded. For
        // example, latitude 0.0 with longitude 12.5 forwards only the longitude.
        val latitude = getIntent()?.getDoubleExtra(LOCATION_FILTER_POSITION_LAT, 0.0)
        if (latitude != 0.0) {
            bundle.putExtra(LOCATION_FILTER_POSITION_LAT, latitude)
        }
        val longitude = getIntent()?.getDoubleExtra(LOCATION_FILTER_POSITION_LNG, 0.0)
        if (longitude != 0.0) {
            bundle.putExtra(LOCATION_FILTER_POSITION_LNG, longitude)
        }
        val coordinate = intent.getParcelableExtra<ParcelableW3WCoordinates>("currentLocation")
        // On a shortcut launch the fetched device location is sent, null after a timeout or
        // denial; otherwise the caller's currentLocation parcelable is passed on unchanged.
        if (isAppOpenedFromShortcut()) {
            bundle.putExtra("currentLocation", lastKnownLocation)
        } else {
            bundle.putExtra("currentLocation", coordinate)
        }
        val locationsListIntent = Intent(this@MyListsActivity, SavedLocationsActivity::class.java)
        locationsListIntent.putExtras(bundle)
        locationsListIntent.action = null
        savedLocationsActivityContract.launch(locationsListIntent, null)
    }

    /**
     * Builds the same list bundle as onLocationAdapterItemClick, but clears no notification and
     * adds neither an updated address nor the multiple-lists array. It always forwards the
     * caller's currentLocation, even on a shortcut launch.
     */
    internal fun handleSharedListCopied(locationsList: LocationsListUiModel) {
        val bundle = Bundle()
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_ID",
            locationsList.id
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_TITLE",
            locationsList.label
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_TYPE",
            locationsList.type
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_SORT_BY",
            locationsList.sortBy
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_COLOR",
            locationsList.color
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_COUNT",
            locationsList.count
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_UPDATED_AT",
            locationsList.updatedAt
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_CREATED_BY",
            locationsList.createdBy
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_LIST_SHARE_TYPE",
            locationsList.shareType
        )
        bundle.putExtra(
            "SavedLocationsActivity.LOCATIONS_SHARED_LIST_ID",
            locationsList.sharedListId
        )
        bundle.putExtra(
            "SavedLocationsActivity.COLLABORATOR_COUNT_EXTRA",
            locationsList.collaboratorCount
        )
        bundle.putExtra(
            "SavedLocationsActivity.FOLLOWER_COUNT_EXTRA",
            locationsList.followerCount
        )
        bundle.putExtra(
            "SavedLocationsActivity.IS_SHARED_LIST_EXTRA",
            locationsList.isSharedList
        )
        bundle.putExtra(
            LOCATION_FILTER_THREE_WORD_ADDRESS,
            intent?.getStringExtra(LOCATION_FILTER_THREE_WORD_ADDRESS)
        )
        val latitude = getIntent()?.getDoubleExtra(LOCATION_FILTER_POSITION_LAT, 0.0)
        if (latitude != 0.0) {
            bundle.putExtra(LOCATION_FILTER_POSITION_LAT, latitude)
        }
        val longitude = getIntent()?.getDoubleExtra(LOCATION_FILTER_POSITION_LNG, 0.0)
        if (longitude != 0.0) {
            bundle.putExtra(LOCATION_FILTER_POSITION_LNG, longitude)
        }

        val coordinate =
            intent.getParcelableExtra<ParcelableW3WCoordinates>("currentLocation")
        bundle.putExtra("currentLocation", coordinate)

        val locationsListIntent = Intent(this@MyListsActivity, SavedLocationsActivity::class.java)
        locationsListIntent.putExtras(bundle)
        locationsListIntent.action = null
        savedLocationsActivityContract.launch(locationsListIntent, null)
    }

    /**
     * Handles change color clicked from the [MyLocationsListsAdapter]
     *
     * @param listId The id of the [LocationsListUiModel]
     * @param listTitle The title of the [LocationsListUiModel]
     * @param itemPositionInRecyclerView The position of the [MyLocationsListsAdapter]'s item
     * @param color The color of the list
     */
    private fun handleItemColorChangeClicked(
        listId: Long,
        listTitle: String,
        itemPositionInRecyclerView: Int,
        color: String
    ): Boolean? {
        // Returns null and shows nothing when the row at that position has no laid-out view, for
        // example when it is off screen. Otherwise it returns the result of callOnClick, which the
        // adapter lambda ignores.
        return binding.myListsRecyclerView.layoutManager
            ?.findViewByPosition(itemPositionInRecyclerView)?.let { listItem ->
                with(binding.listColorPicker) {
                    visibility = View.VISIBLE
                    selectedColorView.visibility = View.VISIBLE
                    // A picked colour is saved through the view model under the list's id and
                    // title, and then both picker views are hidden.
                    setupListColorPicker(color, listId) {
                        viewModel.updateLocationListColor(
                            listId,
                            listTitle,
                            it
                        )
                        selectedColorView.visibility = View.GONE
                        binding.listColorPicker.visibility = View.GONE
                    }

                    // A row whose top is below half the list's height gets the picker above it.
                    // With a height of 2000, row y 1200, toolbar 150, item 120 and padding 12, y =
                    // 1200 + 150 − 4·120 − 2·12 = 846.
                    if (listItem.y > binding.myListsRecyclerView.height / 2) {
                        changeUpsideDownConstraints(true)
                        x = listItem.x
                        y = listItem.y + binding.toolbar.height -
                                COLOR_PICKER_LIST_ROWS * COLOR_PICKER_ITEM_SIZE_PX -
                                2 * COLOR_PICKER_LIST_PADDING_PX
                        selectedColorView.callOnClick()
                    } else {
                        changeUpsideDownConstraints(false)
                        x = listItem.x
                        // A row in the upper half gets the picker at the row's y shifted by the
                        // toolbar height, less the picker's own top padding.
                        y = listItem.y + binding.toolbar.height - paddingTop
                        selectedColorView.callOnClick()
                    }
                }
            }
    }

    /**
     * Initializes the my locations bottom sheet
     */
    private fun initMyLocationsBottomSheet() {
        // Starts hidden with the callback attached. The callback property is initialized at
        // construction, before onCreate, so it is non-null here.
        myLocationsBottomSheet = BottomSheetBehavior.from<View>(binding.bottomSheetMyLocations.root).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(myLocationsBottomSheetCallback)
        }
    }

    /**
     * Routes every state change to handleMyLocationsBottomSheetState; slide offsets are ignored.
     */
    private val myLocationsBottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                handleMyLocationsBottomSheetState(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    /**
     * Initializes all the views' onClick listeners
     */
    private fun setClickListeners() {
        setToolbarMenuIconClickListener()
        setMyLocationsBottomSheetClickListeners()
        setOverlayViewClickListener()
    }

    private fun setToolbarMenuIconClickListener() {
        // A tap on an already expanded sheet is ignored; otherwise the sheet expands with the
        // overlay and accessibility changes.
        binding.toolbarMenuIcon.setOnClickListener {
            if (myLocationsBottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
                return@setOnClickListener
            }
            changeMyLocationsBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private fun setMyLocationsBottomSheetClickListeners() {
        with(binding.bottomSheetMyLocations) {
            // Pro users export at once and the sheet closes. Others record the paywall event and
            // open the purchase screen, whose result is handled in exportCsvPurchaseContract.
            exportToCsv.setOnClickListener {
                if (isProUser) {
                    viewModel.onExportListsToCsv()
                    changeMyLocationsBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                } else {
                    viewModel.onExportListsToCsvPaywall()
                    exportCsvPurchaseContract.launch(
                        PurchaseActivity.createIntent(this@MyListsActivity)
                    )
                }
            }
        }
    }

    private fun setOverlayViewClickListener() {
        // Tapping the transparent area outside the sheet's content closes the sheet.
        binding.bottomSheetMyLocations.myLocationsListsTransparentView.setOnClickListener {
            changeMyLocationsBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * Any state other than EXPANDED becomes STATE_HIDDEN, so callers passing STATE_COLLAPSED
     * actually hide the sheet. Expanding fades the overlay in and hides the root's descendants
     * from accessibility services; closing does the reverse.
     */
    internal fun changeMyLocationsBottomSheetState(state: Int) {
        val isExpanded = state == BottomSheetBehavior.STATE_EXPANDED
        changeOverlayVisibility(isExpanded)
        toggleAccessibility(!isExpanded)
        myLocationsBottomSheet?.state =
            if (isExpanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Handles the myLocationsBottomSheet's onStateChanged callback
     */
    private fun handleMyLocationsBottomSheetState(newState: Int) {
        // Other states, such as settling, change nothing.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> isBottomSheetDragging = true
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.bottomSheetMyLocations.exportToCsv.requestAccessibilityFocus()
                isBottomSheetDragging = false
            }
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Sheets closed through changeMyLocationsBottomSheetState have already faded the
                // overlay; only a user drag needs the fade here.
                if (isBottomSheetDragging) changeOverlayVisibility(false)
            }
        }
    }

    /**
     * Passing false hides the whole root subtree from accessibility services, so the open sheet is
     * all they can reach.
     */
    private fun toggleAccessibility(isFullyExpanded: Boolean) {
        if (isFullyExpanded) {
            binding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            binding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    private fun changeOverlayVisibility(isVisible: Boolean) {
        val destinationAlpha = if (isVisible) 1f else 0f
        // Skipped when the alpha already equals the target, so repeated calls while idle start no
        // animation; otherwise it runs a 200 ms linear fade.
        if (binding.savedLocationsOverlayView.alpha == destinationAlpha)
            return
        with(binding.savedLocationsOverlayView.animate()) {
            interpolator = LinearInterpolator()
            duration = 200
            alpha(destinationAlpha)
            start()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 is handled. An empty result array, as on a cancelled request,
        // falls to the else branch like a denial.
        if (requestCode == Companion.PERMISSION_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // On a grant, the fresh click lambda and the stored list and address go to the
                // adapter through setOnItemClick.
                myLocationsAdapter.setOnItemClick(
                    initMyLocationAdapterOnItemClick(),
                    locationsListUiModel,
                    updatedLocationId
                )
            } else {
                // Without permission the stored list opens anyway; on a shortcut launch its
                // currentLocation is then the still-null lastKnownLocation.
                onLocationAdapterItemClick(locationsListUiModel, updatedLocationId)
            }
        }
    }

    private fun isAppOpenedFromShortcut(): Boolean {
        return "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS" == intent.action
    }

    /**
     * Checks only fine location, so a coarse-only grant counts as not granted here.
     */
    private fun isPermissionGranted() =
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Checks if the location permission is already granted.
     * If not, it will ask the user for the permission.
     *
     * @param context Activity context
     */
    private fun requestPermissionIfNeeded(context: Activity) {
        // Asks only when fine location is not yet granted; otherwise it does nothing.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            askLocationPermission(context)
        }
    }

    private fun askLocationPermission(activity: Activity) {
        // Requests fine and coarse location together under code 200, which
        // onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            Companion.PERMISSION_REQUEST_LOCATION
        )
    }

    /**
     * Assigns an observer to the [MyListsViewModel.locationsListsLiveData]
     * and refreshes the [MyLocationsListsAdapter] data when a new value is available
     */
    private fun observeMyLocationsListsLiveData() {
        // Null emissions are ignored, so the adapter keeps its current lists.
        viewModel.locationsListsLiveData.observe(this) { locationsListResult ->
            locationsListResult?.let {
                myLocationsAdapter.refreshLists(locationsListResult)
            }
        }
    }

    /**
     * Assigns an observer to the [MyListsViewModel.listUpdatesLiveData]
     * and refreshes the [MyLocationsListsAdapter] data when a new value is available
     */
    private fun observeListUpdatesLiveData() {
        viewModel.listUpdatesLiveData.observe(this) { listUpdates ->
            listUpdates?.let {
                myLocationsAdapter.refreshListUpdates(listUpdates)
            }
        }
    }

    /**
     * Assigns an observer to the [MyListsViewModel.pendingListsLiveData]
     * and refreshes the [MyLocationsListsAdapter] data when a new value is available
     */
    private fun observePendingListsLiveData() {
        viewModel.pendingListsLiveData.observe(this) {
            myLocationsAdapter.togglePendingListItem(it)
        }
    }

    /**
     * Assigns an observer to the [MyListsViewModel.pendingNotificationsLiveData]
     * and refreshes the [MyLocationsListsAdapter] data when a new value is available
     */
    private fun observePendingNotificationsLiveData() {
        viewModel.pendingNotificationsLiveData.observe(this) {
            myLocationsAdapter.toggleNotificationVisibility(it)
        }
    }

    /**
     * Assigns an observer to the [MyListsViewModel.exportCsvLiveData]
     * and creates the export intent to share the file with when the data becomes available
     */
    private fun observeExportCsvLiveData() {
        // Each non-null value is sent as the EXTRA_STREAM of a text/csv ACTION_SEND intent inside
        // a chooser. The local intent shadows the activity's own intent in this block.
        viewModel.exportCsvLiveData.observe(this) {
            it?.let {
                val intent = Intent(Intent.ACTION_SEND)
                with(intent) {
                    type = "text/csv"
                    putExtra(Intent.EXTRA_STREAM, it)
                    putExtra(Intent.EXTRA_TEXT, "Shared with elnevia")
                }
                startActivity(Intent.createChooser(intent, "Share with"))
            }
        }
    }

    /**
     * Assigns an observer for handling new values for [MyListsViewModel.filterCounterLiveData]
     */
    private fun observeFilterCountLiveData() {
        // Replaces the plain title from setToolbar with the formatted string holding the emitted
        // count.
        viewModel.filterCounterLiveData.observe(this) {
            binding.toolbar.findViewById<TextView>(R.id.toolbar_title)!!.text =
                resources.getString(R.string.map_geocode_saved_lists, it.toString())
        }
    }

    /**
     * Assigns an observer for the [MyListsViewModel.closeScreenLiveData]
     * and closes the screen when a new value is available
     */
    private fun observeCloseScreenLiveData() {
        viewModel.closeScreenLiveData.observe(this) {
            // Only true closes the screen; false emissions are ignored.
            if (it) finish()
        }
    }

    /**
     * Assigns an observer for the [MyListsViewModel.isProUserLiveData]
     */
    private fun observeProLiveData() {
        // Updates the flag used by the export click, and keeps the button's start drawable. The
        // end drawable is set to the lock icon for non-pro users and cleared for pro users; the
        // top and bottom drawables are always cleared.
        viewModel.isProUserLiveData.observe(this) {
            isProUser = it
            with(binding.bottomSheetMyLocations.exportToCsv) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawablesRelative.getOrNull(0),
                    null,
                    if (it) null else ContextCompat.getDrawable(this@MyListsActivity, R.drawable.ic_w3w_locked_24),
                    null
                )
            }
        }
    }

    /**
     * Extra keys that callers and onLocationAdapterItemClick share, plus the permission request
     * code and the location timeout.
     */
    companion object {
        /**
         * Used when adding [LOCATION_HIDE_ADD_LIST] as an extra to the Activity's intent
         */
        const val LOCATION_HIDE_ADD_LIST = "LOCATION_HIDE_ADD_LIST"

        /**
         * Used when adding [LOCATION_FILTER_THREE_WORD_ADDRESS] as an extra to the Activity's intent
         */
        const val LOCATION_FILTER_THREE_WORD_ADDRESS = "LOCATION_FILTER_THREE_WORD_ADDRESS"

        /**
         * Used when adding [LOCATION_FILTER_UPDATED_3WA] as an extra to the saved locations screen's intent
         */
        const val LOCATION_FILTER_UPDATED_3WA = "LOCATION_FILTER_UPDATED_3WA"

        /**
         * Used when adding [LOCATION_MULTIPLE_LISTS] as an extra to the Activity's intent
         */
        const val LOCATION_MULTIPLE_LISTS = "LOCATION_MULTIPLE_LISTS"

        /**
         * Used when adding [LOCATION_FILTER_POSITION_LAT] as an extra to the Activity's intent
         */
        const val LOCATION_FILTER_POSITION_LAT = "LOCATION_FILTER_POSITION_LAT"

        /**
         * Used when adding [LOCATION_FILTER_POSITION_LNG] as an extra to the Activity's intent
         */
        const val LOCATION_FILTER_POSITION_LNG = "LOCATION_FILTER_POSITION_LNG"

        /**
         * Used when the screen is opened to skip straight to the saved locations screen
         */
        const val LOCATION_SKIP_TO_SAVED_LOCATIONS = "LOCATION_SKIP_TO_SAVED_LOCATIONS"
        /**
         * Read only in the cancel branch of savedLocationsActivityContract. When true, a cancelled
         * saved-locations screen returns here instead of closing this one.
         */
        const val IS_BACK_TO_LIST = "IS_BACK_TO_LIST"

        /**
         * The request code that askLocationPermission sends and onRequestPermissionsResult
         * matches.
         */
        const val PERMISSION_REQUEST_LOCATION = 200

        /**
         * Used as a timeout in milliseconds: the location wait gives up after 5 seconds.
         */
        const val GET_LAST_KNOWN_LOCATION_DELAY = 5000L

        /**
         * How many rows of colours the upward placement in handleItemColorChangeClicked allows for
         * when it lifts the picker above a row.
         */
        private const val COLOR_PICKER_LIST_ROWS = 4
    }
}
