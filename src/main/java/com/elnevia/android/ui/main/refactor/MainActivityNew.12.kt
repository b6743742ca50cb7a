package com.elnevia.android.ui.main.refactor

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.main.refactor.carousel.CarouselFragmentNew
import com.elnevia.android.ui.map.data.CurrentActionPanelAttributes
import com.elnevia.android.ui.map.data.SearchBoxAttributes
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.isLiteOrEnterpriseApp
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapmodel.utils.ActionPanelButtonType
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.livedata.observeNonNull

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider,
    MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding
    private lateinit var viewModel: MainViewModelNew

    private fun onboardingInitialSearch() {
        getOnbStateModel().setSearchBarDisabled(false)
        binding.onboardingLayoutNew.clipSearchBar(SearchBoxAttributes(binding.searchBoxCardView))
    }

    private fun onboardingShowUniqueAddress() {
        binding.onboardingLayoutNew.clipMapAndSearchBar(SearchBoxAttributes(binding.searchBoxCardView),
            CurrentActionPanelAttributes(getActionPanelFragment()))
    }

    private fun onboardingSwitchToSatellite() {
        // Root window insets are null until the decor view is attached. The clip is skipped then,
        // or if the map fragment has no map-type attributes.
        window?.decorView?.rootWindowInsets?.let { insets ->
            getMapFragment()?.mapTypeAttributes?.let { mapTypeAttributes ->
                binding.onboardingLayoutNew.clipMapTypeButton(insets, mapTypeAttributes)
            }
        }
    }

    private fun onboardingZoomIn() {
        binding.onboardingLayoutNew.clipMapSmall(SearchBoxAttributes(binding.searchBoxCardView),
            CurrentActionPanelAttributes(getActionPanelFragment()))
    }

    private fun onboardingTapExactSquare() {
        viewModel.handleOrientCamera()
        binding.onboardingLayoutNew.clipMapBig(SearchBoxAttributes(binding.searchBoxCardView),
            CurrentActionPanelAttributes(getActionPanelFragment()))
    }

    private fun onboardingSignUp() {
        // Clip, save-button animation and highlight happen together, and only when the action
        // panel returns its attributes.
        getActionPanelFragment()?.getActionsAttributes(
            binding.actionPanelFragment.bottom,
            binding.onboardingLayoutNew.rootView
        )?.let {
            binding.onboardingLayoutNew.clipActionPanel(it)
            viewModel.handleActionPanelShouldAnimateSaveButton(true)
            viewModel.handleActionPanelHighlightButton(ActionPanelButtonType.SAVE)
        }
    }

    private fun setupOnboardingView() {
        binding.searchBoxCardView.run {
            // Init runs at once only if the search box is already laid out with no pending layout.
            // Otherwise it waits, so the onboarding clips are not built from unmeasured bounds.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                binding.onboardingLayoutNew.initOnboardingView(
                    { onboardingCompleteCallback() },
                    { onboardingSkipCallback() })
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed before init so the onboarding view is set up once, not on every
                        // later layout change.
                        v.removeOnLayoutChangeListener(this)
                        binding.onboardingLayoutNew.initOnboardingView(
                            { onboardingCompleteCallback() },
                            { onboardingSkipCallback() })
                    }
                })
            }
        }
    }

    private fun observeShouldShowCarouselViewLiveData() {
        viewModel.shouldShowCarouselViewLiveData.observeNonNull(this) { shouldShowCarousel ->
            if (shouldShowCarousel == true) {
                toggleBackgroundAccessibility(true)
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_bottom,
                        R.anim.slide_out_top,
                        R.anim.slide_in_bottom,
                        R.anim.slide_out_top,
                    )
                    .replace(binding.fragmentContainerLayout.id, CarouselFragmentNew())
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
                binding.fragmentContainerLayout.visibility = View.VISIBLE
            } else {
                binding.headerLayout.visibility = View.INVISIBLE
                viewModel.setMapButtonsAndActionPanelVisibility(View.INVISIBLE)
                if (isLiteOrEnterpriseApp()) {
                    viewModel.handleOnboardingDismissed(binding.searchBarLayout.hasThreeWordAddress())
                }
            }
        }
    }

    /**
     * Hands out the application context rather than the activity, so holders are not tied to the
     * activity lifecycle.
     */
    override fun provideApp(): Context = applicationContext

    override fun onBackPressed() {
        // Back handling branches on the fragment popFragment returns; when it returns null,
        // control falls through to super.onBackPressed().
        popFragment()?.let {
            if (it is CarouselFragmentNew) {
                if (it.shouldDismissCarousel()) {
                    viewModel.onCarouselDismissed()
                } else {
                    // The carousel refused dismissal, so the press is consumed and
                    // super.onBackPressed() is skipped.
                    return
                }
            } else if (it is VoiceSearchFragment) {
                viewModel.toggleAccessibility(true)
            } else if (it is RichContentFragment) {
                viewModel.toggleAccessibility(true)
                viewModel.onRichContentDismissed()
            } else {
                if (isDrawerOpened()) {
                    viewModel.handleCloseDrawerMenu()
                } else if (photosFlowManager.isPhotosFlowRunning()){
                    photosFlowManager.resumeFlow(this)
                } else if (binding.locPromptLayout.isVisible) {
                    binding.locPromptLayout.hideLocationTipLayout()
                } else if (binding.featureTipLayout.isVisible) {
                    binding.featureTipLayout.hideTipLayout()
                } else if (binding.gratsLayout.isVisible) {
                    binding.gratsLayout.hideCongratulationsTipLayout {
                        viewModel.logViewDashboardCongratsCloseEvent()
                    }
                } else if (binding.navPromptLayout.isVisible) {
                    binding.navPromptLayout.hideNavigationTipLayout {
                        viewModel.logNavigatePromptDismissEvent()
                    }
                } else moveTaskToBack(true)
                // Skips super.onBackPressed() so the activity is never finished from this branch.
                return
            }
        }
        super.onBackPressed()
    }
}
