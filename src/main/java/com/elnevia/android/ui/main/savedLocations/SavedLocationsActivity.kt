/*
 * Shows one saved-locations list and routes each tap to SavedLocationsViewModel. It then acts on
 * the view model's LiveData by launching screens, sharing text or a CSV file, setting a result or
 * finishing. onCreate injects dependencies, builds the view model, feeds it the list extras, wires
 * the toolbar and the two bottom sheets, and starts observing. The list fragment later calls back
 * into onViewCreated, which fetches the locations. Results from other screens return through
 * contracts registered as fields. isProUser, kept current from LiveData, decides whether export,
 * copy and list sharing run at once or open the purchase screen first.
 */
package com.elnevia.android.ui.main.savedLocations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivitySavedLocationsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.main.sharelist.ShareListActivity
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.ui.shared.list.ListFragment
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.model.ListType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenrera.resources.base.BaseActivity
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * One list's saved locations: sort, open on the map, rename, delete, share, send or make a copy,
 * export to CSV (Pro). It is opened by MyListsActivity with the "SavedLocationsActivity.*" extras
 * of BundleCreator; a tapped location goes back as a search result for the home map.
 */
class SavedLocationsActivity : BaseActivity(), ApplicationProvider, ListsController.SavedLocations {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var prefsManager: AppPrefsManager

    /**
     * Set in onCreate before any listener or observer can run; reading it earlier throws.
     */
    lateinit var viewModel: SavedLocationsViewModel

    private lateinit var binding: ActivitySavedLocationsBinding

    /**
     * Stays false until the view model's Pro LiveData first emits, so a tap before then takes the
     * purchase route.
     */
    internal var isProUser: Boolean = false

    /**
     * Null until the list fragment calls onViewCreated. Until then, location updates are dropped
     * by the safe call.
     */
    internal var listViewController: ListsController.ListView? = null

    private var optionsSheetBehavior: BottomSheetBehavior<View>? = null
    private var editListSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Defaults used when the extras lack a value. readListExtras overwrites them before initLayout
     * reads listTitle.
     */
    private var listId = 0L
    private var listTitle = ""
    private var listColor = "list_color_00"
    private var isSharedList = false

    /**
     * Every result contract is registered in a field initializer, which runs during construction.
     * The Activity Result API requires registration before the activity is started.
     */
    internal val mapViewContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectedWordsResultCallback(null, this))

    private val listNameContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ListNameResultCallback(null, this))

    private val newListNameContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NewListNameResultCallback(null, this))

    private val locationNoteContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectedLocationNoteResultCallback(null, this))

    private val changeListsContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ListsChangedResultCallback(null, this))

    private val exportCsvPaywallContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ExportCsvResultCallback(null, this))

    private val makeCopyPaywallContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MakeCopyResultCallback(null, this))

    private val shareListPaywallContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShareListResultCallback(null, this))

    /**
     * Whatever the share screen returns, the locations are fetched again.
     */
    private val shareListContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.fetchSavedLocations()
        }

    override fun provideApp(): Context = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so viewModelFactory is set before the view model is made.
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivitySavedLocationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes. It must exist before readListExtras feeds it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SavedLocationsViewModel::class.java)
        // Order matters, because initLayout reads the listTitle that readListExtras sets.
        readListExtras()
        initLayout()
        observeLiveData()
        // Effects are collected in lifecycleScope, so collection stops when the activity is
        // destroyed.
        lifecycleScope.launch { collectEffects() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed(true)
    }

    private fun readListExtras() {
        // A missing bundle becomes an empty one, so every read below falls back: 0 for the id and
        // sort, false for shared, and null or the defaults for strings.
        val extras = intent.extras ?: Bundle()
        listId = extras.getLong("SavedLocationsActivity.LOCATIONS_LIST_ID")
        listTitle = extras.getString("SavedLocationsActivity.LOCATIONS_LIST_TITLE") ?: ""
        listColor = extras.getString("SavedLocationsActivity.LOCATIONS_LIST_COLOR") ?: listColor
        isSharedList = extras.getBoolean("SavedLocationsActivity.IS_SHARED_LIST_EXTRA")
        // The favourite list shows the localized default list name instead of its stored title.
        val isFavouriteList = extras.getInt("SavedLocationsActivity.LOCATIONS_LIST_TYPE") == ListType.FAVOURITE.value
        // The shared list id is cast from the raw extra: an absent extra gives null, and a
        // non-Long value throws ClassCastException.
        viewModel.setListData(
            listTitle = if (isFavouriteList) getString(R.string.search_bar_notification_default_list) else listTitle,
            listId = listId,
            sortBy = extras.getInt("SavedLocationsActivity.LOCATIONS_LIST_SORT_BY"),
            isSharedList = isSharedList,
            sharedListId = extras.get("SavedLocationsActivity.LOCATIONS_SHARED_LIST_ID") as Long?,
            shareType = extras.getString("SavedLocationsActivity.LOCATIONS_LIST_SHARE_TYPE"),
            createdBy = extras.getString("SavedLocationsActivity.LOCATIONS_LIST_CREATED_BY") ?: "",
            listColor = listColor,
            isFavouriteList = isFavouriteList
        )
        // A missing currentLocation parcel passes null to the view model.
        viewModel.setCurrentLocation(extras.getParcelable<ParcelableW3WCoordinates>("currentLocation")?.coordinates)
    }

    private fun initLayout() {
        // An empty title shows the default list name until the view model posts a title through
        // its title LiveData.
        binding.toolbarTitle.text = if (listTitle.isEmpty()) getString(R.string.search_bar_notification_default_list) else listTitle
        binding.toolbarBackIcon.setOnClickListener { finish() }
        binding.sharedListMapViewTextView.setOnClickListener {
            viewModel.logViewSwitchEvent(false)
            viewModel.onIntent(SavedLocationsViewModel.Intent.NavigateToMapView)
        }
        binding.shareListImageView.setOnClickListener { onShareList() }
        // The menu opens the list sheet directly with the overlay shown. This is the same result
        // as changeBottomSheetState with STATE_EXPANDED and a type other than OPTIONS.
        binding.saveLocationsToolbarMenu.setOnClickListener {
            editListSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            binding.savedLocationsOverlayView.visibility = View.VISIBLE
        }
        // Tapping the overlay hides both sheets and the overlay; STATE_COLLAPSED here ends as
        // hidden.
        binding.savedLocationsOverlayView.setOnClickListener { changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0) }
        // Both sheets start hidden, so nothing shows until a menu or row action expands one.
        optionsSheetBehavior = BottomSheetBehavior.from<View>(binding.savedLocationsOptionsBottomSheet.root).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        editListSheetBehavior = BottomSheetBehavior.from<View>(binding.editLocationsListBottomSheet.root).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        setEditListClickListeners()
        setOptionsClickListeners()
        (supportFragmentManager.findFragmentById(R.id.listFragment) as? ListFragment)?.let {
            it.savedLocationsController = this
        }
    }

    private fun setEditListClickListeners() = with(binding.editLocationsListBottomSheet) {
        editLocationsListSortAZView.setOnClickListener { sortBy(SORT_AZ) }
        editLocationsListSortNewestView.setOnClickListener { sortBy(SORT_NEWEST) }
        editLocationsListSortOldestView.setOnClickListener { sortBy(SORT_OLDEST) }
        editLocationsListRenameTextView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.onRenameClicked()
        }
        editLocationsListRemoveTextView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            // The shared flag from the extras tells the view model which kind of list it removes.
            viewModel.removeLocationsList(isSharedList)
        }
        editLocationsListExportView.setOnClickListener {
            // Export to CSV is a Pro feature: others go through the purchase screen first.
            if (isProUser) {
                viewModel.onExportListToCsv()
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            } else {
                // The view model is told of the paywall before the purchase screen opens; the
                // purchase result goes to ExportCsvResultCallback.
                viewModel.onExportListToCsvPaywall()
                exportCsvPaywallContract.launch(PurchaseActivity.createIntent(this@SavedLocationsActivity))
            }
        }
        editLocationsMakeACopyView.setOnClickListener {
            if (isProUser) {
                // The default list name goes along with the copy request.
                viewModel.onMakeACopyClicked(getString(R.string.search_bar_notification_default_list))
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            } else {
                // Unlike export and sharing, the non-Pro copy path tells the view model nothing
                // before the purchase screen opens. MakeCopyResultCallback gets the result.
                makeCopyPaywallContract.launch(PurchaseActivity.createIntent(this@SavedLocationsActivity))
            }
        }
        editLocationsSendCopyView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.sendSavedLocationsListCopy()
        }
        // The sheet's share entry and the toolbar share icon both go through onShareList.
        editLocationsShareListView.setOnClickListener { onShareList() }
        editLocationsShareOffView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.onShareOffClicked()
        }
    }

    private fun setOptionsClickListeners() = with(binding.savedLocationsOptionsBottomSheet) {
        optionsEditView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.onEditNoteClicked()
        }
        optionsShareView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.onShareLocationClicked()
        }
        optionsChangeListsView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.onChangeListsClicked()
        }
        optionsDeleteFromListView.setOnClickListener {
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
            viewModel.onDeleteLocationClicked()
        }
        savedLocationsTransparentView.setOnClickListener { changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0) }
    }

    /**
     * Closes the sheets, then asks the view model to sort by one of the SORT_* codes.
     */
    private fun sortBy(sortBy: Int) {
        changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
        viewModel.sortSavedLocations(sortBy)
    }

    /**
     * Sharing a list past the free tier goes through the purchase screen, as export and copy do.
     */
    private fun onShareList() {
        if (isProUser) {
            viewModel.onShareListClicked()
            changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, 0)
        } else {
            viewModel.onShareListClickedPaywall()
            shareListPaywallContract.launch(PurchaseActivity.createIntent(this))
        }
    }

    /**
     * Only STATE_EXPANDED opens a sheet (the options sheet for type OPTIONS, else the list sheet);
     * any other state hides both and the overlay.
     */
    internal fun changeBottomSheetState(state: Int, type: Int) {
        // Expanding opens one sheet and leaves the other sheet's state as it was. Callers that
        // pass STATE_COLLAPSED get hidden sheets, not collapsed ones.
        val isExpanded = state == BottomSheetBehavior.STATE_EXPANDED
        binding.savedLocationsOverlayView.visibility = if (isExpanded) View.VISIBLE else View.GONE
        if (isExpanded) {
            (if (type == OPTIONS) optionsSheetBehavior else editListSheetBehavior)?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            optionsSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            editListSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Opens the purchase screen with startActivity, so no result is handled here.
     */
    internal fun showSavedLocationExceedDialog() {
        startActivity(PurchaseActivity.createIntent(this))
    }

    private fun observeLiveData() {
        viewModel.getIsProUserLiveData().observe(this) { isProUser = it }
        // An empty list shows the empty layout. The locations are copied into a mutable list
        // before going to the list controller with this list's color.
        viewModel.getSavedLocationsLiveData().observe(this) { locations ->
            binding.savedLocationsNoLocationsLayout.visibility = if (locations.isEmpty()) View.VISIBLE else View.GONE
            listViewController?.refreshLocations(locations.toMutableList(), listColor)
        }
        viewModel.getUpdateTitleLiveData().observe(this) { binding.toolbarTitle.text = it }
        viewModel.getShowLoadingLiveData().observe(this) {
            binding.savedLocationsLoadingLayout.root.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Only a true value closes the screen; false is ignored.
        viewModel.getCloseScreenLiveData().observe(this) { if (it) finish() }
        // Each text-input request opens AddNoteActivity with its mode, this list's id as a string
        // and the current text. Each mode's result returns through its own contract.
        viewModel.getOpenEditNameLiveData().observe(this) {
            listNameContract.launch(AddNoteActivity.getIntent(this, AddNoteActivity.INPUT_LIST_NAME, listId.toString())
                .putExtra(AddNoteActivity.EXTRA_INITIAL_TEXT, it))
        }
        viewModel.getRequireListNameLiveData().observe(this) {
            newListNameContract.launch(AddNoteActivity.getIntent(this, AddNoteActivity.INPUT_SHARED_LIST_NAME, listId.toString())
                .putExtra(AddNoteActivity.EXTRA_INITIAL_TEXT, it))
        }
        viewModel.getEditLocationNoteLiveData().observe(this) {
            locationNoteContract.launch(AddNoteActivity.getIntent(this, AddNoteActivity.INPUT_NOTE, listId.toString())
                .putExtra(AddNoteActivity.EXTRA_INITIAL_TEXT, it))
        }
        // The location id and source list id arrive as a pair; the source id travels as a string.
        viewModel.getChangeListsLiveData().observe(this) { (locationId, sourceListId) ->
            changeListsContract.launch(Intent(this, ChangeListsActivity::class.java).apply {
                putExtra("CHANGE_LISTS_LOCATION_ID", locationId)
                putExtra("CHANGE_LISTS_SOURCE_LIST_ID", sourceListId.toString())
            })
        }
        viewModel.getShareListLiveData().observe(this) {
            // The share screen's result triggers a refetch through shareListContract.
            shareListContract.launch(ShareListActivity.getIntent(this, it.listId, it.listTitle, it.shareType))
        }
        // Title and link are joined with one space, so a title Trip and a link L give "Trip L".
        // The third component is ignored.
        viewModel.getForwardShareListLiveData().observe(this) { (title, link, _) -> shareText("$title $link") }
        // A null copy shares nothing.
        viewModel.getSendSavedLocationsListCopyLink().observe(this) { it?.let { copy -> shareText("${copy.listTitle} ${copy.listLink}") } }
        viewModel.getShareLocationLiveData().observe(this) {
            // the text the share settings make, shared as the home screen shares a square
            val sharingText = SettingsModuleImpl(this).apply { setThreeWordAddressProvider(ThreeWordAddressProviderImpl()) }
                .getSharingText(it.endPoint, it.threeWordAddress, it.label).orEmpty()
            // A null text from the share settings is shared as an empty string, together with the
            // address, language, label and both list ids.
            ShareHandlerDefaultImpl().share(this, sharingText, it.threeWordAddress, it.language, it.label, it.sharedListId, it.sourceListId, "")
        }
        // A null uri shares nothing. Otherwise the CSV file is offered to apps through a chooser
        // as a stream.
        viewModel.getExportToCsvLiveData().observe(this) { uri ->
            uri?.let {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/csv"
                    putExtra(Intent.EXTRA_STREAM, it)
                }, getString(R.string.menu_share)))
            }
        }
        // The copy value goes back to the opener under the shared-list-id extra as this screen's
        // result, and then the screen finishes.
        viewModel.getCloseScreenCopyLiveData().observe(this) { copy ->
            setResult(RESULT_OK, Intent().putExtra("SHARED_LIST_ID_RESULT_EXTRA", copy))
            finish()
        }
    }

    /**
     * Offers plain text to any app that accepts ACTION_SEND, through the system chooser.
     */
    private fun shareText(text: String) {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }, getString(R.string.menu_share)))
    }

    /**
     * A tapped location goes back to the home map as a search result (its words and square).
     */
    override fun onItemClicked(w3wLocation: W3WLocationUiModel) {
        // A null language is sent to the view model as an empty string.
        viewModel.onItemSelected(w3wLocation.threeWordAddress, w3wLocation.label, w3wLocation.language ?: "")
        // The result carries the address, its latitude and longitude, and SEARCH_ZOOM_LEVEL 19.
        // Finishing right after returns it.
        setResult(RESULT_OK, Intent().apply {
            putExtra("three_words_address", w3wLocation.threeWordAddress)
            putExtra("IntentUtils.EXTRA_SEARCH_LATITUDE", w3wLocation.lat)
            putExtra("IntentUtils.EXTRA_SEARCH_LONGITUDE", w3wLocation.lng)
            putExtra("IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL", SEARCH_ZOOM_LEVEL)
        })
        finish()
    }

    /**
     * Called once the list fragment's view exists. It finds the controller, sets it up for a
     * shared or own list, then fetches, so locations emitted after the fetch have a list to reach.
     */
    override fun <T> onViewCreated(clazz: Class<T>) {
        listViewController = supportFragmentManager.findFragmentById(R.id.listFragment) as? ListsController.ListView
        listViewController?.setupViewState(isSharedList, false)
        listViewController?.setupSavedList()
        viewModel.fetchSavedLocations()
        // When the intent names an address to filter by, a listener on the list container's layout
        // changes receives that address.
        intent.getStringExtra("LOCATION_FILTER_THREE_WORD_ADDRESS")?.let {
            binding.listContainer.addOnLayoutChangeListener(SavedLocationsLayoutListener(this, it))
        }
    }

    /**
     * Each row action first records the row's address as selected in the view model, so the call
     * after it acts on that row.
     */
    override fun onShareClicked(threeWordAddress: String) {
        viewModel.setSelected3WA(threeWordAddress)
        viewModel.onShareLocationClicked()
    }

    override fun onDeleteClicked(threeWordAddress: String) {
        viewModel.setSelected3WA(threeWordAddress)
        viewModel.onDeleteLocationClicked()
    }

    override fun onEditNoteClicked(threeWordAddress: String) {
        viewModel.setSelected3WA(threeWordAddress)
        viewModel.onEditNoteClicked()
    }

    /**
     * Opens the options sheet for the recorded row; its entries then act on that selection.
     */
    override fun onOptionsMenuClicked(threeWordAddress: String, isEditingNote: Boolean) {
        viewModel.setSelected3WA(threeWordAddress)
        changeBottomSheetState(BottomSheetBehavior.STATE_EXPANDED, OPTIONS)
    }

    /**
     * OPTIONS matches changeBottomSheetState's type. The SORT codes go to sortSavedLocations: 0
     * for newest, 1 for oldest, 2 for A to Z. 19 is the zoom sent back with a tapped location.
     */
    companion object {
        private const val OPTIONS = 1
        private const val SORT_NEWEST = 0
        private const val SORT_OLDEST = 1
        private const val SORT_AZ = 2
        private const val SEARCH_ZOOM_LEVEL = 19
    }
}
