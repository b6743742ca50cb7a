/*
 * Shows a preview of a shared list opened from a link and passes each user choice to
 * ViewSharedListViewModel. It then reacts to that view model's LiveData by updating the header,
 * showing overlays, launching other activities, or closing with a result. onCreate runs in this
 * order: inject, inflate, wire the toolbar, hook up ListFragment, create the view model, subscribe
 * the observers, then feed in the intent extras and the current connectivity. Results from the
 * login, naming, paywall and map screens come back through the registered contracts and go into
 * the view model. The screen ends through one of two close helpers, each of which sets a result
 * Intent for the caller.
 */
package com.elnevia.android.ui.shared

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.databinding.ActivityViewSharedListBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.utils.receiver.hasNetworkAvailable
import com.elnevia.android.ui.main.savedLocations.ListsController
import com.elnevia.android.ui.main.uimodels.W3WLocationUiModel
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.ui.shared.list.ListFragment
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.mapview.navigation.createIntent
import com.elnevia.feature.mapview.ui.MapViewActivity
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.templates.ui.actionpanel.savelist.SavedLocationExceedDialog
import com.elnevia.usermanagement.login.LoginActivity
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.putExtra
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the ApplicationProvider handed to the Dagger subcomponent, as the navigator given to
 * ListFragment, and as the ViewLink whose onViewCreated configures the list view.
 */
class ViewSharedListActivity : BaseActivity(), ApplicationProvider, ViewSharedListNavigator,
    ListsController.ViewLink {

    private lateinit var binding: ActivityViewSharedListBinding

    /**
     * Returns the application context rather than the activity; this is what the subcomponent
     * receives during injection.
     */
    override fun provideApp(): Context = applicationContext

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreate only after injection has filled viewModelFactory; every observer and
     * contract callback below reads it, so none of them may run before that assignment.
     */
    lateinit var viewModel: ViewSharedListViewModel

    /**
     * Nothing in this class assigns it; while it stays null, onViewCreated does nothing for
     * ListFragment.
     */
    internal var listViewController: ListsController.ListView? = null

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. RESULT_OK lets the view model continue,
     * RESULT_CANCELED closes this screen without setting a result, and any other code is ignored.
     */
    private val loginContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            /** Case 1: Login Successful */
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onLoginSuccess()
            }
            /** Case 2: User cancelled the login operation */
            if (result.resultCode == Activity.RESULT_CANCELED) {
                finish()
            }
        }


    /**
     * A missing data Intent or a missing extra passes null to onNewListNameAdded; results other
     * than RESULT_OK are dropped.
     */
    private val addListNameContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        /** Case 1: List name added successfully */
        if (result.resultCode == RESULT_OK) {
            viewModel.onNewListNameAdded(
                result.data?.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT"),
            )
        }
    }

    /**
     * Only RESULT_OK from the purchase screen reaches the view model; any other result leaves its
     * state as it was.
     */
    private val saveCopyPaywallContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.onPaywallClosed()
        }
    }

    /**
     * Only a RESULT_OK returned by the map screen is forwarded, as a request to close the map
     * view.
     */
    private val showMapViewContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        /** Case 1: Close Navigation*/
        if (result.resultCode == RESULT_OK) {
            viewModel.handleCloseMapView()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected factory is already set when the
        // rest of onCreate uses it.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(applicationProvider = this))
            .build().inject(this)

        super.onCreate(savedInstanceState)

        binding = ActivityViewSharedListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These toolbar views are looked up by id rather than through the binding; the !! throws
        // if the inflated layout lacks them. The back icon is replaced with a close icon.
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setImageDrawable(
            AppCompatResources.getDrawable(
                this,
                R.drawable.ic_close,
            ),
        )
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.list_sharing_preview_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default finish.
            onBackPressedDispatcher.onBackPressed()
        }

        (supportFragmentManager.findFragmentById(R.id.sharedListFragment) as? ListFragment)?.setSharedListNavigator(
            this,
        )

        // Must come before observeLiveData and before the extras are applied, because both call
        // into the view model; ViewModelProvider returns the same instance after a configuration
        // change.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ViewSharedListViewModel::class.java)
        setupListsFragment()

        /** Observe LiveData */
        observeLiveData()

        // With no extras, no list id is set and no load starts. The id is passed as null if the
        // extra is missing. The id and the favourites name are set before the load call.
        intent?.extras?.let { bundle ->
            viewModel.setSharedListId(bundle.getString(SHARED_LIST_ID_EXTRA))
            viewModel.setFavouritesListName(getString(R.string.search_bar_notification_default_list))
            viewModel.getSharedListLocations()

            // The current location is optional; when it is absent, setCurrentLocation is never
            // called.
            bundle.getParcelable<ParcelableW3WCoordinates>(
                "currentLocation",
            )?.let { viewModel.setCurrentLocation(it.coordinates) }
        }

        /** viewModel emit the current network connectivity status */
        viewModel.onConnectivityChanged(hasNetworkAvailable(W3WApplication.context))

        // The view-switch event is logged with true before the map is requested.
        binding.sharedListMapViewTextView.setOnClickListener {
            viewModel.logViewSwitchEvent(true)
            viewModel.handleOpenMapView()
        }
        binding.sharedListSaveListButton.setOnClickListener {
            viewModel.onJoinListClicked()
        }
        binding.sharedListCreateCopyListButton.setOnClickListener {
            viewModel.onCreateCopyClicked()
        }
        binding.sharedListAddListButton.setOnClickListener {
            viewModel.onAddListClicked()
        }
    }

    /**
     * A null model marks a failure, so the caller still gets RESULT_OK, but with
     * SHARED_LIST_ERROR_EXTRA set to true instead of a list. For example,
     * closeScreenWithResult(null) returns RESULT_OK with the error flag.
     */
    private fun closeScreenWithResult(listUiModel: LocationsListUiModel?) {
        setResult(
            RESULT_OK,
            listUiModel?.let {
                Intent().apply {
                    putExtra(SHARED_LIST_RESULT_EXTRA, listUiModel)
                }
            } ?: Intent().apply {
                putExtra(SHARED_LIST_ERROR_EXTRA, true)
            },
        )
        finish()
    }

    /**
     * The expression body returns the Intent built here; setResult and finish both run inside
     * apply, after the id has been stored.
     */
    private fun closeScreenWithRequestResult(sharedListId: Long) =
        Intent().apply {
            putExtra(SHARED_LIST_REQUEST_EXTRA, sharedListId)
            setResult(RESULT_OK, this)
            finish()
        }

    private fun setupListsFragment() {
        (supportFragmentManager.findFragmentById(R.id.sharedListFragment) as? ListFragment)?.setupViewSharedList()
    }

    /**
     * Each observer uses this activity as its lifecycle owner, so updates arrive only while it is
     * started and stop when it is destroyed.
     */
    private fun observeLiveData() {
        observeSharedListLocations()
        observeRequireLogin()
        observeRequireListName()
        observeRequireMergeConfirmation()
        observeShowLoadingLiveData()
        observeShowOfflineLayoutLiveData()
        observeCloseScreenLiveData()
        observeRequestAccessLiveData()
        observeNetworkConnection()
        observeShowPaywallLiveData()
        observeShowMapViewLiveData()
        observeSavedLocationExceedDialog()
    }

    /**
     * Turns later network events back into onConnectivityChanged calls; null events are ignored.
     * The starting value comes from hasNetworkAvailable in onCreate.
     */
    private fun observeNetworkConnection() {
        viewModel.networkState.observe(this) { event ->
            event?.let { network ->
                when (network) {
                    NetworkState.Error -> viewModel.onConnectivityChanged(false)
                    NetworkState.Connected -> viewModel.onConnectivityChanged(true)
                }
            }
        }
    }

    private fun observeSharedListLocations() {
        viewModel.getSharedListLocationsLiveData().observe(this) { listUiModel ->
            binding.sharedListTitleTextView.text = listUiModel?.listLabel

            // Null when either the model or its locations are null; if either this or updatedAt is
            // null, the description keeps its previous text.
            val locationsSize = listUiModel?.locations?.size
            val updatedAt = listUiModel?.updatedAt

            if (locationsSize != null && updatedAt != null) {
                // One location selects the singular string with only the date; any other count,
                // including 0, selects the plural string with the count, so 3 becomes "3" plus the
                // date.
                val locationsUpdatedText =
                    if (locationsSize == 1) {
                        getString(R.string.list_sharing_location_updated, updatedAt)
                    } else {
                        getString(
                            R.string.list_sharing_locations_updated,
                            locationsSize.toString(),
                            updatedAt,
                        )
                    }
                val createdByText =
                    listUiModel?.createdBy?.let { getString(R.string.list_sharing_preview_created_by, it) }
                // The creator line is appended after a newline only when createdBy is present.
                binding.sharedListDescriptionTextView.text =
                    if (createdByText != null) "$locationsUpdatedText\n$createdByText" else locationsUpdatedText
            }

            // Matches only a shareType of exactly "copy" in lowercase. A copy-type list shows only
            // the add button; any other value, including null, shows the save and copy buttons.
            if (listUiModel?.shareType == "COPY".lowercase(Locale.getDefault())) {
                binding.sharedListSaveListButton.visibility = View.GONE
                binding.sharedListCreateCopyListButton.visibility = View.GONE
                binding.sharedListAddListButton.visibility = View.VISIBLE
            } else {
                binding.sharedListAddListButton.visibility = View.GONE
                binding.sharedListSaveListButton.visibility = View.VISIBLE
                binding.sharedListCreateCopyListButton.visibility = View.VISIBLE
                // post defers the check until after layout, when the button's right edge has been
                // measured. For example, with a toolbar width of 1080 and a button right edge of
                // 1150, the copy button moves below the save button.
                binding.sharedListCreateCopyListButton.post {
                    // Move the copy button below the save button when both don't fit in one row
                    if (binding.toolbar.width < binding.sharedListCreateCopyListButton.right) {
                        val set = ConstraintSet()
                        set.clone(binding.headerLayout)
                        set.clear(R.id.sharedListCreateCopyListButton, ConstraintSet.TOP)
                        set.clear(R.id.sharedListCreateCopyListButton, ConstraintSet.START)
                        set.clear(R.id.sharedListSaveListButton, ConstraintSet.BOTTOM)
                        // The copy button's start is aligned to the parent using the title's start
                        // margin, or 0 when the title has no margin params.
                        set.connect(
                            R.id.sharedListCreateCopyListButton,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            (binding.sharedListTitleTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                                ?: 0,
                        )
                        // The gap below the save button is half of that button's top margin, so a
                        // top margin of 24 gives 12; without margin params it is 0.
                        set.connect(
                            R.id.sharedListCreateCopyListButton,
                            ConstraintSet.TOP,
                            R.id.sharedListSaveListButton,
                            ConstraintSet.BOTTOM,
                            (binding.sharedListSaveListButton.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.div(
                                2,
                            )
                                ?: 0,
                        )
                        set.applyTo(binding.headerLayout)
                    }
                }
            }
            (supportFragmentManager.findFragmentById(R.id.sharedListFragment) as? ListFragment)?.onSharedLocationsReceived(
                listUiModel?.locations,
                listUiModel?.color,
            )
        }
    }

    /**
     * Only a true value launches login; false and null do nothing.
     */
    private fun observeRequireLogin() {
        viewModel.getRequireLoginLiveData().observe(this) { isRequired ->
            if (isRequired == true) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.action = null
                loginContract.launch(intent)
            }
        }
    }

    private fun observeRequireListName() {
        viewModel.getRequireListNameLiveData().observe(this) {
            // The pair's first value becomes the initial text of the input, and its second value
            // is passed to getBundle as a string.
            val bundle = AddNoteActivity.getBundle(AddNoteActivity.INPUT_SHARED_LIST_NAME, it.second.toString()).apply {
                putExtra(
                    "AddNoteActivity.EXTRA_INITIAL_TEXT",
                    it.first,
                )
            }
            val intent = Intent(this, AddNoteActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.action = null
            addListNameContract.launch(intent)
        }
    }

    /**
     * The first callback handles the create-new-list choice, and the trailing lambda handles
     * merging; only a true value shows the layout.
     */
    private fun observeRequireMergeConfirmation() {
        viewModel.getRequireMergeConfirmationLiveData().observe(this) {
            if (it == true) {
                binding.sharedListMergeConfirmationLayout.showNavigationTipLayout(
                    {
                        viewModel.onCreateNewListSelected()
                    },
                ) {
                    viewModel.onMergeListsSelected()
                }
            }
        }
    }

    private fun observeShowLoadingLiveData() {
        viewModel.getShowLoadingLiveData().observe(this) {
            binding.sharedListLoadingLayout.root.visibility =
                if (it == true) View.VISIBLE else View.GONE
        }
    }

    private fun observeShowOfflineLayoutLiveData() {
        viewModel.getShowOfflineLayoutLiveData().observe(this) { isOffline ->
            if (isOffline == true) {
                // The offline tip is shown with an empty callback; a false value does not hide a
                // tip that is already shown.
                binding.offlineLayout.showOfflineTipLayout {
                }
            }
        }
    }

    private fun observeCloseScreenLiveData() {
        viewModel.getCloseScreenLiveData().observe(this) { listUiModel ->
            closeScreenWithResult(listUiModel)
        }
    }

    private fun observeRequestAccessLiveData() {
        // checkNotNull throws IllegalStateException if a null id is emitted, which would crash the
        // screen.
        viewModel.getRequestAccessLiveData().observe(this) { listServerId ->
            closeScreenWithRequestResult(checkNotNull(listServerId))
        }
    }

    private fun observeShowPaywallLiveData() {
        viewModel.getShowPaywallLiveData().observe(this) { isShown ->
            if (isShown == true) {
                saveCopyPaywallContract.launch(PurchaseActivity.createIntent(this))
            }
        }
    }

    private fun observeShowMapViewLiveData() {
        // The map intent requires a non-null value; a null emission throws IllegalStateException.
        viewModel.getShowMapLiveData().observe(this) {
            showMapViewContract.launch(
                MapViewActivity.createIntent(this, checkNotNull(it)),
            )
        }
    }


    private fun observeSavedLocationExceedDialog() {
        viewModel.getShowSavedLocationExceedLiveData().observe(this) {
            if (it == true) {
                showSavedLocationExceedDialog()
            }
        }
    }

    /**
     * Each true emission adds a new ComposeView on top of the root; dismissing it removes that
     * view from its parent. remember keyed on composeView keeps the same dismiss lambda across
     * recompositions.
     */
    private fun showSavedLocationExceedDialog() {
        val savedLimitExceedLayout = ComposeView(this).also { composeView ->
            composeView.setContent {
                W3WTheme {
                    SavedLocationExceedDialog(
                        onDismiss = remember(composeView) {
                            {
                                val parent = composeView.parent as? ViewGroup
                                parent?.removeView(composeView)
                            }
                        },
                    )
                }
            }
        }
        binding.root.addView(savedLimitExceedLayout)
    }

    companion object {
        const val SHARED_LIST_ID_EXTRA = "SHARED_LIST_ID_EXTRA"
        /**
         * Key under which closeScreenWithResult stores the list model for the caller.
         */
        const val SHARED_LIST_RESULT_EXTRA = "SHARED_LIST_ID_RESULT_EXTRA"
        const val SHARED_LIST_REQUEST_EXTRA = "SHARED_LIST_REQUEST_EXTRA"
        const val SHARED_LIST_ERROR_EXTRA = "SHARED_LIST_ERROR_EXTRA"
        const val LOGIN_REQUEST_CODE = 303
    }

    /**
     * Only ListFragment is accepted, and it is set up for a shared list in the link flow; any
     * other class throws ClassNotFoundException.
     */
    override fun <T> onViewCreated(clazz: Class<T>) {
        when (clazz) {
            ListFragment::class.java -> {
                listViewController?.setupViewState(
                    isSharedList = true,
                    isLinkFlow = true,
                )
            }
            else -> throw ClassNotFoundException(clazz.name)
        }
    }

    /**
     * This navigator callback was registered on ListFragment in onCreate. Unlike the map toggle,
     * it logs no view-switch event and passes the chosen location to the view model.
     */
    override fun displayMapForSelectedLocation(location: W3WLocationUiModel) {
        viewModel.handleOpenMapView(location)
    }
}
