/*
 * Launches a coroutine in the receiver scope that collects the view model's uiEvent flow and turns
 * each event into work on the given MainActivity. That work includes starting activities, toggling
 * accessibility or status bar styling, checking permissions, showing popups and toasts, or calling
 * back into the view model. Most branches pass the event payload through unchanged, while some act
 * only on a flag such as show, isCopied or changed, or on the OS version. The collector keeps no
 * state of its own. It reads the activity's viewModel, binding, prefsManager, shortcutsFlowManager
 * and intent as each event arrives, so these must be usable before the first event.
 */
package com.elnevia.android.ui.main

import android.content.Intent
import android.os.Build
import com.elnevia.android.ui.main.banners.TopToastType
import com.elnevia.android.utils.extensions.toggleLightStatusBar
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.photos.android.camera.TakePhotoActivity
import com.elnevia.photos.android.preview.EditPhotoActivity
import com.fenrera.resources.utils.permission.isPermissionDenied
import com.fenrera.resources.utils.permission.isPermissionGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchUiEventCollector(activity: MainActivity) {
    launch {
        // collect suspends for as long as the scope lives and handles events one at a time in
        // emission order, so a branch only starts after the previous one has returned.
        activity.viewModel.uiEvent.collect { event ->
            when (event) {
                MainViewModel.UiEvent.OpenSubscription -> PurchaseActivity.startPurchaseFlow(activity)
                MainViewModel.UiEvent.OpenAIChatScreen -> activity.onAiChatClicked()
                is MainViewModel.UiEvent.OpenAIImportScreen -> activity.onAiImportClicked(event.fileType)
                MainViewModel.UiEvent.OpenAIVoiceScreen -> activity.onAiVoiceClicked()
                MainViewModel.UiEvent.ShowAiFeatureErrorDialog -> activity.showAiFeatureErrorDialog()
                MainViewModel.UiEvent.OpenLoginScreen -> activity.goToLogin()
                MainViewModel.UiEvent.OpenPaywallScreen -> activity.goToPaywall()
                is MainViewModel.UiEvent.ResumePhotoFlow -> {
                    // isEditPhotoMode picks the edit screen, and otherwise the camera screen is
                    // opened.
                    val intent = Intent(
                        activity,
                        if (event.isEditPhotoMode) EditPhotoActivity::class.java else TakePhotoActivity::class.java
                    )
                    // A null address leaves the extra absent rather than storing a null value.
                    event.threeWordAddress?.let { intent.putExtra("THREE_WORD_ADDRESS_PARAM", it) }
                    // Assigning flags replaces any flags already set on the intent, and
                    // REORDER_TO_FRONT brings an existing instance of the target activity forward
                    // instead of stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    activity.startActivity(intent)
                }

                is MainViewModel.UiEvent.Navigate -> activity.handleNavigation(event.navigationEvent)
                is MainViewModel.UiEvent.OnPhotoMode -> activity.checkCameraPermission(
                    isOCRPermissionRequest = false,
                    isCameraPermissionPermanentlyDenied = event.isCameraPermissionPermanentlyDenied
                )
                is MainViewModel.UiEvent.OpenPhotos -> activity.openTakePhotoScreen(event.words)
                is MainViewModel.UiEvent.ToggleAccessibility -> {
                    activity.toggleAccessibility(event.isEnabled)
                }
                MainViewModel.UiEvent.GoToLoginReminder -> activity.goToLoginReminder()
                is MainViewModel.UiEvent.ToggleBackgroundAccessibility -> {
                    activity.toggleBackgroundAccessibility(event.isEnabled)
                }
                is MainViewModel.UiEvent.ToggleActionPanelAccessibility -> {
                    activity.toggleActionPanelAccessibility(event.isEnabled)
                }
                is MainViewModel.UiEvent.EnableMapGestures -> {}
                is MainViewModel.UiEvent.CurrentLocationVisibility -> {}
                is MainViewModel.UiEvent.MapTypeVisibility -> {}
                is MainViewModel.UiEvent.OpenAdvancedSettings -> {
                    // show = false makes this event a no-op.
                    if (event.show) {
                        activity.openAdvancedSettingsScreen()
                    }
                }
                is MainViewModel.UiEvent.OnMapTypeChanged -> {
                    // Light status bar icons are used only when the map type changed and dark mode
                    // is off, so changed = true with dark mode on gives false.
                    activity.toggleLightStatusBar(event.changed && !activity.prefsManager.isDarkModeOn)
                }
                is MainViewModel.UiEvent.OpenSearchScreen -> {
                    activity.openSearchScreen(event.coordinates)
                }
                is MainViewModel.UiEvent.OpenOcrScanScreen -> {
                    activity.openOcrScanScreen(event.coordinates)
                }
                is MainViewModel.UiEvent.OnMapReady -> {
                    val shortcutsFlowManager = activity.shortcutsFlowManager
                    if (shortcutsFlowManager.isSearchBundleNonNull()) {
                        // The bundle is read again here, and the result only runs when this second
                        // read is also non-null.
                        shortcutsFlowManager.searchBundle?.let { searchBundle ->
                            activity.handleSearchBarResult(
                                bundle = searchBundle
                            )
                        }
                    }
                }
                is MainViewModel.UiEvent.CheckNotificationsPermission -> {
                    // The check only runs on API 33 (TIRAMISU) or later, and older versions ignore
                    // the event.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.checkNotificationsPermission()
                    }
                }
                is MainViewModel.UiEvent.OnPermissionsResult -> {
                    val permissionName = event.data.permissionName
                    val grantResults = event.data.grantResults
                    val positiveCallback = event.data.positiveCallback
                    val negativeCallback = event.data.negativeCallback
                    // The current permission state is checked first, so the positive callback runs
                    // even if grantResults are empty. If the permission is not granted and
                    // grantResults show no denial, neither callback fires.
                    if (isPermissionGranted(activity, permissionName)) {
                        positiveCallback.invoke()
                    } else if (isPermissionDenied(grantResults)) {
                        // The negative callback receives whether the system would show a rationale
                        // for this permission.
                        negativeCallback.invoke(activity.shouldShowRequestPermissionRationale(permissionName))
                    }
                }
                is MainViewModel.UiEvent.RichContentAction -> {
                    val intent = activity.intent
                    // The push or branch data is cleared before the deep link extra is added, and
                    // handleIntentData then processes the activity's updated intent.
                    activity.clearPushOrBranchData()
                    intent.putExtra("MainConstants.W3W_DEEPLINK_DATA", event.deepLinkValue)
                    activity.handleIntentData()
                }

                is MainViewModel.UiEvent.WearOsPrompt -> {
                    if (event.show) activity.showWearOsPrompt()
                }

                is MainViewModel.UiEvent.SearchLongTap -> {
                    // The toast appears only when the long tap actually copied something.
                    if (event.isCopied) activity.showTopToast(TopToastType.CopyToClipboard)
                }

                is MainViewModel.UiEvent.OnSearchOcrMode -> {
                    activity.checkCameraPermission(
                        isOCRPermissionRequest = true,
                        isCameraPermissionPermanentlyDenied = event.isCameraPermissionPermanentlyDenied
                    )
                }

                is MainViewModel.UiEvent.FeaturePhotoMode -> {
                    // Nothing is dispatched until the tip layout invokes this lambda, which
                    // happens when the tip is accepted.
                    activity.binding.photoTipLayout.showLayout {
                        // hasAskPermission is true exactly when the event carries a permission
                        // request lambda.
                        activity.viewModel.handleIntent(
                            Action.PhotoFeatureTipAccepted(
                                hasAskPermission = event.askCameraPermission != null
                            )
                        )
                        // This runs after the view model has been told of the acceptance, so the
                        // acceptance is recorded before any permission request starts.
                        event.askCameraPermission?.invoke()
                    }
                }

                is MainViewModel.UiEvent.ActionPanelShouldAnimateSaveButton -> {
                    // This calls the view model setter directly rather than going through
                    // handleIntent.
                    activity.viewModel.setActionPanelSavedButtonAnimation(event.shouldAnimate)
                }

                is MainViewModel.UiEvent.ShowDefaultW3wWarning -> {
                    // Both popup callbacks pass back the event's buttonType, so the view model
                    // knows which button raised the warning.
                    activity.binding.defaultW3wWarningPopup.show(
                        onClickConfirm = {
                            activity.viewModel.onDefaultW3wWarningUseClick(event.buttonType)
                        },
                        onClickClose = {
                            activity.viewModel.onDefaultW3wWarningBackClick(event.buttonType)
                        }
                    )
                }
            }
        }
    }
}
