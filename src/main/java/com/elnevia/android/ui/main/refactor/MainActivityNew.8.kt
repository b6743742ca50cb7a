package com.elnevia.android.ui.main.refactor

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import android.view.View
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.extensions.applyDefaultTopMargin
import com.elnevia.android.utils.extensions.toNotificationDotUiModel
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding
    private lateinit var viewModel: MainViewModelNew

    private fun observeShowLocationPromptLiveData() {
        viewModel.showLocationPromptLiveData.observe(this, Observer { show ->
            if (show == true) {
                binding.locPromptLayout.showLocationTipLayout(LocationTipCallback(this))
            }
        })
    }

    private fun observeOpenAdvancedSettingsLiveData() {
        viewModel.openAdvancedSettingsLiveData.observe(this, Observer { openAdvancedSettings ->
            if (openAdvancedSettings == true) {
                openAdvancedSettingsScreen()
            }
        })
    }

    private fun observeTopBannerVisibilityLiveData() {
        viewModel.topBannerVisibilityLiveData.observe(this, Observer { isTopBannerVisible ->
            if (isTopBannerVisible != null) {
                adjustMapHamburgerMenuMargin(isTopBannerVisible)
            }
        })
    }

    private fun observeGpsAccuracyTextLiveData() {
        viewModel.gpsAccuracyTextViewLiveData.observe(this, Observer { gpsAccuracyModel ->
            // Hide the banner when there is no model or the banner could not be shown
            (gpsAccuracyModel?.let {
                binding.mapGpsAccuracyTextView.showAccuracyBanner(
                    it,
                    lifecycleScope
                )
            }) ?: hideGpsAccuracy()
        })
    }

    private fun observeLocationActiveLiveData() {
        viewModel.locationBannerVisibilityLiveData.observe(this, Observer { isGps ->
            if (isGps) {
                binding.mapGpsAccuracyTextView.showLocationBanner()
            } else {
                // Without GPS the location banner is skipped and accuracy is checked again
                // instead.
                viewModel.checkGpsAccuracy()
            }
        })
    }

    private fun toggleHamburgerMenuVisibility(visible: Boolean) {
        // The menu stays hidden while the photos flow runs, even when it is asked to be visible.
        if (visible && !getPhotosFlowManager().isPhotosFlowRunning()) {
            binding.mapHamburgerMenuButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space, so the accuracy banner
            // aligned to it keeps its position.
            binding.mapHamburgerMenuButton.visibility = View.INVISIBLE
        }
    }

    private fun adjustMapHamburgerMenuMargin(isTopBannerVisible: Boolean) {
        // The default top margin is applied only when no top banner is shown.
        binding.mapHamburgerMenuButton.applyDefaultTopMargin(this, isTopBannerVisible.not())
        // Realign after the margin change so the accuracy banner follows the button.
        binding.mapGpsAccuracyTextView.alignTop(binding.mapHamburgerMenuButton)
    }

    private fun observePendingListsLiveData() {
        viewModel.pendingListsLiveData.observe(this, Observer {
            // A null value leaves the notification dot as it was.
            it?.let { binding.notificationLayout.update(it.toNotificationDotUiModel()) }
        })
    }

    private fun observeWaitForListSyncLiveData() {
        viewModel.waitForSyncLiveData.observe(this, Observer { name ->
            binding.loadingLayout.visibility = View.VISIBLE
            viewModel.shouldWaitForSync(null, null, name)
        })
    }

    private fun observeRichContentActionLiveData() {
        viewModel.richContentActionLiveData.observe(this, Observer {
            // Order matters: the extra goes on after clearPushOrBranchData and before
            // handleIntentData reads the intent.
            val intent = intent
            clearPushOrBranchData()
            intent.putExtra("MainConstants.W3W_DEEPLINK_DATA", it)
            handleIntentData()
        })
    }

    private fun setupNavigationDrawer() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Show the close button once the drawer is more than half open
                if (slideOffset > .5) {
                    binding.closeDrawerButton.visibility = View.VISIBLE
                } else {
                    binding.closeDrawerButton.visibility = View.GONE
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                unlockDrawer()
            }

            override fun onDrawerClosed(drawerView: View) {
                viewModel.onDrawerClosed()
            }
        })
    }

    private fun observeOpenDrawerLiveData() {
        // Any emitted value, even null, opens the drawer.
        viewModel.openDrawerLiveData.observe(this, Observer {
            openDrawer()
        })
    }

    private fun observeCloseDrawerLiveData() {
        viewModel.closeDrawerLiveData.observe(this, Observer {
            closeDrawer()
        })
    }

    private fun observeDrawCalloutLiveData() {
        viewModel.drawCalloutLiveData.observe(this, Observer {
            // A null model or a null selected cell hides the callout line.
            if (it?.selectedCell != null) {
                drawSelectedCellCallout(it.selectedCell, it.lineColor)
            } else {
                hideCalloutLine()
            }
        })
    }

}
