package com.elnevia.android.ui.main.refactor

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.main.refactor.carousel.CarouselFragmentNew
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.usermanagement.EditAccountActivity
import com.elnevia.usermanagement.login.LoginActivity
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.permission.isPermissionDenied
import com.fenrera.resources.utils.permission.isPermissionGranted

class MainActivityNew : BaseActivity(), ApplicationProvider,
    MapCompassMarginProvider, MapViewPortProvider, VoiceSearchFragment.OnVoiceResultCallback,
    CapabilityClient.OnCapabilityChangedListener {

    lateinit var viewModel: MainViewModelNew
    lateinit var binding: ActivityMainNewBinding

    /**
     * Result launchers are registered as properties so they exist before the activity starts,
     * which registerForActivityResult requires.
     */
    private val loginActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.handleOnLoginActivityResult(result)
        }
    private val editAccountActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result is not passed on; the view model is only told that the screen returned.
            viewModel.handleOnEditAccountActivityResult()
        }

    //region ONLY FOR LOCATION FOR PHOTO FEATURE
    private fun handleChangeLocationIntent(intent: Intent?) {
        // Acts only when the flag is true. A null intent or a missing flag is ignored, and the URI
        // and address may still be null.
        if (intent?.getBooleanExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", false) == true) {
            val isEditPhoto = intent.getBooleanExtra("EditPhotoActivity.isEditPhoto", false)
            val previewUri =
                intent.getParcelableExtra("SELECT_LOCATION_PHOTO_URI_PARAM") as Uri?
            val manualThreeWordAddress =
                intent.getStringExtra("THREE_WORD_ADDRESS_PARAM")
            handleSelectPhotoLocation(previewUri, isEditPhoto, manualThreeWordAddress)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results may arrive before the view model has been set up
        if (::viewModel.isInitialized) {
            viewModel.handleOnRequestPermissionsResult(requestCode, grantResults)
        }
    }

    private fun observeOnPermissionsResultLiveData() {
        // The granted branch checks the current permission state, not grantResults. If neither
        // branch matches, neither callback runs.
        viewModel.onPermissionsResultLiveData.observe(this) { (permissionName, grantResults, positiveCallback, negativeCallback) ->
            when {
                isPermissionGranted(permissionName) -> {
                    positiveCallback.invoke()
                }
                grantResults.isPermissionDenied() -> {
                    // The flag tells the callback whether a rationale may be shown; false after a
                    // denial usually means the user chose not to be asked again.
                    negativeCallback.invoke(shouldShowRequestPermissionRationale(permissionName))
                }
            }
        }
    }

    private fun observeOnBackPressedLiveData() {
        // Lets the view model trigger the activity's normal back handling.
        viewModel.onBackPressedLiveData.observe(this) { onBackPressed() }
    }

    private fun observeToggleBackgroundAccessibilityLiveData() {
        viewModel.toggleBackgroundAccessibilityLiveData.observe(this, ::toggleBackgroundAccessibility)
    }

    private fun observeToggleActionPanelAccessibilityLiveData() {
        viewModel.toggleActionPanelAccessibilityLiveData.observe(this, ::toggleActionPanelAccessibility)
    }

    private fun observeOpenCarouselScreenLiveData() {
        viewModel.openCarouselScreenLiveData.observe(this) {
            val transaction = supportFragmentManager.beginTransaction().apply {
                // The same pair serves as enter/exit and as pop enter/exit, so going back slides
                // the same way.
                setCustomAnimations(
                    R.anim.slide_in_bottom, R.anim.slide_out_top,
                    R.anim.slide_in_bottom, R.anim.slide_out_top
                )
                replace(binding.fragmentContainerLayout.id, CarouselFragmentNew())
                // Putting the carousel on the back stack lets Back remove it.
                addToBackStack(null)
            }
            // commitAllowingStateLoss lets this run even after the state has been saved, but the
            // carousel may then be missing when the activity is restored.
            transaction.commitAllowingStateLoss()
            binding.fragmentContainerLayout.visibility = View.VISIBLE
        }
    }

    private fun observeHideCalloutLineLiveData() {
        viewModel.hideCalloutLineLiveData.observe(this) {
            // False emissions are ignored; this never shows the callout line again.
            if (it)
                hideCalloutLine()
        }
    }

    private fun observeSearchBarAccessibilityLiveData() {
        viewModel.requestSearchBarAccessibilityLiveData.observe(this) {
            // Comparing with true also skips null values.
            if (it == true) {
                requestAccessibilityFocus(binding.searchBarLayout.mapThreeWordAddressTextView)
            }
        }
    }

    private fun observeGoToLoginLiveData() {
        viewModel.goToLoginLiveData.observe(this) {
            it?.let {
                goToLogin()
            }
        }
    }

    private fun goToLogin() {
        loginActivityContract.launch(Intent(this, LoginActivity::class.java))
    }

    private fun observeOnPhotoModeLiveData() {
        viewModel.onPhotoModeLiveData.observe(this) {
            it?.let {
                // The emitted boolean is passed on as the permanently-denied flag.
                checkCameraPermission(isOCRPermissionRequest = false, isCameraPermissionPermanentlyDenied = it)
            }
        }
    }

    private fun observeOnOcrModeLiveData() {
        viewModel.onOcrModeLiveData.observe(this) {
            it?.let {
                checkCameraPermission(isOCRPermissionRequest = true, isCameraPermissionPermanentlyDenied = it)
            }
        }
    }

    private fun observeOnVoiceModeLiveData() {
        viewModel.onVoiceModeLiveData.observe(this) {
            it?.let {
                checkAudioRecordingPermission(it)
            }
        }
    }

    private fun observeToggleAccessibilityLiveData() {
        viewModel.toggleAccessibilityLiveData.observe(this) { enabled ->
            enabled?.let {
                toggleAccessibility(it)
            }
        }
    }

    private fun observeGoToEditAccount() {
        viewModel.goToEditAccountLiveData.observe(this) {
            it?.let {
                editAccountActivityContract.launch(Intent(this, EditAccountActivity::class.java))
            }
        }
    }

}
