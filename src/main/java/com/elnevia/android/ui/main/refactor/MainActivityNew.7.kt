package com.elnevia.android.ui.main.refactor

import android.Manifest
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.Observer
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.onboarding.getMapBackgroundAccessibility
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.DownloadAppUtils
import com.elnevia.android.utils.extensions.isUserLoggedIn
import com.elnevia.android.utils.extensions.toggleLightStatusBar
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.permission.checkAndRequestRequiredPermission
import com.fenrera.resources.utils.permission.isPermissionGranted
import com.fenrera.resources.utils.toast.toast

class MainActivityNew : BaseActivity(), ApplicationProvider, MapCompassMarginProvider, MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback, CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding

    private lateinit var viewModel: MainViewModelNew

    /**
     * Starts voice search when RECORD_AUDIO is granted. Otherwise it shows a toast if the
     * permission is permanently denied, or else asks for it, showing the voice tip first when the
     * pref flag is set.
     */
    private fun checkAudioRecordingPermission(isAudioPermissionPermanentlyDenied: Boolean) =
        if (isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            viewModel.onSearchBarVoiceButtonPressed()
        } else {
            // This only builds the request, which runs on invoke(). In the tip branch nothing is
            // asked until the tip's second callback fires.
            val requestAudioPermission =
                checkAndRequestRequiredPermission(Manifest.permission.RECORD_AUDIO, 101)
            if (!isAudioPermissionPermanentlyDenied) {
                if (prefsManager.shouldShowStartVoiceTip) {
                    // While the tip covers the screen, background and action panel accessibility
                    // and map gestures are switched off. Both tip callbacks switch them back on,
                    // and only the second also requests the permission.
                    toggleAccessibility(false)
                    viewModel.disableMapGestures()
                    viewModel.hideActionPanelAnimated(true)
                    binding.featureTipLayout.showTipLayout(
                        R.string.menu_discover_feature_search_with_voice_try_title,
                        R.string.empty,
                        R.string.txt_continue,
                        R.raw.anim_voice_search,
                        {
                            toggleAccessibility(true)
                            viewModel.enableMapGestures()
                        }
                    )
                    {
                        toggleAccessibility(true)
                        viewModel.enableMapGestures()
                        requestAudioPermission.invoke()
                    }
                } else {
                    // Setting the flag after a direct request means a later call, if permission is
                    // still missing and the flag is still set, shows the tip before asking again.
                    prefsManager.shouldShowStartVoiceTip = true
                    requestAudioPermission.invoke()
                }
            } else {
                toast(R.string.voice_permission_missing)
            }
        }

    private fun observeOpenPhotosLiveData() {
        viewModel.openPhotosLiveData.observe(this, Observer {
            it?.let { openTakePhotoScreen() }
        })
    }

    private fun observeOnMapTypeChangedLiveData() {
        viewModel.onMapTypeChangedLiveData.observe(this, Observer {
            // A light status bar is used only for the satellite map with dark mode off. Normal map
            // or dark mode gives a non-light bar.
            it?.let { isSatellite -> toggleLightStatusBar(isSatellite && !prefsManager.isDarkModeOn()) }
        })
    }

    private fun observeDeepLinksLiveData() {
        viewModel.deepLinksLiveData.observe(this, Observer {
            // The mapController and drawerFragment calls are safe calls, so those actions are
            // silently dropped while either is null.
            it?.getContentIfNotHandled()?.let { deepLinkAction ->
                when (deepLinkAction) {
                    is DeepLinkAction.ShowCurrentLocation -> mapController?.goToMyLocationFromDeepLink(deepLinkAction.deepLinkKey, deepLinkAction.url)
                    DeepLinkAction.Photos -> viewModel.handleOnPhotoModeSelected(true)
                    DeepLinkAction.MyLocations -> goToMyLocations()
                    DeepLinkAction.Login -> goToLogin()
                    DeepLinkAction.SignUp -> goToSignUp()
                    is DeepLinkAction.WaysToUse -> goToWaysToUse(deepLinkAction.type)
                    is DeepLinkAction.SharedList -> goToReceiveSharedList(deepLinkAction.listId)
                    DeepLinkAction.LoginReminder -> goToLoginReminder()
                    DeepLinkAction.InternationalAddress -> DownloadAppUtils().showInternationalAppDialog(this)
                    is DeepLinkAction.Dashboard -> drawerFragment?.onViewDashboard(deepLinkAction.deepLinkValue)
                    DeepLinkAction.LanguageSettings -> goToLanguageSettings()
                    DeepLinkAction.LanguageSelect -> goToLanguageSelect()
                    is DeepLinkAction.RichContent -> openAlertScreen(deepLinkAction.url)
                    is DeepLinkAction.OpenDeepLinkLocation -> {
                        deepLinkAction.deepLinkLocationBundle.let { b ->
                            mapController?.selectDeepLinkLocation(b.location, b.language, b.address, b.isFromContentScreen)
                        }
                    }
                    DeepLinkAction.CarouselAndOnboarding -> viewModel.handleTutorialSelectedLiveData()
                    DeepLinkAction.Onboarding -> viewModel.handleTutorialSelectedLiveData(true)
                    is DeepLinkAction.OpenUrl -> goToPushUrl(deepLinkAction.url)
                    is DeepLinkAction.OpenBrowser -> openAddressInBrowser(deepLinkAction.url)
                    DeepLinkAction.DisplaySettings -> goToDisplaySettings()
                    DeepLinkAction.Notifications -> goToNotificationSettings()
                }
            }
        })
    }

    private fun observeSkeletonAnimationLiveData() {
        viewModel.showSkeletonAnimationLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { visibility ->
                binding.skeletonAnimationLayout.visibility = visibility
            }
        })
    }

    /**
     * The map background and the action panel are always toggled together, so the tip overlay
     * never leaves one of them reachable alone.
     */
    private fun toggleAccessibility(accessible: Boolean) {
        toggleBackgroundAccessibility(accessible)
        toggleActionPanelAccessibility(accessible)
    }

    private fun toggleBackgroundAccessibility(accessible: Boolean) {
        if (accessible) {
            binding.mapAccessibility = getMapBackgroundAccessibility(accessible)
        } else {
            // Only when turning accessibility off, accessibility focus is cleared from the focused
            // view before the background binding changes. If nothing has focus, this step is
            // skipped.
            currentFocus?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
            binding.mapAccessibility = getMapBackgroundAccessibility(accessible)
        }
    }

    private fun toggleActionPanelAccessibility(accessible: Boolean) {
        viewModel.handleActionPanelImportantForAccessibility(accessible)
    }

    private fun observeShowUsageCongratsLiveData() {
        viewModel.showUsageCongratsLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { usageCongratsShown ->
                if (usageCongratsShown) {
                    // The congrats check runs only for a true event. False is consumed without
                    // showing anything.
                    binding.gratsLayout.checkIfShouldShowCongratulationsLayout(
                        usageCongratsAction1(this),
                        usageCongratsAction2(this),
                        usageCongratsAction3(this),
                        userManager.isUserLoggedIn()
                    )
                }
            }
        })
    }

    private fun observeShowNavigatePromptLiveData() {
        viewModel.showNavigatePromptLiveData.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { navPromptShown ->
                if (navPromptShown) {
                    // The navigation prompt check runs only for a true event, like the congrats
                    // layout.
                    binding.navPromptLayout.checkIfShouldShowNavigationPopupLayout(
                        navigatePromptAction1(this),
                        navigatePromptAction2(this)
                    )
                }
            }
        })
    }

}
