/*
 * Shows a critical update or offline data download screen whose bottom fragment is chosen by the
 * intent action. Above that fragment it shows the three word address of the current location, its
 * accuracy text, a location banner and a language selector. The activity passes location,
 * permission, language, connectivity and click events to WordlistUpdateViewModel, and it renders
 * that view model's LiveData. onCreate injects dependencies, then builds the binding and the view
 * model, picks the screen, registers observers and sets up the layout last, because the language
 * setup already calls into the view model. Location comes from the repository's last known fix on
 * resume, or from the first state that has a location. The refresh button also asks for the fine
 * location permission.
 */
package com.elnevia.android.ui.wordlistupdate

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityWordlistUpdateBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.utils.extensions.getBackgroundColor
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapsearch.utils.LayoutDirectionHelper
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sharingsettings.language.LanguageNamesModel
import com.elnevia.sharingsettings.language.LanguageProviderImpl
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import com.fenrera.resources.utils.permission.isPermissionGranted
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * onRequestPermissionsResult compares the request code with this value to recognise its own
 * permission request.
 */
private const val PERMISSION_REQUEST_LOCATION = 200

class WordlistUpdateActivity : BaseActivity(), ApplicationProvider {
    private lateinit var binding: ActivityWordlistUpdateBinding

    @Inject
    lateinit var defaultsProvider: DefaultsProvider

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var prefsManager: AppPrefsManager

    private lateinit var viewModel: WordlistUpdateViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first use, after the activity context exists, and reused for every accuracy
     * update.
     */
    private val accuracyColorSpan: ForegroundColorSpan by lazy {
        ForegroundColorSpan(ContextCompat.getColor(this, R.color.minion_yellow))
    }

    // Forwards location availability broadcasts carrying the location enable extra to the view model.
    private val locationAvailabilityChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                // Only the presence of the extra is checked, not its value.
                if (intent?.hasExtra("W3WApplication.CONNECTIVITY_CHANGE_LOCATION_ENABLE") == true) {
                    viewModel.onLocationAvailabilityChanged()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, and the view model is created before
        // observeLiveData and initLayout, because both use it.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wordlist_update)
        initViewModel()
        // An unknown action finishes the screen with RESULT_OK, but onCreate still goes on to set
        // up observers and the layout.
        setScreenState(intent.action, savedInstanceState)
        observeLiveData()
        initLayout()
    }

    private fun setScreenState(
        action: String?,
        savedInstanceState: Bundle?,
    ) {
        if (action == ACTION_CORE_UPDATE) {
            loadCoreUpdateScreen(savedInstanceState)
        } else if (action == ACTION_W3W_DATA_DOWNLOAD) {
            loadW3wDataDownloadScreen(savedInstanceState)
        } else {
            closeScreen()
        }
    }

    private fun loadCoreUpdateScreen(savedInstanceState: Bundle?) {
        binding.btnOpenMapSite.visibility = View.VISIBLE
        // On recreation the FragmentManager restores the fragment that was already added, so
        // adding it only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.bottomContent, CriticalUpdateFragment::class.java, null, null)
            }
        }
    }

    private fun loadW3wDataDownloadScreen(savedInstanceState: Bundle?) {
        binding.btnOpenMapSite.visibility = View.GONE
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.bottomContent, W3wDataDownloadFragment::class.java, null, null)
            }
        }
    }

    private fun observeLiveData() {
        observeThreeWordAddressLiveData()
        observeAccuracyLiveData()
        observeCopyToClipboardLiveData()
        observeTopBannerLiveData()
        observeOpenLocationSettingsLiveData()
        observeOpenAppDetailsLiveData()
        observeNetworkConnection()
    }

    private fun observeNetworkConnection() {
        viewModel.networkState.observe(
            this,
            Observer { networkState ->
                networkState?.let {
                    // The view model is told about every non-null state. The fragment hears about
                    // it only when the state is Connected and the hosted fragment is the data
                    // download one.
                    val hasInternetConnection = it == NetworkState.Connected
                    viewModel.onConnectivityChanged()
                    getFragment()?.let { fragment ->
                        if (hasInternetConnection && fragment is W3wDataDownloadFragment) {
                            fragment.onNetworkAvailable()
                        }
                    }
                }
            },
        )
    }

    /**
     * Returns whatever fragment currently sits in bottomContent, or null.
     */
    private fun getFragment() =
        supportFragmentManager.findFragmentById(R.id.bottomContent)

    private fun observeOpenLocationSettingsLiveData() {
        viewModel.openLocationSettingsLiveData.observe(
            this,
            Observer {
                if (it == true) {
                    openLocationSettings()
                }
            },
        )
    }

    private fun observeOpenAppDetailsLiveData() {
        viewModel.openApplicationDetailsLiveData.observe(
            this,
            Observer {
                if (it == true) {
                    openApplicationDetailsSettings()
                }
            },
        )
    }

    private fun observeThreeWordAddressLiveData() {
        viewModel.threeWordAddressLiveData.observe(
            this,
            Observer {
                // The first non-null address hides the loading view and shows the address and the
                // copy button.
                it?.let { words ->
                    binding.w3wAddressLoading.visibility = View.GONE
                    binding.threeWordAddressLayout.visibility = View.VISIBLE
                    binding.copyAddressImageView.visibility = View.VISIBLE
                    binding.threeWordAddressLayout.setAddress(words)
                }
            },
        )
    }

    private fun observeAccuracyLiveData() {
        viewModel.accuracyLiveData.observe(
            this,
            Observer { it?.let { accuracy -> updateAccuracy(accuracy) } },
        )
    }

    private fun observeCopyToClipboardLiveData() {
        viewModel.copyToClipboardLivedata.observe(
            this,
            Observer {
                if (it == true) {
                    Toast.makeText(
                        this,
                        getString(R.string.copied_to_clipboard),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            },
        )
    }

    private fun observeTopBannerLiveData() {
        viewModel.topBannerLiveData.observe(
            this,
            Observer {
                it?.let { model ->
                    binding.topBannerModel = model
                    // The status bar takes the banner's background color while the banner is
                    // visible, and the root layout's color otherwise.
                    if (model.isBannerVisible) {
                        setStatusBarColor(binding.topBannerLayout.getBackgroundColor())
                    } else {
                        setStatusBarColor(binding.rootLayout.getBackgroundColor())
                    }
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Location availability is re-evaluated on every resume, including after returning from
        // the settings screens this activity opens.
        viewModel.onLocationAvailabilityChanged()
        getInitialLocation()
    }

    private fun refreshLocation() {
        // The permission request is asynchronous, so the fetch below runs at once either way. A
        // null location is passed on unchanged here, unlike in getInitialLocation.
        requestLocationPermissionIfNeeded()
        doWhenLastKnownLocationIsAvailable {
            viewModel.updateCurrentLocation(it)
        }
    }

    private fun requestLocationPermissionIfNeeded() {
        if (!isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSION_REQUEST_LOCATION,
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant, refreshLocation runs again. It makes no second request because the
        // permission is now granted.
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            if (isPermissionGranted(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            ) {
                refreshLocation()
            }
        }
    }

    private fun openMapSite() {
        openBrowser(getString(R.string.elnevia_website))
    }

    /**
     * Opens the URL in CustomTabActivity through the EXTRA_URL extra. The returned intent is not
     * used by openMapSite.
     */
    private fun openBrowser(url: String): Intent {
        val openIntent = Intent()
        openIntent.setClass(this, CustomTabActivity::class.java)
        openIntent.putExtra("EXTRA_URL", url)
        startActivity(openIntent)

        return openIntent
    }

    private fun setupLanguageSpinner() {
        val autoCompleteTextView = binding.languageSelector
        val languageManager =
            LanguageProviderImpl(
                LanguageNamesModel.fromResources(
                    autoCompleteTextView.resources,
                    R.raw.lang_names,
                ),
                AppPrefsManager.getInstance(applicationContext),
            )

        val languages = languageManager.mapLanguages
        val languageDisplayNames = languages.map { it.displayName }

        autoCompleteTextView.setAdapter(
            createAutoCompleteAdapter(languageDisplayNames),
        )
        // Without a key listener the field cannot be typed into, so it acts as a drop-down
        // selector.
        autoCompleteTextView.keyListener = null
        autoCompleteTextView.requestFocusFromTouch()

        // Shared by both listeners below, so the drop-down highlights the last chosen row.
        var selectedLanguageIndex = 0
        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            languages[position].let { simpleLanguage ->
                prefsManager.criticalUpdateLanguage = simpleLanguage.displayName
                onLanguageChanged(simpleLanguage.languageCode)
                selectedLanguageIndex = position
            }
        }
        autoCompleteTextView.setOnClickListener {
            // Opens the list on any tap and scrolls it to the current selection.
            autoCompleteTextView.showDropDown()
            autoCompleteTextView.setListSelection(selectedLanguageIndex)
        }
        val criticalUpdateLanguage = prefsManager.criticalUpdateLanguage
        val index =
            if (criticalUpdateLanguage == null) {
                // With no saved name, the language marked isSelected is used. If indexOfFirst
                // finds no match it returns -1, and languages[-1] then throws
                // IndexOutOfBoundsException.
                languages.indexOfFirst { it.isSelected }
            } else {
                languages.indexOfFirst { it.displayName == criticalUpdateLanguage }
            }
        val language = languages[index]
        autoCompleteTextView.setText(language.displayName, false)
        // The initial language is pushed to the view model here, which is why initLayout runs
        // after initViewModel.
        onLanguageChanged(language.languageCode)
        selectedLanguageIndex = index
    }

    private fun createAutoCompleteAdapter(languages: List<String>): ArrayAdapter<String> {
        return ArrayAdapter(
            this,
            com.elnevia.usermanagement.R.layout.item_spinner_dropdown,
            languages,
        )
    }

    private fun onLanguageChanged(languageCode: String) {
        // Updates the view model, then sets the layout direction of the selector, the address
        // container and the loader from the same language code.
        viewModel.updateSelectedLanguage(languageCode)
        LayoutDirectionHelper.setLayoutDirection(
            binding.languageSelector,
            languageCode,
        )
        LayoutDirectionHelper.setLayoutDirection(
            binding.threeWordAddressContainer,
            languageCode,
        )
        LayoutDirectionHelper.setLayoutDirection(
            binding.w3wAddressLoading,
            languageCode,
        )
    }

    private fun initLayout() {
        setupLanguageSpinner()
        setClickListeners()
    }

    private fun updateAccuracy(accuracy: String) {
        val accuracyFullMessage =
            getString(R.string.criticalUpdate_accuracyLongDescription, accuracy)
        val accuracyShortMessage =
            getString(R.string.criticalUpdate_accuracyShortDescription, accuracy)

        // The short text is colored only where it appears inside the long text. For example, a
        // start of 10 and a length of 8 spans characters 10 to 17, because the end at 18 is
        // exclusive.
        val start = accuracyFullMessage.indexOf(accuracyShortMessage)
        if (start >= 0) {
            val end = start + accuracyShortMessage.length
            val spannableString = SpannableString(accuracyFullMessage)
            spannableString.setSpan(
                accuracyColorSpan,
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            binding.accuracyTextView.text = spannableString
        } else {
            // When the short text is not found, the long text is shown without color.
            binding.accuracyTextView.text = accuracyFullMessage
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so broadcasts reach the view model
        // only while the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            locationAvailabilityChangeReceiver,
            IntentFilter("W3WApplication.LOCATION_AVAILABILITY_CHANGE_ACTION"),
        )
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(locationAvailabilityChangeReceiver)
        super.onStop()
    }

    private fun initViewModel() {
        // The view model is scoped to this activity through the injected factory, so the same
        // instance is returned after a configuration change.
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory,
            ).get(WordlistUpdateViewModel::class.java)
    }

    private fun setClickListeners() {
        binding.btnRefreshGps.setOnClickListener {
            refreshLocation()
        }

        binding.btnOpenMapSite.setOnClickListener {
            openMapSite()
        }

        binding.copyAddressImageView.setOnClickListener {
            viewModel.copyAddress(binding.threeWordAddressLayout.getCurrentAddress())
        }

        binding.locationTopBannerTextView.setOnClickListener {
            viewModel.onLocationBannerClick()
        }
    }

    private fun closeScreen() {
        // Finishes the screen with RESULT_OK and no result data.
        setResult(Activity.RESULT_OK)
        this.finish()
    }

    private fun setStatusBarColor(colorInt: Int) {
        // The flag lets the window draw the system bar background, so the color set next is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = colorInt
    }

    private fun openApplicationDetailsSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI opens the settings page for this app.
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    private fun getInitialLocation(): Job {
        // Uses the last known location if there is one. Otherwise it waits for the first location
        // update.
        return doWhenLastKnownLocationIsAvailable {
            if (it != null) {
                viewModel.updateCurrentLocation(it)
            } else {
                getFirstLocationUpdate()
            }
        }
    }

    private fun doWhenLastKnownLocationIsAvailable(callback: (Location?) -> Unit): Job {
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed. A failed
        // fetch is turned into null by getOrNull.
        return lifecycleScope.launch {
            val location = locationRepository.fetchLocation().getOrNull()
            callback(location)
        }
    }

    private fun getFirstLocationUpdate(): Job {
        return lifecycleScope.launch {
            // Suspends until a state carries a non-null location. If the flow completes first,
            // nothing is reported.
            locationRepository.locationState
                .firstOrNull { it.location != null }?.location?.let {
                    viewModel.updateCurrentLocation(it)
                }
        }
    }

    /**
     * Returns the application context rather than the activity itself.
     */
    override fun provideApp(): Context {
        return applicationContext
    }

    companion object {
        const val ACTION_CORE_UPDATE = "ACTION_CORE_UPDATE"
        const val ACTION_W3W_DATA_DOWNLOAD = "ACTION_W3W_DATA_DOWNLOAD"

        fun newIntent(
            context: Context,
            intentAction: String?,
        ): Intent {
            val intent = Intent(context, WordlistUpdateActivity::class.java)
            intent.action = intentAction
            return intent
        }
    }
}
