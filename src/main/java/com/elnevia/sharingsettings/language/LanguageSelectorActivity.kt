/*
 * Hosts a language list where the user picks a language for primary or secondary mode, downloads
 * its pack, and then the app either restarts or the screen closes. onCreate reads the mode from
 * the intent, inflates the data-bound layout, builds every collaborator by hand and hands them to
 * a factory that creates the view model. The view model drives the screen through LiveData, and
 * the observers push each new model into the adapter and the binding. The activity implements the
 * adapter, bottom sheet, download retry and location permission callbacks, and each one forwards
 * to the view model.
 */
package com.elnevia.sharingsettings.language

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.elnevia.android.systemconfig.SystemConfigurationProvider
import com.elnevia.android.systemconfig.SystemConfigurationProviderImpl
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.databinding.LanguageSelectorBinding
import com.elnevia.sharingsettings.download.DownloadManager
import com.elnevia.sharingsettings.download.DownloadProgressHandler
import com.elnevia.sharingsettings.download.PackListDownloader
import com.elnevia.sharingsettings.download.RetryDownloadCallback
import com.elnevia.sharingsettings.interfaces.ActivityStarterInterface
import com.elnevia.sharingsettings.interfaces.LanguageItemCallbacks
import com.elnevia.sharingsettings.interfaces.LanguageUiModelProvider
import com.elnevia.sharingsettings.interfaces.LocationPermissionChecker
import com.elnevia.sharingsettings.interfaces.SizeFormatter
import com.elnevia.sharingsettings.model.LanguageUiModel
import com.elnevia.sharingsettings.util.ActivityStarterImpl
import com.elnevia.sharingsettings.util.LanguageSizeFormatter
import com.fenrera.resources.base.BaseActivity

/**
 * Passes itself as the callback target to the adapter, the bottom sheet handler, the download
 * progress handler and the view model factory, so user actions on any of these come back through
 * the overrides below.
 */
class LanguageSelectorActivity : BaseActivity(), LanguageItemCallbacks,
    LanguageSelectorBottomSheetInteractions, RetryDownloadCallback, LocationPermissionChecker {

    companion object {
        const val EXTRA_SELECTED_THREE_WORD_ADDRESS = "EXTRA_SELECTED_THREE_WORD_ADDRESS"
        const val EXTRA_SELECTED_LABEL = "EXTRA_SELECTED_LABEL"
        const val EXTRA_SELECTED_ADDRESS_LAT = "EXTRA_SELECTED_ADDRESS_LAT"
        const val EXTRA_SELECTED_ADDRESS_LNG = "EXTRA_SELECTED_ADDRESS_LNG"
        const val EXTRA_IS_USER_LOGGED_IN = "EXTRA_IS_USER_LOGGED_IN"
        const val EXTRA_IS_STARTUP_FLOW = "EXTRA_IS_STARTUP_FLOW"
        const val EXTRA_IS_SHARING_SETTINGS = "EXTRA_IS_SHARING_SETTINGS"
        const val EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE =
            "EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE"
        const val EXTRA_IS_SETTINGS = "EXTRA_IS_SETTINGS"
        const val EXTRA_IS_SECONDARY_ADDRESS_LANGUAGE_MODE =
            "EXTRA_IS_SECONDARY_ADDRESS_LANGUAGE_MODE"

        /**
         * The address may be null and is stored as an extra either way; restartApp later saves it
         * only when it is non-empty. No secondary flag is set, so onCreate resolves to PRIMARY.
         */
        fun newPrimaryLanguageSelectionIntent(
            context: Context,
            threeWordAddress: String?
        ): Intent {
            val intent = Intent(
                context,
                LanguageSelectorActivity::class.java
            )
            intent.putExtra(EXTRA_SELECTED_THREE_WORD_ADDRESS, threeWordAddress)
            intent.putExtra(EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE, true)
            return intent
        }

        /**
         * Matched in onRequestPermissionsResult to tell this screen's location request from any
         * other result.
         */
        const val PERMISSION_REQUEST_LOCATION = 10

        /**
         * Key in the default shared preferences under which restartApp stores the address extra.
         */
        const val PREF_SELECTED_THREE_WORD_ADDRESS = "PREF_SELECTED_THREE_WORD_ADDRESS"
    }

    enum class LanguageSelectionMode {
        PRIMARY, SECONDARY
    }

    internal lateinit var languageSelectorBinding: LanguageSelectorBinding
    private lateinit var languageAdapter: LanguageNewAdapter

    /**
     * Stays null when neither mode extra is true; in that case restartApp finishes instead of
     * restarting, and the factory gets false for secondary mode.
     */
    private var languageSelectionMode: LanguageSelectionMode? = null
    private lateinit var viewModel: LanguageSelectorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the presence and the value of the flag are checked. If both flags are true, PRIMARY
        // wins because it is tested first.
        if (intent.hasExtra(EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE) && intent.getBooleanExtra(
                EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE, false
            )
        ) {
            languageSelectionMode =
                LanguageSelectionMode.PRIMARY
        } else if (intent.hasExtra(EXTRA_IS_SECONDARY_ADDRESS_LANGUAGE_MODE) && intent.getBooleanExtra(
                EXTRA_IS_SECONDARY_ADDRESS_LANGUAGE_MODE, false
            )
        ) {
            languageSelectionMode =
                LanguageSelectionMode.SECONDARY
        }
        languageSelectorBinding = DataBindingUtil.setContentView(
            this,
            R.layout.language_selector
        )
        languageSelectorBinding.apply {
            // In the startup flow the toolbar back icon is hidden. Otherwise it simply finishes
            // without setting a result; the system back press goes through the view model instead
            // (see registerOnBackPressedCallback).
            val back = findViewById<ImageView>(R.id.toolbarBackIcon)!!
            if (getIntent().getBooleanExtra(EXTRA_IS_STARTUP_FLOW, false)) {
                back.visibility = View.GONE
            } else {
                back.visibility = View.VISIBLE
                back.setOnClickListener {
                    finish()
                }
            }

        }
        val languageNamesModel = LanguageNamesModel.fromResources(
            resources,
            R.raw.lang_names
        )
        val context: Context = this
        val appPrefsManager = AppPrefsManager.getInstance(context)
        val languageUiModelProvider: LanguageUiModelProvider =
            LanguageProviderImpl(
                languageNamesModel,
                appPrefsManager
            )
        val packageName = applicationInfo.packageName
        val downloadManager = DownloadManager(context)
        val downloadProgressHandler =
            DownloadProgressHandler(languageSelectorBinding.downloadProgress, this)
        val packDownloader =
            PackListDownloader(packageName, downloadManager, downloadProgressHandler)

        // The bottom sheet gets this activity as its interactions target, so confirmDownload,
        // cancelDownload and the other sheet actions arrive here.
        val bottomSheetHandler = LanguageSelectorBottomSheetHandler(this , languageSelectorBinding.bottomContentLanguage)
        val systemConfigurationProvider: SystemConfigurationProvider =
            SystemConfigurationProviderImpl(context)
        val activityStarterInterface: ActivityStarterInterface = ActivityStarterImpl(this)
        val settingsPrefManager = SettingsPrefManager(AppPrefsManager.getInstance(applicationContext))
        val sizeFormatter: SizeFormatter = LanguageSizeFormatter(applicationContext)
        val networkStatusTracker = NetworkStatusTracker(applicationContext)
        // Only SECONDARY yields true; both PRIMARY and a null mode yield false.
        val isInSecondaryAddressLanguageMode =
            languageSelectionMode == LanguageSelectionMode.SECONDARY

        val factory = LanguageSelectorViewModelFactory(
            languageUiModelProvider,
            packDownloader,
            bottomSheetHandler,
            systemConfigurationProvider,
            activityStarterInterface,
            this,
            intent,
            settingsPrefManager,
            sizeFormatter,
            networkStatusTracker,
            isInSecondaryAddressLanguageMode
        )
        // setPackageName is called right after creation, before any observer is attached, so the
        // view model has the package name before it emits.
        viewModel = factory.create(LanguageSelectorViewModel::class.java)
        viewModel.setPackageName(applicationInfo.packageName)
        // The adapter receives this activity as its LanguageItemCallbacks, so a tapped row ends up
        // in onLanguageSelected.
        languageAdapter = LanguageNewAdapter(this)
        languageSelectorBinding.languageList.apply {
            layoutManager =
                TopLayoutManager(this.context)
            adapter = languageAdapter
        }
        // Observers are attached only after the adapter and the list are set up, because each
        // observer calls submitList on the adapter.
        observeLiveData(appPrefsManager)
        registerOnBackPressedCallback()
    }

    private fun observeLiveData(appPrefsManager: AppPrefsManager) {
        observeUiModelLiveData()
        observeHighlightLanguageLiveData(appPrefsManager)
        observeNetworkConnection()
    }

    private fun observeHighlightLanguageLiveData(appPrefsManager: AppPrefsManager) {
        // Like the UI model observer, this replaces the list and the binding model. It then asks
        // the adapter to highlight the device language, and the adapter reports back a row
        // position. Scrolling to that row is skipped when isIndianIpAddress is true.
        viewModel.highlightLiveData.observe(this) { model ->
            model?.let {
                languageAdapter.submitList(it.languageList)
                languageSelectorBinding.model = it
                languageAdapter.highlightDeviceLanguage { position ->
                    if (!appPrefsManager.isIndianIpAddress) {
                        languageSelectorBinding.languageList.apply {
                            smoothScrollToPosition(
                                position
                            )
                        }
                    }
                }
            }
        }
    }

    private fun observeUiModelLiveData() {
        viewModel.uiModelLiveData.observe(this) { model ->
            model?.let {
                languageAdapter.submitList(model.languageList)
                // When this is false, the adapter gets the flag that marks its rows as not all
                // enabled, for example while a selection is in progress.
                languageAdapter.areAllItemsEnabled = model.areAllItemsEnabled
                languageSelectorBinding.model = model
            }
        }
    }

    private fun observeNetworkConnection() {
        viewModel.networkState.observe(this) {
            // Only the Connected state triggers the view model; any other state and null are
            // ignored.
            if (it != null && it == NetworkState.Connected) {
                viewModel.onNetworkAvailable()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        viewModel.setLanguageActivityScreenName(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.highlightLiveData.removeObservers(this)
        viewModel.uiModelLiveData.removeObservers(this)
    }

    /**
     * Hides the whole screen from accessibility services while the selection is being handled.
     * confirmDownload, cancelDownload and cancelOngoingDownload restore it. The language-changed
     * flag is set before the view model sees the selection.
     */
    override fun onLanguageSelected(language: LanguageUiModel) {
        toggleAccessibility(false)
        setDistancePrefsFlag()
        viewModel.languageSelected(language, languageSelectionMode)
    }

    override fun confirmDownload() {
        toggleAccessibility(true)
        performDownload()
    }

    override fun cancelDownload() {
        toggleAccessibility(true)
        viewModel.cancelDownload()
    }

    override fun cancelOngoingDownload() {
        toggleAccessibility(true)
        viewModel.cancelOngoingDownload()
    }

    /**
     * retryStartDownload and retryFailedDownload map to two different view model retries, one for
     * a download that did not start and one for a download that failed.
     */
    override fun retryStartDownload() {
        viewModel.retryDownload()
    }

    override fun retryFailedDownload() {
        viewModel.retryFailedDownload()
    }

    /**
     * The address extra is written with commit, which writes synchronously, so it is stored before
     * viewModel.restartApp runs. A null or empty address is not saved.
     */
    override fun restartApp() {
        //save the selected address
        if (intent.hasExtra(EXTRA_SELECTED_THREE_WORD_ADDRESS)) {
            intent.getStringExtra(EXTRA_SELECTED_THREE_WORD_ADDRESS)?.let {
                if (!it.isNullOrEmpty()) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                    val editor = prefs.edit()
                    editor.putString(PREF_SELECTED_THREE_WORD_ADDRESS, it)
                    editor.commit()
                }
            }
        }

        //  in primary language mode, restart the application
        if (languageSelectionMode === LanguageSelectionMode.PRIMARY) {
            viewModel.restartApp()
        } else {
            finish()
        }
    }


    private fun performDownload() {
        // downloadLanguage may return null, and then the activity finishes at once. Otherwise each
        // download state is passed on together with the current mode.
        viewModel.downloadLanguage()?.observe(this) { downloadState ->
            viewModel.handleDownloadProgress(downloadState, languageSelectionMode)
        } ?: finish()
    }

    private fun registerOnBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this) {
            // The view model decides first, and the activity finishes only when the view model
            // reports it did not handle the back press.
            if (viewModel.didNotHandleBackPress())
                finish()
        }
    }

    private fun setDistancePrefsFlag() {
        // The flag is left unchanged in the startup flow; in every other entry it is set to true
        // on each selection.
        if (!intent.getBooleanExtra(EXTRA_IS_STARTUP_FLOW, false)) {
            AppPrefsManager.getInstance(this).hasLanguageChanged = true
        }
    }

    override fun isLocationPermissionGranted(): Boolean {
        // Only fine location is checked here, even though requestLocationPermission asks for both
        // fine and coarse.
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            PERMISSION_REQUEST_LOCATION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results are not inspected here; the view model is told only the mode and must
        // check the permission state itself.
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
           viewModel.onLocationPermissionResponse(languageSelectionMode)
        }
    }

    private fun toggleAccessibility(visible: Boolean) {
        //ACCESSIBILITY hide the whole layout from screen readers while not visible
        if (visible) {
            // NO_HIDE_DESCENDANTS hides the root and all of its children, so screen readers cannot
            // reach the list while the selection or download dialog is active.
            languageSelectorBinding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            languageSelectorBinding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}
