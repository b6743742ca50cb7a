package com.elnevia.android.ui.main.refactor

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.onboarding.v4.SelectLocationUiModel
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.IntentUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.elnevia.usermanagement.signup.SignUpActivity
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.livedata.observeNonNull
import com.fenrera.resources.utils.permission.checkAndRequestRequiredPermission
import com.fenrera.resources.utils.permission.isPermissionGranted
import com.fenrera.resources.utils.toast.toast
import com.google.android.gms.wearable.CapabilityClient
import javax.inject.Inject

class MainActivityNew : BaseActivity(),
    ApplicationProvider,
    MapCompassMarginProvider,
    MapViewPortProvider,
    VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    companion object {
        /**
         * Passed with the camera permission request so its result can be told apart from other
         * requests.
         */
        private const val REQUEST_CODE_FOR_CAMERA_PERMISSION = 100
    }

    @Inject
    lateinit var photosFlowManager: PhotosFlowManager

    private lateinit var binding: ActivityMainNewBinding
    private lateinit var viewModel: MainViewModelNew
    /**
     * Registered as a field initializer because AndroidX only accepts registration before the
     * activity reaches STARTED. The result callback is empty, so whatever the sign-up or login
     * screen returns is ignored.
     */
    private val loginActivityContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private val signUpActivityContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun observeGoToSignUp() {
        viewModel.goToSignUpLiveData.observeNonNull(this) {
            goToSignUp()
        }
    }

    private fun observeShowPhotosLayoutLiveData() {
        viewModel.showPhotosLayoutLiveData.observe(this, { hasSystemPermission ->
            with(binding) {
                lockDrawer()
                searchBarLayout.hideHintDrawable()
                viewModel.setActionPanelVisibility(false)
                toggleHamburgerMenuVisibility(false)
                selectLocationLayout.animateVisibility(true)

                selectLocationLayout.updateUi(
                    SelectLocationUiModel(
                        if (hasSystemPermission) R.string.photos_select_square else R.string.photos_no_location_prompt
                    )
                )
                selectLocationDoneLayout.visibility = View.VISIBLE

                // Report how far the done panel sits above the bottom once it has been measured
                selectLocationDoneLayout.doOnLayout {
                    // Distance from the panel's top edge to the bottom of the root layout. For
                    // example, a root 2000 px tall with the panel top at 1700 gives 300.
                    // doOnLayout waits for measurement because top reads 0 before layout.
                    val h = rootLayout.height - selectLocationDoneLayout.top
                    viewModel.onActionPanelTranslationAnimated(h)
                }

                // Jumps to the user's location only outside refine mode and only while precise
                // location has not been permanently denied. Otherwise the map keeps its current
                // position.
                if (!photosFlowManager.isRefineLocationMode && !prefsManager.isPreciseLocationPermissionPermanentlyDenied) {
                    viewModel.handleOnMyLocationClick()
                }

                selectLocationDoneButton.setOnClickListener {
                    // Reads the address shown in the search bar when the button is clicked, not
                    // when the layout was opened. Any map panning in between is picked up.
                    photosFlowManager.resumeFlow(
                        this@MainActivityNew,
                        searchBarLayout.mapThreeWordAddressTextView.currentAddress
                    )
                }
            }
        })
    }

    private fun observeFeatureOcrModeLiveData() {
        // The destructured callbacks are wrapped so they run only when the tip's buttons are
        // tapped.
        viewModel.featureOcrModeLiveData.observe(this, { (onContinue, onNotNow) ->
            with(binding) {
                featureTipLayout.showTipLayout(
                    R.string.menu_discover_feature_scan_try_title,
                    R.string.empty,
                    R.string.txt_continue,
                    R.raw.anim_scan_3wa,
                    { onContinue() },
                    { onNotNow() }
                )
            }
        })
    }

    private fun observeFeaturePhotoModeLiveData() {
        viewModel.featurePhotoModeLiveData.observe(this, {
            binding.photoTipLayout.showLayout { it() }
        })
    }

    private fun goToSignUp() {
        val intent = Intent(this, SignUpActivity::class.java)
        intent.action = null
        signUpActivityContract.launch(intent, null)
    }

    private fun goToDisplaySettings() {
        // Read once so the address and both coordinates come from the same location. A null
        // location passes null latitude and longitude.
        val lastKnownLocation = lastKnownLocation
        DisplaySettingsActivity.startActivity(
            this,
            addressDetailsUtils.getPrimaryThreeWordAddress(lastKnownLocation),
            lastKnownLocation?.latitude,
            lastKnownLocation?.longitude
        )
    }

    private fun goToNotificationSettings() {
        AnalyticsEventsFactory.getInstance().logEvent("push_manage_OSsettings")
        startActivity(IntentUtils.getAppNotificationsSettingsIntent(this));
    }

    private fun observeGoToMyLists() {
        // Nothing opens when the wrapper is null or getContentIfNotHandled returns null.
        viewModel.openMyListsLiveData.observe(this, { it ->
            it?.getContentIfNotHandled()?.let { data ->
                goToMyLists(data.threeWordAddress, data.position, data.selectedLists)
            }
        })
    }

    private fun goToMyLists(
        threeWordAddress: String,
        position: Position,
        selectedLists: LongArray
    ) {
        // The screen starts only once a location is available. The loading overlay is hidden at
        // that point.
        doWhenLocationIsAvailable { coordinates ->
            binding.loadingLayout.visibility = View.GONE
            startActivity(
                MyListsActivity.createIntent(
                    context = this,
                    coordinates = coordinates.toLatLng(),
                    addressRequiredData = AddressRequiredData(
                        coordinates = position.screenPosition.toLatLng(),
                        threeWordAddress = threeWordAddress
                    ),
                    selectedLists = selectedLists
                )
            )
        }
    }

    private fun observeGoToMyLocations() {
        viewModel.openMyLocationsLiveData.observe(this, { it ->
            it?.getContentIfNotHandled()?.let { data ->
                binding.loadingLayout.visibility = View.GONE
                goToMyLocations(
                    threeWordAddress = data?.threeWordAddress,
                    position = data?.position,
                    selectedLocationList = data?.selectedLocationList,
                    isBackToList = data?.isBackToList ?: false,
                    isFromSharedListFlow = false
                )
            }
        })
    }

    private fun goToMyLocations(
        threeWordAddress: String? = null,
        position: Position? = null,
        selectedLocationList: LocationsListUiModel? = null,
        isBackToList: Boolean = false,
        isFromSharedListFlow: Boolean = false
    ) {
        doWhenLocationIsAvailable { coordinates ->
            binding.loadingLayout.visibility = View.GONE
            startActivity(
                MyLocationsActivity.createIntent(
                    context = this,
                    coordinates = coordinates.toLatLng(),
                    w3wAddress = threeWordAddress,
                    position = position?.screenPosition?.toLatLng(),
                    selectedLocationList = selectedLocationList,
                    isBackToList = isBackToList,
                    isFromSharedListFlow = isFromSharedListFlow
                )
            )
        }
    }

    private fun observeGoToLoginReminder() {
        viewModel.goToLoginReminderLiveData.observeNonNull(this) {
            goToLoginReminder()
        }
    }

    private fun goToLoginReminder() {
        val intent = Intent(this, LoginReminderActivity::class.java)
        intent.action = null
        loginActivityContract.launch(intent, null)
    }

    private fun checkCameraPermission(
        isOCRPermissionRequest: Boolean,
        isCameraPermissionPermanentlyDenied: Boolean
    ) {
        // Three outcomes. If the permission is granted, the granted path runs. If it is not
        // permanently denied, a request is made and its outcome is reported. If it is permanently
        // denied, only a toast is shown, because the system would not show the dialog again.
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            viewModel.onCameraPermissionGranted(isOCRPermissionRequest)
        } else if (!isCameraPermissionPermanentlyDenied) {
            viewModel.onCameraPermissionDenied(
                isOCRPermissionRequest,
                checkAndRequestRequiredPermission(
                    Manifest.permission.CAMERA,
                    REQUEST_CODE_FOR_CAMERA_PERMISSION
                )
            )
        } else {
            toast(R.string.photos_not_authorized)
        }
    }
}
