package com.elnevia.android.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesActivity
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.ui.main.locations.BundleCreator
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.android.utils.AirshipDisplayGate
import com.elnevia.android.utils.IntentUtils
import com.elnevia.core.data.model.ParcelableW3WCoordinates
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.realmmodule.model.LocationsListUiModel
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.elnevia.usermanagement.signup.SignUpActivity
import com.fenrera.resources.base.BaseActivity
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(), ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener, TextToSpeech.OnInitListener {
    internal lateinit var binding: ActivityMainBinding
    internal lateinit var viewModel: MainViewModel

    private lateinit var loginActivityContract: ActivityResultLauncher<Intent>
    private lateinit var loginReminderActivityContract: ActivityResultLauncher<Intent>
    private lateinit var purchaseActivityContract: ActivityResultLauncher<Intent>
    private lateinit var myListsActivityContract: ActivityResultLauncher<Intent>
    private lateinit var signUpActivityContract: ActivityResultLauncher<Intent>


    private fun observeConsentFormPending() {
        lifecycleScope.launch {
            // The collector runs only while the activity is RESUMED. It is cancelled on pause and
            // started again from the beginning on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                consentFormPendingCollector()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is called on every resume, not only the first.
        AirshipDisplayGate.onStartupFinished()
        viewModel.handleIntent(Action.WarmUpAds(this))

        viewModel.onResume()
        enableCapabilityListener()
        viewModel.onLocationAvailabilityChanged(getLocationStatus())
        viewModel.setSpeakerButtonVisible(isReadAloudEnabled())
    }

    private fun enableCapabilityListener() {
        // The wear listener and node lookup run only until the Wear OS popup has been shown. After
        // that, resumes skip the watch check entirely.
        if (!getPrefsManager().didShowWearOsPopup) {
            Wearable.getCapabilityClient(this)
                .addListener(
                    this,
                    "w3w_android_main_wear_app"
                )
            // Node discovery finishes before the app check runs. lifecycleScope cancels both if
            // the activity is destroyed.
            lifecycleScope.launch {
                findAllNodes()
                checkIfWearHasApp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.handleIntent(Action.HideBackToList)
        // This undoes the addListener in onResume, so the capability string must match that one
        // exactly. It runs on every pause, even when onResume skipped adding the listener.
        Wearable.getCapabilityClient(this)
            .removeListener(
                this,
                "w3w_android_main_wear_app"
            )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntentFromPhotoMode(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkAndApplyInsets()
    }

    private fun checkAndApplyInsets() {
        // rootWindowInsets is null until the decor view is attached, so this waits for
        // onAttachedToWindow. With no insets, nothing is padded.
        window?.decorView?.rootWindowInsets?.let {
            val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(it)
            val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only below Android 11 (API 30) is the system bar inset added by hand. The inset is
            // added to whatever bottom padding each layout already has, e.g. 16px + 48px gives
            // 64px.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                listOf(
                    binding.featureTipLayout,
                    binding.photoTipLayout,
                    binding.volumeWarningPopup,
                    binding.defaultW3wWarningPopup,
                    binding.shareListRequestFragment
                ).forEach { layout ->
                    layout.setPadding(
                        layout.paddingLeft,
                        layout.paddingTop,
                        layout.paddingRight,
                        layout.paddingBottom + insets.bottom
                    )
                }
            }
        }
    }

    private fun handleIntentFromPhotoMode(intent: Intent?) {
        // Only intents flagged for photo location selection are handled. A missing URI makes the
        // whole intent a no-op, and a missing address becomes an empty string.
        if (intent?.getBooleanExtra("SELECT_LOCATION_FOR_PHOTO_PARAM", false) == true) {
            val isEditPhoto = intent.getBooleanExtra("EditPhotoActivity.isEditPhoto", false)
            val uri = intent.getParcelableExtra<Uri>("SELECT_LOCATION_PHOTO_URI_PARAM")
            val threeWordAddress = intent.getStringExtra("THREE_WORD_ADDRESS_PARAM") ?: ""
            if (uri != null) {
                viewModel.handleIntent(Action.PhotoMode(uri, isEditPhoto, threeWordAddress))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A permission result can be delivered before viewModel has been assigned, so the lateinit
        // check avoids an UninitializedPropertyAccessException and such a result is dropped.
        if (::viewModel.isInitialized) {
            viewModel.handleIntent(Action.RequestPermissionsResult(requestCode, grantResults))
        }
    }

    private fun goToLogin() {
        loginActivityContract.launch(Intent(this@MainActivity, LoginActivity::class.java))
    }

    private fun goToPaywall() {
        purchaseActivityContract.launch(PurchaseActivity.createIntent(this))
    }

    private fun goToSignUp() {
        signUpActivityContract.launch(Intent(this@MainActivity, SignUpActivity::class.java))
    }

    private fun goToDisplaySettings() {
        // With no known location, the address and both coordinates may be passed as null.
        val lastKnownLocation = viewModel.getLastKnownLocation()
        ElneviaPreferencesActivity.startActivity(
            this,
            addressDetailsUtils.getPrimaryThreeWordAddress(lastKnownLocation),
            lastKnownLocation?.lat,
            lastKnownLocation?.lng
        )
    }

    private fun goToNotificationSettings() {
        // The event is logged before leaving the app for the system notification settings.
        AnalyticsEventsFactory.getInstance().logEvent("push_manage_OSsettings")
        startActivity(IntentUtils.getAppNotificationsSettingsIntent(this))
    }

    private fun observeGoToMyLists() {
        viewModel.openMyListsLiveData.observe(this) { event ->
            event?.contentIfNotHandled?.let {
                goToMyLists(
                    it.threeWordAddress,
                    it.position,
                    it.selectedLists,
                    it.lastKnownLocation
                )
            }
        }
    }

    private fun goToMyLists(
        threeWordAddress: String?,
        position: W3WCoordinates?,
        selectedLists: List<Long>?,
        lastKnownLocation: W3WCoordinates?
    ) {
        val args = BundleCreator.createMyListsActivityBundle(
            threeWordAddress,
            position,
            selectedLists,
            lastKnownLocation = lastKnownLocation?.let { ParcelableW3WCoordinates(it) }
        )
        myListsActivityContract.launch(
            Intent(this, MyListsActivity::class.java).apply {
                // The bundle may be null. In that case MyListsActivity is started with no extras.
                if (args != null) {
                    putExtras(args)
                }
            }
        )
    }

    private fun observeGoToMyLocations() {
        viewModel.openMyLocationsLiveData.observe(this) {
            it?.contentIfNotHandled?.let { myLocationsRequiredData ->
                binding.loadingLayout.visibility = View.GONE
                goToMyLocations(
                    myLocationsRequiredData.threeWordAddress,
                    myLocationsRequiredData.position,
                    myLocationsRequiredData.selectedLocationList,
                    myLocationsRequiredData.isBackToList,
                    isFromSharedListFlow = false,
                    lastKnownLocation = myLocationsRequiredData.lastKnownLocation
                )
            }
        }
    }

    private fun goToMyLocations(
        threeWordAddress: String? = null,
        position: W3WCoordinates? = null,
        selectedLocationList: LocationsListUiModel? = null,
        isBackToList: Boolean = false,
        // this variable is used to determine if the user is from the shared list flow
        isFromSharedListFlow: Boolean = false,
        lastKnownLocation: W3WCoordinates? = null,
    ) {
        val args = BundleCreator.createMyListsActivityBundle(
            threeWordAddress,
            position,
            selectedLocationList,
            isBackToList,
            isFromSharedListFlow,
            lastKnownLocation = lastKnownLocation?.let { ParcelableW3WCoordinates(it) }
        )
        myListsActivityContract.launch(
            Intent(this, MyListsActivity::class.java).apply {
                if (args != null) {
                    putExtras(args)
                }
            }
        )
    }

    private fun goToLoginReminder() {
        loginReminderActivityContract.launch(
            Intent(
                this,
                LoginReminderActivity::class.java
            )
        )
    }

}
