package com.elnevia.android.ui.main

import android.Manifest
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.map.delegate.DeepLinkAction
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.ui.richcontent.RichContentFragment
import com.elnevia.android.utils.ShareAppUtils
import com.elnevia.android.utils.extensions.isUserLoggedIn
import com.elnevia.android.utils.extensions.toNotificationDotUiModel
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.editaccount.EditAccountActivity
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsActivity
import com.elnevia.feature.subscription.ui.planmanagement.PlanManagementActivity
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.permission.isPermissionGranted
import com.fenrera.resources.utils.toast.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class MainActivity :
    BaseActivity(),
    ApplicationProvider, CapabilityClient.OnCapabilityChangedListener,
    TextToSpeech.OnInitListener {

    companion object

    internal lateinit var binding: ActivityMainBinding
    internal lateinit var viewModel: MainViewModel
    private lateinit var dashboardActivityContract: ActivityResultLauncher<Intent>

    /**
     * The camera permission has three outcomes. If it is granted, the view model is told. If it
     * can still be asked for, the view model gets a request lambda and decides when to show the
     * prompt. If it was permanently denied, only a toast is shown and no request is made.
     */
    internal fun checkCameraPermission(isOCRPermissionRequest: Boolean, isCameraPermissionPermanentlyDenied: Boolean) {
        if (isPermissionGranted(this@MainActivity, Manifest.permission.CAMERA)) {
            viewModel.handleIntent(Action.CameraPermissionGranted(isOCRPermissionRequest))
        } else if (!isCameraPermissionPermanentlyDenied) {
            // The result comes back to this activity under request code 100, so any result handler
            // has to match that code.
            val requestCameraPermission = {
                ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.CAMERA), 100)
            }
            viewModel.handleIntent(Action.CameraPermissionDenied(isOCRPermissionRequest, requestCameraPermission))
        } else {
            toast(R.string.photos_not_authorized)
        }

    }

    private fun observeDeepLinksLiveData() {
        with(viewModel) {
            deepLinksLiveData.observe(
                this@MainActivity,
                Observer {
                    // The content is taken only if it has not already been handled. LiveData
                    // redelivers its last value to a new observer, for example after recreation,
                    // and this stops that value from repeating the navigation.
                    it?.getContentIfNotHandled()?.let { handleIntent ->
                        when (handleIntent) {
                            is DeepLinkAction.Dashboard -> {
                                // The receiving screen must read this extra under this exact
                                // literal key.
                                val bundle =
                                    bundleOf("MainConstants.W3W_DEEPLINK_DATA" to handleIntent.deepLinkValue)
                                val intent =
                                    Intent(
                                        W3WApplication.context,
                                        DashboardActivity::class.java
                                    )
                                intent.putExtras(bundle)
                                intent.action = (null)
                                // The dashboard is launched through the result launcher, so its
                                // result comes back to this activity.
                                dashboardActivityContract.launch(intent, null)
                            }

                            is DeepLinkAction.LanguageSelect -> goToLanguageSelect()
                            is DeepLinkAction.LanguageSettings -> goToLanguageSettings()
                            is DeepLinkAction.Login -> goToLogin()
                            is DeepLinkAction.LoginReminder -> goToLoginReminder()
                            is DeepLinkAction.MyLocations -> goToMyLocations()
                            is DeepLinkAction.OpenBrowser -> openAddressInBrowser(handleIntent.url)
                            is DeepLinkAction.OpenDeepLinkLocation ->
                                onSelectDeepLinkLocation(
                                    handleIntent.deepLinkLocationBundle.location,
                                    handleIntent.deepLinkLocationBundle.address,
                                    handleIntent.deepLinkLocationBundle.isFromContentScreen
                                )
                            is DeepLinkAction.OpenUrl -> goToPushUrl(handleIntent.url)
                            is DeepLinkAction.Photos -> {
                                viewModel.handleOnPhotoModeSelected(true)
                            }
                            is DeepLinkAction.RichContent -> openAlertScreen(handleIntent.url)
                            is DeepLinkAction.SharedList -> goToReceiveSharedList(
                                handleIntent.listId
                            )
                            is DeepLinkAction.ShowCurrentLocation -> {
                                onGoToMyLocationFromDeepLink(
                                    handleIntent.deepLinkKey,
                                    handleIntent.url
                                )
                            }
                            is DeepLinkAction.WaysToUse -> goToWaysToUse(handleIntent.type)
                            DeepLinkAction.SignUp -> goToSignUp()
                            DeepLinkAction.DisplaySettings -> goToDisplaySettings()
                            DeepLinkAction.Notifications -> goToNotificationSettings()
                            DeepLinkAction.ShareApp -> ShareAppUtils.showAppShareSheet(this@MainActivity)
                            DeepLinkAction.ShareLocateLink -> ShareHandlerDefaultImpl().shareLocateLink(this@MainActivity, getString(R.string.menu_share_locate_link_text, "https://locate.elnevia.com/"))
                            is DeepLinkAction.Paywall -> PurchaseActivity.startPurchaseFlow(this@MainActivity, triggerPlatform = handleIntent.triggerPlatform)
                            DeepLinkAction.ConnectedPlatforms -> {
                                startActivity(ConnectedPlatformsActivity.createIntent(this@MainActivity))
                            }
                            is DeepLinkAction.DeviceLogin -> {
                                startActivity(ConnectedPlatformsActivity.createIntent(this@MainActivity, handleIntent.params))
                            }

                            DeepLinkAction.Profile -> {
                                startActivity(EditAccountActivity.createIntent(this@MainActivity))
                            }

                            DeepLinkAction.Subscription -> {
                                startActivity(PlanManagementActivity.createIntent(this@MainActivity))
                            }
                        }
                    }
                }
            )
        }
    }

    private fun observeSkeletonAnimationLiveData() =
        with(viewModel) {
            showSkeletonAnimationLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.getContentIfNotHandled()?.let {
                        // The event value is used directly as a View visibility constant.
                        binding.skeletonAnimationLayout.visibility = it
                    }
                }
            )
        }

    /**
     * Both the map background and the action panel are switched together, so neither stays
     * reachable by accessibility while the other is off.
     */
    internal fun toggleAccessibility(enabled: Boolean) {
        toggleBackgroundAccessibility(enabled)
        toggleActionPanelAccessibility(enabled)
    }

    internal fun toggleBackgroundAccessibility(enabled: Boolean) {
        setMapBackgroundAccessible(enabled)
    }

    internal fun toggleActionPanelAccessibility(enabled: Boolean) {
        viewModel.handleIntent(Action.ActionPanelImportantForAccessibility(enabled))
    }


    private fun observeShowUsageCongratsLiveData() =
        with(viewModel) {
            showUsageCongratsLiveData.observe(
                this@MainActivity,
                Observer {
                    // Only a true value shows the layout. A false value is still consumed, so it
                    // is not handled again.
                    it?.getContentIfNotHandled()?.takeIf { it }?.let { _ ->
                        binding.gratsLayout.checkIfShouldShowCongratulationsLayout(
                            congratsFirstAction(this@MainActivity),
                            congratsSecondAction(this@MainActivity),
                            congratsThirdAction(this@MainActivity),
                            getUserManager().isUserLoggedIn()
                        )
                    }
                }
            )
        }

    private fun observeShowNavigatePromptLiveData() =
        with(viewModel) {
            showNavigatePromptLiveData.observe(
                this@MainActivity,
                Observer {
                    it?.getContentIfNotHandled()?.takeIf { it }?.let { _ ->
                        binding.navPromptLayout.checkIfShouldShowNavigationPopupLayout(
                            navigatePromptFirstAction(this@MainActivity),
                            navigatePromptSecondAction(this@MainActivity)
                        )
                    }
                }
            )
        }


    private fun observePendingListsLiveData() =
        with(viewModel) {
            pendingListsLiveData.observe(
                this@MainActivity,
                Observer {
                    // Null values are ignored and leave the current banner as it is.
                    it?.let {
                        showNotificationBanner(it.toNotificationDotUiModel())
                    }
                }
            )
        }

    private fun observeWaitForListSyncLiveData() =
        with(viewModel) {
            waitForSyncLiveData.observe(
                this@MainActivity,
                Observer {
                    // This value is not wrapped as a one-time event. Every emission shows the
                    // loading layout again, including one redelivered to a new observer.
                    binding.loadingLayout.visibility = View.VISIBLE
                    viewModel.shouldWaitForSync(null, null, it)
                }
            )
        }

    private fun openAlertScreen(contentJson: String?) {
        Timber.tag("RichContentDebug").d("MainActivityNew > openAlertScreen $contentJson")
        supportFragmentManager.beginTransaction().apply {
            // The order is enter, exit, pop enter, pop exit. Popping back uses the same slide pair
            // as opening.
            setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_top,
                R.anim.slide_in_bottom,
                R.anim.slide_out_top
            )
            replace(R.id.fragmentContainerLayout, RichContentFragment.newInstance(contentJson))
            // Back pops the rich content fragment instead of leaving the activity.
            addToBackStack(null)
            // This commit does not throw if state has already been saved, but the transaction can
            // be lost if the activity is restored from that state.
            commitAllowingStateLoss()
        }
        binding.fragmentContainerLayout.visibility = View.VISIBLE
        // The skeleton is hidden 500 ms after the commit. The coroutine belongs to lifecycleScope,
        // so if the activity is destroyed first, it is cancelled and the skeleton is not hidden.
        lifecycleScope.launch {
            delay(500L)
            viewModel.setSkeletonAnimationGone()
        }
    }
}
