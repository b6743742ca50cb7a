package com.elnevia.android.ui.main.refactor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.map.action.SearchViewIcons
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.map.manager.ShortcutsFlowManager
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback, CapabilityClient.OnCapabilityChangedListener {

    @Inject
    lateinit var animationsUtils: AnimationsUtils

    @Inject
    lateinit var shortcutsFlowManager: ShortcutsFlowManager

    private lateinit var viewModel: MainViewModelNew
    private lateinit var binding: ActivityMainNewBinding

    /** Observing LiveData */

    private fun observeSearchViewTextLiveData() {
        viewModel.searchViewTextLiveData.observe(this, Observer {
            binding.searchBarLayout.handlesSearchViewTextReceived(it,
                viewModel.isDefaultLocation(), searchBarCallbackOne(this), searchBarCallbackTwo(this)
            )
        })
    }

    private fun observeShouldShowSearchIconsLiveData() {
        viewModel.shouldShowSearchIconsLiveData.observe(this, Observer {
            // A null list is ignored. Each listed icon fades to its own isVisible flag, and icons
            // not in the list keep their current alpha.
            it?.forEach { icons ->
                when (icons) {
                    SearchViewIcons.VOICE_ICON -> {
                        animationsUtils.animateViewAlpha(binding.searchBarLayout.getMapVoiceIcon(),
                            icons.isVisible
                        )
                    }
                    SearchViewIcons.SCAN_ICON -> {
                        animationsUtils.animateViewAlpha(binding.searchBarLayout.getMapScanIcon(),
                            icons.isVisible
                        )
                    }
                }
            }
        })
    }

    private fun observeDefaultNearestLocationLiveData() {
        viewModel.defaultNearestLocationLiveData.observe(this, Observer {
            it?.run {
                binding.searchBarLayout.setNearestLocation(applicationContext,
                    nearestLocation, isOnboardingSkipped)
            }
        })
    }

    private fun observeDashboardDelegateLiveData() {
        viewModel.discover3WALiveData.observe(this, Observer {
            // Each one-shot event acts only when contentIfNotHandled returns non-null, so a
            // re-delivered value does not run the transition again.
            it?.contentIfNotHandled?.apply {
                delaySceneTransitionAnimation(binding.searchBoxCardView)
            }
        })
        viewModel.search3WALiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                delaySceneTransitionAnimation(binding.searchBoxCardView)
            }
        })
        viewModel.openPhotoLiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                viewModel.handleOnPhotoModeSelected()
            }
        })
        viewModel.searchVoiceLiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                // Simulates a tap so voice search starts through the icon's own click handler, the
                // same as a user tap.
                binding.searchBarLayout.getMapVoiceIcon().callOnClick()
            }
        })
        viewModel.scan3WALiveData.observe(this, Observer {
            it?.contentIfNotHandled?.apply {
                delaySceneTransitionAnimation(binding.searchBarLayout.getMapScanIcon())
            }
        })
        observeShowNavigatePromptLiveData()
    }

    private fun observeOnMapReadyLiveData() {
        viewModel.onMapReadyLiveData.observe(this, Observer {
            // A search bundle stored by the shortcuts flow is applied only once the map is ready,
            // so the result has a map to act on.
            if (it != null){
                if (shortcutsFlowManager.isSearchBundleNonNull()){
                    shortcutsFlowManager.getSearchBundle()?.apply {
                        handleSearchBarResult(this)
                    }
                }
            }
        })
    }

    private fun observeDefaultMapState() {
        viewModel.defaultMapStateLiveData.observe(this, Observer {
            if (it != null) {
                // The select-location layouts become INVISIBLE and keep their space, while the
                // preview image becomes GONE and frees it.
                binding.selectLocationLayout.visibility = View.INVISIBLE
                binding.selectLocationDoneLayout.visibility = View.INVISIBLE
                toggleHamburgerMenuVisibility(true)
                unlockDrawer()
                binding.selectLocationPreviewImageView.visibility = View.GONE
            }
        })
    }

    /**
     * A null bundle is ignored.
     */
    internal fun onSearchResultReceived(bundle: Bundle?) {
        bundle?.apply {
            handleSearchBarResult(this)
        }
    }

    private fun onSearchCancelled(intent: Intent?) {
        // A null intent or a missing extra (default false) never pauses onboarding. It pauses only
        // when the flag is set and onboarding is running.
        intent?.getBooleanExtra("DISMISS_ONBOARDING_PARAM", false)?.apply {
            if (this && onboardingHandler.isOnboardingRunning()) {
                viewModel.onOnboardingPaused()
            }
        }
    }

    private fun handleSearchBarResult(bundle: Bundle) {
        hideCalloutLine()
        // Clearing the stored bundle first means a later map-ready emission finds none and does
        // not replay the same search.
        shortcutsFlowManager.clearSearchBundle()
        photosFlowManager.setIsSearchResultCallbackMode(true)
        viewModel.handleSearchBarResult(bundle)
    }
}
