package com.elnevia.android.ui.main.refactor

import android.content.Intent
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.network.hasNetworkAvailable
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.refactor.actionPanel.ActionPanelFragment
import com.elnevia.android.ui.map.data.MapViewPort
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.search.SearchActivity
import com.elnevia.android.ui.search.ocr.OcrActivity
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.photos.android.camera.TakePhotoActivity
import com.fenrera.resources.base.BaseActivity
import kotlinx.coroutines.launch

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    internal lateinit var viewModel: MainViewModelNew

    internal lateinit var binding: ActivityMainNewBinding

    private lateinit var searchActivityContract: ActivityResultLauncher<Intent>

    /**
     * Redraws the callout line when the search box height changes.
     */
    private fun setupSearchBoxLayoutListener() {
        // Views report zero old bounds on their first layout pass, so that pass is skipped; after
        // that, only a move of the bottom edge (a height change) redraws the callout.
        binding.searchBoxCardView.addOnLayoutChangeListener { _, _, _, _, bottom, _, oldTop, _, oldBottom ->
            if (oldTop != 0 && oldBottom != 0 && oldBottom != bottom) {
                if (isRedrawCallout()) {
                    viewModel.triggerCalloutLine()
                }
            }
        }
    }

    /**
     * Set the initial position of the Selection panel once the searchbox is laid out.
     */
    private fun setupPhotosSelectLocationView(insetsTop: Int) {
        binding.searchBoxCardView.also { view ->
            if (view.isLaidOut && !view.isLayoutRequested) {
                // The panel's start is measured below the status bar, e.g. search box bottom 300
                // with a top inset of 80 gives 220.
                binding.selectLocationLayout.setInitialState(view.bottom - insetsTop)
            } else { // view is not properly measured and laid out yet
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed on first call so the initial state is set once; later layouts
                        // would otherwise keep resetting the panel.
                        v?.removeOnLayoutChangeListener(this)
                        binding.selectLocationLayout.setInitialState(binding.searchBoxCardView.bottom - insetsTop)
                    }
                })
            }
        }
    }

    private fun setupCloseSelectPhotoLocationClick() {
        binding.selectLocationLayout.setOnBackClickListener {
            // Back from the selection panel resumes the photos flow rather than just closing the
            // panel.
            photosFlowManager.resumeFlow(this@MainActivityNew)
        }
    }

    private fun setupViewModel() {
        viewModel =
            ViewModelProvider(this, viewModelFactory)[MainViewModelNew::class.java]

        val networkAvailable = applicationContext.hasNetworkAvailable()
        val locationStatus = getLocationStatus()

        val defaultListName = getString(R.string.search_bar_notification_default_list)
        // Network and location status are sampled once here; intent.data carries any launch deep
        // link.
        viewModel.onInit(
            networkAvailable,
            locationStatus,
            defaultListName,
            intent.data
        )
        viewModel.sendFirebaseRegistrationToken()
        observeOnPermissionsResultLiveData()
        observeOnBackPressedLiveData()
        observeToggleBackgroundAccessibilityLiveData()
        observeToggleActionPanelAccessibilityLiveData()
        observeOpenCarouselScreenLiveData()
        observeHideCalloutLineLiveData()
        observeSearchBarAccessibilityLiveData()
        observeGoToLoginLiveData()
        observeOnPhotoModeLiveData()
        observeOnOcrModeLiveData()
        observeOnVoiceModeLiveData()
        observeGoToEditAccount()
        observeGoToSignUp()
        observeShowPhotosLayoutLiveData()
        observeFeatureOcrModeLiveData()
        observeFeaturePhotoModeLiveData()
        observeGoToMyLocations()
        observeGoToMyLists()
        observeGoToLoginReminder()
        observeOpenDrawerLiveData()
        observeCloseDrawerLiveData()
        observeDrawCalloutLiveData()
        observeDrawUnderlineLiveData()
        observeLineColorChangedLiveData()
        observeDeepLinksLiveData()
        observeSkeletonAnimationLiveData()
        observeOpenPhotosLiveData()
        observeToggleAccessibilityLiveData()
        observeOnboardingLiveData()
        observeShouldShowCarouselViewLiveData()
        observeShowUsageCongratsLiveData()
        observeShowLocationPromptLiveData()
        observeOpenAdvancedSettingsLiveData()
        observeTopBannerVisibilityLiveData()
        observeGpsAccuracyTextLiveData()
        observeLocationActiveLiveData()
        observeOnMapTypeChangedLiveData()
        observeOpenSearchScreenLiveData()
        observeOpenOcrScanScreenLiveData()
        observeOpenVoiceSearchScreenLiveData()
        observeSearchLongTapLiveData()
        observeSearchLoadingLiveData()
        observeSearchViewTextLiveData()
        observeShouldShowSearchIconsLiveData()
        observeDefaultNearestLocationLiveData()
        observeDashboardDelegateLiveData()
        observeOnMapReadyLiveData()
        observeDefaultMapState()
        observePendingListsLiveData()
        observeWaitForListSyncLiveData()
        observeRichContentActionLiveData()
        observeWearOSPromptLiveData()
        observeNotificationsPermissionLiveData()
    }

    private fun openSearchScreen(jsonResult: String = "") {
        val bundle = BundleCreator.createSearchActivityBundle(
            jsonResult = jsonResult,
            currentLocation = getLastKnownLocation(),
            isOnboardingRunning = onbStateModel.isOnboardingRunning()
        )
        // A non-empty voice result marks the launch as the onboarding voice search; the default
        // empty string means no action.
        val action = if (jsonResult.isNotEmpty()) {
            "com.elnevia.android.action.ACTION_ONB_VOICE_SEARCH"
        } else {
            null
        }

        // The receiving screen needs a view with the same transition name "search" for the shared
        // element to animate.
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                binding.searchBoxCardView,
                "search"
            )
        val searchIntent = Intent(this, SearchActivity::class.java)
        bundle?.let { searchIntent.putExtras(it) }
        searchIntent.action = action
        searchActivityContract.launch(searchIntent, options)
        viewModel.logOpenSearchEvent()
    }

    /**
     * Live location first, then the stored one; null when neither is known.
     */
    private fun getLastKnownLocation(): LatLngLocation? =
        locationHandler.getUserLocationLatLng()
            ?: prefsManager.getCurrentUserLocation()
                ?.let { (lat: Double, lng: Double) -> LatLngLocation(lat, lng) }

    private fun openOcrScanScreen() {
        viewModel.logOpenOcrEvent()
        val bundle = BundleCreator.createOcrActivityBundle(getLastKnownLocation())
        val options =
            ActivityOptionsCompat.makeCustomAnimation(
                this,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom_fast
            )
        openOcrActivity(bundle, options)
    }

    private fun openOcrActivity(bundle: Bundle?, options: ActivityOptionsCompat) {
        with(Intent(this, OcrActivity::class.java)) {
            bundle?.let { putExtras(it) }
            action = null
            // OCR goes through the search launcher, so its result arrives in the same callback as
            // a search.
            searchActivityContract.launch(this, options)
        }
    }

    private fun openTakePhotoScreen() {
        val intent = Intent(this, TakePhotoActivity::class.java).apply {
            putExtra(
                "THREE_WORD_ADDRESS_PARAM",
                binding.searchBarLayout.getCurrentThreeWordAddress()
            )
            // If the photo screen is already in the task, screens above it are cleared and that
            // instance gets the new intent instead of a second copy starting.
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
    }

    /**
     * The compass lines up with the top edge of the hamburger button.
     */
    override fun getCompassTopMargin(): Int = binding.mapHamburgerMenuButton.top

    /**
     * The visible map area lies between the search box and the action panel, e.g. root height
     * 2000, search box bottom 250 and panel height 400 give a map band from y 250 to 1600.
     */
    override fun getMapViewPort(): MapViewPort {
        val rootViewRect = binding.rootLayout.let {
            GridScreenCell(
                PointF(it.left.toFloat(), it.top.toFloat()),
                PointF(it.right.toFloat(), it.top.toFloat()),
                PointF(it.right.toFloat(), it.bottom.toFloat()),
                PointF(it.left.toFloat(), it.bottom.toFloat()),
            )
        }
        val actionPanelHeight =
            (binding.actionPanelFragment.getFragment<ActionPanelFragment>()).getActionPanelHeight()
        val mapViewRect = binding.rootLayout.let {
            val top = binding.searchBoxCardView.bottom
            val bottom = it.height - actionPanelHeight

            GridScreenCell(
                northWest = PointF(it.left.toFloat(), top.toFloat()),
                northEast = PointF(it.right.toFloat(), top.toFloat()),
                southEast = PointF(it.right.toFloat(), bottom.toFloat()),
                southWest = PointF(it.left.toFloat(), bottom.toFloat())
            )
        }

        return MapViewPort(mapViewRect, rootViewRect, actionPanelHeight)
    }


    override fun onStart() {
        super.onStart()
        initReceivers()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        enableCapabilityListener()
    }

    private fun enableCapabilityListener() {
        // The Wear OS listener and node check only run until the Wear OS popup has been shown.
        if (!prefsManager.getDidShowWearOsPopup()) {
            Wearable.getCapabilityClient(this).addListener(
                this,
                "w3w_android_main_wear_app"
            )
            // init node task
            lifecycleScope.launch {
                // Launched in lifecycleScope, so the work is cancelled with the activity; nodes
                // are found before the app check runs.
                findAllNodes()
                checkIfWearHasApp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.hideBackToList()
        // disable capability check
        Wearable.getCapabilityClient(this).removeListener(
            this,
            "w3w_android_main_wear_app"
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is not called, so the intent property still returns the launch intent; the new
        // one is handled directly.
        handleChangeLocationIntent(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Root window insets are null until the decor view is attached, so they are read here.
        checkAndApplyInsets()
    }

    @Suppress("DEPRECATION")
    private fun checkAndApplyInsets() {
        // With no insets available, neither the padding nor the selection panel's initial position
        // is applied.
        window?.decorView?.rootWindowInsets?.let { windowInsets ->
            val wic =
                WindowInsetsCompat.toWindowInsetsCompat(windowInsets).getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )

            // Below Android 11 (API 30) the navigation view's padding is grown by the system bar
            // insets; on R and later it is left as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                binding.navigationView.apply {
                    setPadding(paddingLeft, paddingTop + wic.top, paddingRight, paddingBottom + wic.bottom)
                }
            }

            setupPhotosSelectLocationView(wic.top)
        }
    }

}
