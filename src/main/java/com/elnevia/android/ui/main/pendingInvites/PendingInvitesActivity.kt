/*
 * Shows the user's pending shared-list invites and requests, and lets them act on each entry
 * through one of two bottom sheets. onCreate injects dependencies before calling super, builds the
 * layout, gets the view model, reads the location extra and then subscribes to two LiveData
 * streams. A tap on an entry's options menu stores that entry in the view model and expands the
 * matching sheet, and each sheet button calls the view model and collapses the sheet again. One
 * shared callback watches both sheets' states to fade the overlay and restore accessibility focus.
 * The screen closes itself once both lists come back empty.
 */
package com.elnevia.android.ui.main.pendingInvites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityPendingInvitesBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegateImpl
import com.elnevia.android.ui.main.pendingInvites.model.PendingItem
import com.elnevia.android.ui.shared.ViewSharedListActivity
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class PendingInvitesActivity : BaseActivity(), ApplicationProvider {

    private lateinit var binding: ActivityPendingInvitesBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PendingInvitesViewModel

    private var inviteSheetBehavior: BottomSheetBehavior<View>? = null
    private var requestSheetBehavior: BottomSheetBehavior<View>? = null
    private var focusedAccessibilityView: View? = null
    private var wasSheetDragging: Boolean = false

    private lateinit var pendingInvitesAdapter: PendingInvitesAdapter
    private lateinit var currentLocation: W3WCoordinates

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run first, because initViewModel reads the lateinit viewModelFactory and
        // would throw if it were still unset.
        provideDaggerSubComponent()
        super<BaseActivity>.onCreate(savedInstanceState)
        binding = ActivityPendingInvitesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The order matters: initLayout creates pendingInvitesAdapter before
        // observePendingLiveData can call refreshItems on it. The view model must exist before
        // either observer subscribes.
        initLayout()
        initViewModel()
        setCurrentLocation()
        observePendingLiveData()
        observeViewListLiveData()
        // This runs on every creation of the activity, including recreation after a configuration
        // change.
        viewModel.deletePendingNotifications()
    }

    override fun onResume() {
        super.onResume()
        // This is called on every resume, so it fires on first display and again on each return
        // from another screen.
        viewModel.onScreenResumed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the shared-list screen that carries a LocationsListUiModel
        // extra leads to this extra onScreenResumed call. The onResume that follows calls it
        // again.
        if (resultCode == Activity.RESULT_OK && requestCode == SHARED_LIST_REQUEST_CODE) {
            val sharedResult =
                data?.getParcelableExtra<LocationsListUiModel>("SHARED_LIST_ID_RESULT_EXTRA")
            sharedResult?.let {
                viewModel.onScreenResumed()
            }
        }
    }

    override fun onDestroy() {
        // The same callback object was added to both sheets, so it is removed from both.
        inviteSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        requestSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroy()
    }

    private fun provideDaggerSubComponent() {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[PendingInvitesViewModel::class.java]
    }

    private fun initLayout() {
        setToolbar()
        initBottomSheets()
        initPendingList()
        setBottomSheetClickListeners()
    }

    private fun setCurrentLocation() {
        // If the extra is missing, the location falls back to (0.0, 0.0). openList then passes
        // that value on unchanged to the shared-list screen.
        currentLocation =
            intent.getParcelableExtra<ParcelableW3WCoordinates>("currentLocation")?.coordinates
                ?: W3WCoordinates(0.0, 0.0)
    }

    private fun setToolbar() {
        // The non-null assertions throw if the toolbar layout lacks either view id.
        binding.toolbar.findViewById<TextView>(R.id.toolbar_title)!!.text =
            getString(R.string.pending_invites_title)
        binding.toolbar.findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener { finish() }
    }

    private fun initBottomSheets() {
        inviteSheetBehavior =
            BottomSheetBehavior.from(binding.pendingListsInviteBottomSheet.inviteBottomSheet)
        requestSheetBehavior =
            BottomSheetBehavior.from(binding.pendingListsRequestBottomSheet.requestBottomSheet)
        inviteSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        requestSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun initPendingList() {
        val customAccessibilityDelegate: ListAccessibilityDelegate = ListAccessibilityDelegateImpl()
        pendingInvitesAdapter = PendingInvitesAdapter(
            onInviteClick = { invite -> openList(invite) },
            onRequestClick = { request, action ->
                viewModel.onRequestActionClicked(request, action)
            },
            onOptionsMenuClick = { item ->
                viewModel.setSelectedItem(item)

                if (item is PendingItem.Invite) {
                    // The sheet is expanded only when it is not already expanded, so repeated taps
                    // do not restart the overlay fade or reset accessibility again.
                    if (inviteSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                        changeBottomSheetState(
                            BottomSheetBehavior.STATE_EXPANDED,
                            INVITE_OPTIONS
                        )
                    }
                } else if (item is PendingItem.Request) {
                    if (requestSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                        changeBottomSheetState(
                            BottomSheetBehavior.STATE_EXPANDED,
                            REQUEST_OPTIONS
                        )
                    }
                }
            },
            listAccessibilityDelegate = customAccessibilityDelegate
        )

        binding.pendingRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = pendingInvitesAdapter
        }
    }

    private fun openList(invite: PendingItem.Invite) {
        Intent(this@PendingInvitesActivity, ViewSharedListActivity::class.java).apply {
            // The id is passed as a String rather than in its original type.
            this.putExtra(
                "SHARED_LIST_ID_EXTRA",
                invite.sharedSavedLocationListId.toString()
            )
            this.putExtra(
                "currentLocation",
                ParcelableW3WCoordinates(currentLocation)
            )
            // The result comes back to onActivityResult, and only under SHARED_LIST_REQUEST_CODE.
            startActivityForResult(this, SHARED_LIST_REQUEST_CODE)
        }
    }

    private fun setBottomSheetClickListeners() {
        with(binding.pendingListsInviteBottomSheet) {
            // Each action tells the view model first, which works on the item stored by
            // setSelectedItem, and then collapses the sheet.
            pendingListsView.setOnClickListener {
                viewModel.onViewClicked()
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, INVITE_OPTIONS)
            }

            pendingListsDeleteView.setOnClickListener {
                viewModel.onDeleteClicked()
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, INVITE_OPTIONS)
            }

            pendingListsInviteBlockView.setOnClickListener {
                viewModel.onBlockClicked()
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, INVITE_OPTIONS)
            }

            // A tap on the transparent area dismisses the sheet without any view-model action.
            inviteTransparentView.setOnClickListener {
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, INVITE_OPTIONS)
            }
        }

        with(binding.pendingListsRequestBottomSheet) {
            // The request sheet offers only the block action, and it shares onBlockClicked with
            // the invite sheet.
            pendingListsRequestBlockView.setOnClickListener {
                viewModel.onBlockClicked()
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, REQUEST_OPTIONS)
            }

            requestTransparentView.setOnClickListener {
                changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED, REQUEST_OPTIONS)
            }
        }
    }

    private fun observePendingLiveData() {
        viewModel.pendingListsLiveData.observe(this, Observer {
            // A null value is ignored. The pair's first and second lists are passed to
            // refreshItems in that order, so an empty first list still shows the second list's
            // entries.
            it?.let {
                if (it.first.isEmpty() && it.second.isEmpty()) {
                    // When both lists are empty, the screen closes instead of showing an empty
                    // list.
                    finish()
                } else pendingInvitesAdapter.refreshItems(it.first, it.second)
            }
        })
    }

    private fun observeViewListLiveData() {
        // This opens the same shared-list screen as a direct tap on an invite. Because LiveData
        // hands its latest value to a new observer, a value that is still held is delivered again
        // on resubscription.
        viewModel.viewListLiveData.observe(this, Observer { invite ->
            invite?.let { openList(it) }
        })
    }

    /**
     * wasSheetDragging tells user swipes apart from collapses made in code. changeBottomSheetState
     * already fades the overlay, so here only a collapse that follows a drag hides it. For
     * example, DRAGGING sets the flag and the next COLLAPSED fades the overlay out. The flag is
     * cleared only on the next EXPANDED.
     */
    private fun handleBottomSheetState(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // focusedAccessibilityView was set by changeBottomSheetState just before it
                // changed the state.
                focusedAccessibilityView?.requestAccessibilityFocus()
                wasSheetDragging = false
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (wasSheetDragging) changeOverlayVisibility(isVisible = false)
            }
            BottomSheetBehavior.STATE_DRAGGING -> wasSheetDragging = true
        }
    }

    private fun changeBottomSheetState(newState: Int, types: Int) {
        // Expanding shows the overlay and hides the screen content from accessibility services.
        // Any other state reverses both.
        changeOverlayVisibility(isVisible = newState == BottomSheetBehavior.STATE_EXPANDED)
        toggleAccessibility(enableAccessibility = newState != BottomSheetBehavior.STATE_EXPANDED)

        // A types value other than the two constants still changes the overlay and accessibility
        // but moves no sheet.
        when (types) {
            INVITE_OPTIONS -> {
                focusedAccessibilityView = binding.pendingListsInviteBottomSheet.pendingListsView
                inviteSheetBehavior?.state = newState
            }
            REQUEST_OPTIONS -> {
                focusedAccessibilityView = binding.pendingListsRequestBottomSheet.pendingListsRequestBlockView
                requestSheetBehavior?.state = newState
            }
            else -> {}
        }
    }

    private fun changeOverlayVisibility(isVisible: Boolean) {
        // Alpha is first jumped to the opposite end, so every call runs a full 200 ms fade from 0
        // to 1 or from 1 to 0, even if the overlay is already at its target.
        binding.pendingListsOverlayView.alpha = if (isVisible) 0f else 1f
        binding.pendingListsOverlayView.animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(200)
            .alpha(if (isVisible) 1f else 0f)
            .start()
    }

    private fun toggleAccessibility(enableAccessibility: Boolean) {
        if (enableAccessibility) {
            binding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            // NO_HIDE_DESCENDANTS hides rootLayout and every view inside it from accessibility
            // services.
            binding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    /**
     * Although this is declared after the init methods, property initializers run during
     * construction, before onCreate. So the callback is set by the time initBottomSheets registers
     * it.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            handleBottomSheetState(newState)
        }

        // Slide offsets are ignored, and only discrete state changes drive the overlay and focus.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun provideApp(): Context {
        // This returns the application context rather than the activity itself.
        return this.applicationContext
    }

    companion object {
        /**
         * These values select which sheet and focus target changeBottomSheetState uses.
         */
        private const val INVITE_OPTIONS = 0
        private const val REQUEST_OPTIONS = 1
        /**
         * onActivityResult matches this code to recognise results from the shared-list screen.
         */
        const val SHARED_LIST_REQUEST_CODE = 209
    }
}
