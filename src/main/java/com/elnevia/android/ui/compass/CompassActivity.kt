/*
 * Shows a compass dial and an arrow that points from the user's position to a destination taken
 * from the launch intent, plus the distance to it and how accurate the GPS fix is. onCreate
 * injects dependencies and opens StartupActivity for a result. The views are set up in
 * onStartupFlowDone only when that result is OK and this activity's own intent has an action.
 * Between onStart and onStop, a coroutine collects fixes from LocationRepository, and sensor
 * callbacks from BearingToNorthProvider turn the dial. Both paths go through
 * updateCompassAndArrow, which keeps the last angles in fields so that each rotation starts where
 * the previous one ended.
 */
package com.elnevia.android.ui.compass

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.databinding.ActivityCompassBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.locationhandler.AnalyticsHelper
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.map.ClipboardTextProviderImpl
import com.elnevia.android.ui.map.callbacks.LocationChangedCallback
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.ClipboardUtilsImpl
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.DialogUtils
import com.elnevia.android.utils.IntentUtils
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sharingsettings.startup.StartupActivity
import com.elnevia.usermanagement.base.UserActivity
import com.fenrera.resources.utils.LocaleChecker
import com.fenrera.resources.utils.LocaleWrapper

import javax.inject.Inject

import kotlin.math.abs
import kotlin.system.exitProcess

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CompassActivity :
    UserActivity(),
    LocationChangedCallback,
    View.OnClickListener,
    ChangeEventListener,
    View.OnLongClickListener {
    @Inject
    lateinit var prefsManager: AppPrefsManager

    @Inject
    lateinit var locationRealmService: LocationRealmService

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var clipboardUtils: ClipboardUtils
    private lateinit var viewModel: CompassViewModel
    private lateinit var binding: ActivityCompassBinding
    private lateinit var locationStatus: LocationStatus
    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started. Inside the lambda, intent is this activity's own intent, not the one sent to
     * StartupActivity, whose action is cleared.
     */
    private var startupActivityContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && intent?.action != null) {
                onStartupFlowDone()
            }
        }

    /**
     * Stays null while location is only approximate. Once assigned it is never replaced, even if a
     * sensor check fails.
     */
    private var bearingProvider: BearingToNorthProvider? = null
    /**
     * Built from the intent's end coordinates. updateCompassAndArrow uses it as the bearing
     * target.
     */
    private var endPointLocation: Location? = null
    /**
     * Seeded from the intent's start point in setIntentData, then replaced by every real fix from
     * the repository.
     */
    private var currentLocation: Location? = null
    private var currentLocationLatLng: W3WCoordinates? = null
    private var endPoint: W3WCoordinates? = null
    private var accuracy: String? = null
    /**
     * currentHeadingCompass is the negated device bearing the dial is turned to. The two marker
     * fields hold the angles the last dial and arrow animations ended at, so the next animation
     * can start from them.
     */
    private var currentBearing = 0F
    private var currentHeadingCompass = 0F
    private var currentHeadingMarker = 0F
    private var currentHeadingMarkerLocation = 0F
    /**
     * Makes setUsersCurrentLocation refresh the destination address only on the first fix.
     */
    private var isFirst = true
    /**
     * Distance to the destination: the SDK distance divided by 1000. It keeps its last value,
     * starting at 0.1, whenever either point is missing. setView passes it to getAccuracyState.
     */
    private var distance = 0.1
    private var accuracyState = AccuracyState.GOOD
    /**
     * One-shot flags. They make the open-view and arrived analytics events fire at most once per
     * activity instance.
     */
    private var logCompassView = true
    private var logCompassArrived = true
    /**
     * The location collector coroutine. It is cancelled before a new one starts, so at most one
     * collector runs.
     */
    private var locationJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is switched off only on platform versions below VANILLA_ICE_CREAM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setEdgeToEdgeEnabled(false)
        }
        // If the application failed to initialise, this shows a static error layout and skips
        // injection and binding. onStart and onResume check the same flag, so they do not touch
        // the uninitialised lateinit fields.
        if (hasExceptionOnInit()) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_app_init_exception)
            return
        }
        // Injection runs before anything below reads the @Inject lateinit fields. Reading one of
        // them first would throw UninitializedPropertyAccessException.
        DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A snapshot of the permission and location state. checkLocationPermission compares
        // against it to notice that precise location was granted while the activity was in the
        // background.
        locationStatus = getLocationStatus()
        viewModel = ViewModelProvider(this, viewModelFactory)[CompassViewModel::class.java]

        prefsManager.setCountForFeature("PREF_NAVIGATE_3WA_COUNT") { item ->
            AnalyticsEventsFactory.getInstance()
                .dashboardItemEvent("dashboard_item_complete", item)
        }
        // The provider is created here, not in onStartupFlowDone, so that the onStart that follows
        // onCreate can already start it.
        setupBearingProvider()
        goToStartupScreen()
    }

    /**
     * Clears the action so the intent sent to StartupActivity carries no action. The result is
     * handled by startupActivityContract.
     */
    private fun goToStartupScreen() {
        val intent =
            Intent(this@CompassActivity, StartupActivity::class.java).apply {
                action = null
            }
        startupActivityContract.launch(intent)
    }

    /**
     * Runs once, after the startup screen returns OK. setIntentData needs binding, and it must run
     * before fixes are turned into distances, because it provides endPoint.
     */
    private fun onStartupFlowDone() {
        showLocationOffDialog()
        setCalibrateView()
        setCrashlyticsEvents()
        setTutorialView()
        initViews()
        setupGpsAccuracyCloseClickListener()
        setIntentData()
        // Replaces the injected clipboardUtils with a locally built instance. onLongClick uses
        // this instance.
        initClipboardUtils()
        binding.shareAddress.setOnClickListener(this)
        binding.saveAddress.setOnClickListener(this)
        // With only approximate location, the compass is hidden and the precise-location prompt is
        // shown instead.
        toggleApproximateLocationViews(locationStatus.isApproximateLocationEnabled())
    }

    private fun initClipboardUtils() {
        clipboardUtils =
            ClipboardUtilsImpl(
                this,
                ClipboardTextProviderImpl(
                    locationRealmService,
                    W3wSdk.getInstance(),
                    SettingsModuleImpl(this)
                )
            )
    }

    /**
     * The calibration overlay appears only while the preference allows it and location is usable.
     * The whole "don't ask again" label is underlined, from index 0 to its length.
     */
    private fun setCalibrateView() {
        val showCompassCalibrate = prefsManager.showCompassCalibrate
        if (showCompassCalibrate && !isLocationDisabled) {
            binding.calibrateView.root.visibility = View.VISIBLE
            viewModel.logCompassCalibrateOpen()
            val text = SpannableString(getString(com.elnevia.usermanagement.R.string.compass_dontAskMeAgain)).apply {
                setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.calibrateView.tvNotAsk.text = text
            binding.calibrateView.tvNotAsk.setOnClickListener(this)
            binding.calibrateView.doneBtn.setOnClickListener(this)
        } else {
            binding.calibrateView.root.visibility = View.GONE
        }
    }

    /**
     * Location updates and sensors are started here and stopped in onStop, so they run only while
     * the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        if (!hasExceptionOnInit()) {
            startLocationUpdates()
            bearingProvider?.start()
        }
    }

    /**
     * After a failed initialisation, pressing the dialog button ends the whole process with exit
     * code 1.
     */
    override fun onResume() {
        super.onResume()
        if (hasExceptionOnInit()) {
            DialogUtils.getInstance().displayStartupErrorDialog(this) {
                    _, _ ->
                exitProcess(1)
            }
        } else {
            AnalyticsEventsFactory.getInstance().setScreenName(this, "compass")
            checkLocationPermission()
        }
    }

    /**
     * The local locationStatus shadows the field. The grant path runs only when the status differs
     * from the stored snapshot and is now precise, for example after the user turns on precise
     * location in system settings and comes back.
     */
    private fun checkLocationPermission() {
        val locationStatus = getLocationStatus()
        if (locationStatus != this.locationStatus && locationStatus.isPreciseLocation()) {
            onLocationPermissionGranted()
        }
    }

    /**
     * Refreshing the snapshot first stops the next onResume from running this again.
     * setupBearingProvider now creates the provider that was skipped while location was
     * approximate. The compass container becomes visible again through setArrivedView on the next
     * fix.
     */
    private fun onLocationPermissionGranted() {
        locationStatus = getLocationStatus()
        setupBearingProvider()
        startLocationUpdates()
        toggleApproximateLocationViews(false)
        prefsManager.isPreciseLocationPermissionPermanentlyDenied = false
        prefsManager.wasPreciseLocationPermissionRationale = false
    }

    override fun onStop() {
        super.onStop()
        stopLocationUpdates()
        bearingProvider?.stop()
    }

    private fun initViews() {
        // The !! throws if the layout has no toolbar title or back icon.
        findViewById<TextView>(R.id.toolbar_title)!!.text =
            getString(R.string.compass_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.apply {
            setOnClickListener(this@CompassActivity)
            setImageResource(R.drawable.ic_close)
        }
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.threeWordAddressLayout.setOnLongClickListener(this)
        binding.btnEnablePreciseLocation.setOnClickListener {
            viewModel.logEnablePreciseLocationClick()
            enablePreciseLocation()
        }
    }

    /**
     * Remembers that the rationale was shown before this request. The result callback needs this
     * to tell a permanent denial apart from a first refusal.
     */
    private fun requestLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            prefsManager.wasPreciseLocationPermissionRationale = true
        }
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * If the request is denied and the system would no longer show a rationale, even though one
     * was shown earlier, the user chose not to be asked again. That case is stored as permanently
     * denied. A first plain refusal, with no earlier rationale, is not stored.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            viewModel.logPreciseLocationPermissionResult(isGranted)
            val rationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            if (!isGranted && !rationale && prefsManager.wasPreciseLocationPermissionRationale) {
                prefsManager.isPreciseLocationPermissionPermanentlyDenied = true
            }
            if (isGranted) {
                onLocationPermissionGranted()
                bearingProvider?.start()
            }
        }

    /**
     * Once permission is marked as permanently denied, the user is sent to the settings screen.
     * When they come back, onResume's checkLocationPermission picks up the change.
     */
    private fun enablePreciseLocation() {
        val permanentlyDenied = prefsManager.isPreciseLocationPermissionPermanentlyDenied
        if (!permanentlyDenied) {
            requestLocationPermission()
        } else {
            startActivity(IntentUtils().getAdvancedSettingsIntent(this))
        }
    }

    /**
     * Coordinates of 0.0, 0.0 count as missing. Missing end coordinates are read from the intent
     * data. The elvis falls back to schemeSpecificPart when the query is null or does not hold
     * exactly two decimals, because a failed parse makes the first let return null.
     */
    private fun setIntentData() {
        intent?.let { intent ->
            val startPointLat = intent.getDoubleExtra("EXTRA_START_POINT_LAT", 0.0)
            val startPointLng = intent.getDoubleExtra("EXTRA_START_POINT_LNG", 0.0)
            var endPointLat = intent.getDoubleExtra("EXTRA_END_POINT_LAT", 0.0)
            var endPointLng = intent.getDoubleExtra("EXTRA_END_POINT_LNG", 0.0)
            if (endPointLat == 0.0 && endPointLng == 0.0) {
                intent.data?.query?.let { query ->
                    parseIntentDataQuery(query)?.let { coordinates ->
                        endPointLat = coordinates[0].toDouble()
                        endPointLng = coordinates[1].toDouble()
                    }
                } ?: intent.data?.schemeSpecificPart?.let { id ->
                    parseIntentDataQuery(id)?.let { coordinates ->
                        endPointLat = coordinates[0].toDouble()
                        endPointLng = coordinates[1].toDouble()
                    }
                }
            }
            // The start point is used even when its extras were absent, so the arrow is first
            // drawn from 0.0, 0.0 until a real fix arrives.
            val startPoint = W3WCoordinates(startPointLat, startPointLng)
            val endPoint = W3WCoordinates(endPointLat, endPointLng)
            createStartPointLocation(startPoint)
            createEndPointLocation(endPoint)
            updateCompassAndArrow()
            // endPoint is assigned after the arrow update. That is fine, because
            // updateCompassAndArrow reads endPointLocation.
            this.endPoint = endPoint
        }
        setDestination3WordAddresses()
    }

    /**
     * Only numbers with a decimal point match, with an optional sign. For example, "51.52,-0.19"
     * gives ["51.52", "-0.19"], while "51,-0" gives no matches and so null. Any count other than
     * two gives null.
     */
    private fun parseIntentDataQuery(query: String): List<String>? {
        val doubleRegex = """[-+]?\d+\.\d+""".toRegex()
        val lats = doubleRegex.findAll(query).mapNotNull { it.value }.toList()
        return if (lats.size != 2) null else lats
    }

    private fun createStartPointLocation(startPoint: W3WCoordinates) {
        currentLocation = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = startPoint.lat
            longitude = startPoint.lng
        }
        currentLocationLatLng = startPoint
    }

    private fun createEndPointLocation(endPoint: W3WCoordinates) {
        endPointLocation = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = endPoint.lat
            longitude = endPoint.lng
        }
    }

    /**
     * Reverse-geocodes through the SDK on every call, in the map language. It returns an empty
     * string when the point is null or when the Mongolian-Latin check returns null.
     */
    private fun get3WA(point: W3WCoordinates?): String {
        point?.let {
            val address = W3wSdk.getInstance().reverseGeocode(it.lat, it.lng, getMapLanguage())
            return LanguageUtils.checkForMongolianLatinAddress(address) ?: ""
        } ?: return ""
    }

    /**
     * Looks up a saved location by the reverse-geocoded address and returns its label, or null
     * when nothing is saved.
     */
    private fun getLabel(point: W3WCoordinates?): String? {
        val saveLocation = locationRealmService.getSavedLocation(get3WA(point))
        return saveLocation?.label
    }

    /**
     * Returns "-1" when there is no destination. Otherwise it returns the distance from the
     * current coordinates as AnalyticsHelper formats it.
     */
    private fun getDistanceAway(point: W3WCoordinates?) = point?.let {
        AnalyticsHelper.distanceAway(this.currentLocationLatLng, it, this)
    } ?: "-1"

    /**
     * The !! throws if the settings module has no map language.
     */
    private fun getMapLanguage() = SettingsModuleImpl(this).mapLanguage!!

    /**
     * Called from setIntentData and again on the first fix. setIntentData already sets
     * currentLocationLatLng whenever an intent exists, so the open-view event is usually logged on
     * the first call, using the start point.
     */
    private fun setDestination3WordAddresses() {
        val address = get3WA(endPoint)
        binding.threeWordAddressText.setAddress(address)
        binding.distanceToDestination.text = getDistanceToDestination()
        if (logCompassView && currentLocationLatLng != null) {
            viewModel.logCompassOpenView(address, getDistanceAway(endPoint))
            logCompassView = false
        }
    }

    private fun getDistanceToDestination(): String {
        if (currentLocationLatLng != null && endPoint != null) {
            distance = W3wSdk.getInstance().getDistance(
                currentLocationLatLng!!,
                endPoint!!
            ).toDouble() / 1000
        }
        // The leading space is part of the returned text.
        return " " + String.format(
            getString(R.string.compass_away),
            LocationFormatter.getCompassString(distance)
        )
    }

    /**
     * Every fix updates the distance and accuracy texts. Only the first fix also refreshes the
     * destination address.
     */
    private fun setUsersCurrentLocation() {
        if (isFirst) {
            isFirst = false
            setDestination3WordAddresses()
        }
        binding.distanceToDestination.text = getDistanceToDestination()
        binding.gpsAccuracy.text =
            String.format(getString(R.string.map_my_location_gps_good_connection_message), accuracy)
    }

    /**
     * With approximate location, the distance and accuracy texts still update, but the arrow,
     * warnings and arrived state are left unchanged.
     */
    override fun updateCurrentLocation(location: Location) {
        currentLocation = location
        currentLocationLatLng = W3WCoordinates(location.latitude, location.longitude)
        accuracy = LocationFormatter.getAccuracy(location.accuracy.toDouble())
        setUsersCurrentLocation()
        if (!locationStatus.isApproximateLocation()) {
            updateCompassAndArrow()
            setView(location)
        }
    }

    /**
     * Showing the prompt hides the compass. Hiding the prompt does not bring the compass back;
     * setArrivedView does that.
     */
    private fun toggleApproximateLocationViews(isVisible: Boolean) {
        if (isVisible) {
            binding.compassContainer.visibility = View.GONE
        }
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ivApproximateLocation.visibility = visibility
        binding.preciseLocationWarning.visibility = visibility
        binding.ivDistanceUnavailable.visibility = visibility
    }

    /**
     * Only the tip's second callback hides it, turns off the preference and logs the event. The
     * first callback does nothing.
     */
    private fun setTutorialView() {
        val showCompassTutorial = prefsManager.showCompassTutorial
        if (showCompassTutorial && !isLocationDisabled) {
            binding.featureTipLayout.showTipLayout(
                R.string.compass_infoPanelSubtitle,
                R.string.compass_infoPanelTitle,
                R.string.menu_discover_feature_try,
                R.raw.anim_compass,
                {},
                {
                    binding.featureTipLayout.hideTipLayout()
                    prefsManager.showCompassTutorial = false
                    viewModel.logCompassTip()
                }
            )
        }
    }

    /**
     * The accuracy state comes from the fix, the preferences and the current distance. The arrow
     * drawable is swapped only while the arrow is visible. Any state other than BAD or POOR uses
     * the good arrow.
     */
    private fun setView(location: Location) {
        accuracyState = location.getAccuracyState(prefsManager, distance)
        if (binding.ivCompassArrow.visibility == View.VISIBLE) {
            val drawableRes = when (accuracyState) {
                AccuracyState.BAD -> R.drawable.ic_compass_arrow_bad
                AccuracyState.POOR -> R.drawable.ic_compass_arrow_poor
                else ->  R.drawable.ic_compass_arrow_good
            }
            binding.ivCompassArrow.setImageResource(drawableRes)
        }
        setWarningView(accuracyState)
        setArrivedView(accuracyState == AccuracyState.ARRIVED)
    }

    /**
     * Each fix either shows the arrived views and hides the compass and distance, or the reverse.
     * The arrival event is logged only once, with the destination address.
     */
    private fun setArrivedView(isArrived: Boolean) {
        val visible = if (isArrived) View.VISIBLE else View.GONE
        val gone = if (isArrived) View.GONE else View.VISIBLE
        binding.btnBackToMap.setOnClickListener(this)
        setArrivedBtns(visible)
        binding.compassContainer.visibility = gone
        binding.distanceToDestination.visibility = gone
        binding.ivArrived.visibility = visible
        binding.tvArrived.visibility = visible
        binding.btnBackToMap.visibility = visible
        if (logCompassArrived && isArrived) {
            viewModel.logCompassArrived(get3WA(endPoint))
            logCompassArrived = false
        }
    }

    /**
     * The extra button is offered only in the en-GB locale and when this activity is not the task
     * root. Any abCompassCta value other than 1 or 2 leaves both buttons as they are.
     */
    private fun setArrivedBtns(visibility: Int) {
        if (LocaleChecker.isEnglishUkLocale() && !isTaskRoot) {
            when (prefsManager.abCompassCta) {
                // The save button appears only when the destination address is not saved yet. The
                // white back button style is applied whether or not the button is being shown.
                AB_COMPASS_SAVE -> {
                    val saveLocationAddress = get3WA(endPoint)
                    if (!locationRealmService.isLocationSaved(saveLocationAddress)) {
                        setBackToMapBtnWhite()
                        binding.saveAddress.visibility = visibility
                        binding.shareAddress.visibility = View.GONE
                    }
                }
                AB_COMPASS_SHARE -> {
                    setBackToMapBtnWhite()
                    binding.shareAddress.visibility = visibility
                    binding.saveAddress.visibility = View.GONE
                }
            }
        }
    }

    private fun setBackToMapBtnWhite() {
        binding.btnBackToMap.setTextColor(ContextCompat.getColor(this, R.color.brandColor))
        binding.btnBackToMap.setBackgroundResource(R.drawable.button_cancel)
    }

    /**
     * BAD and POOR differ only in background colour and message. ARRIVED hides the accuracy text
     * but leaves the warning as it was. Any other state shows the accuracy text and hides the
     * warning.
     */
    private fun setWarningView(accuracyStateState: AccuracyState) {
        binding.tvWarning.setOnClickListener(this)
        when (accuracyStateState) {
            AccuracyState.BAD -> {
                binding.gpsAccuracy.visibility = View.GONE
                binding.tvWarning.visibility = View.VISIBLE
                binding.tvWarning.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.picker_color_08
                    )
                )
                binding.tvWarning.text = binding.root.context.getWarningText(
                    R.string.map_my_location_gps_bad_connection_message,
                    accuracy.toString()
                )
            }
            AccuracyState.POOR -> {
                binding.tvWarning.visibility = View.VISIBLE
                binding.gpsAccuracy.visibility = View.GONE
                binding.tvWarning.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.color_picker_yellow
                    )
                )
                binding.tvWarning.text = binding.root.context.getWarningText(
                    R.string.map_my_location_gps_average_connection_message,
                    accuracy.toString()
                )
            }
            AccuracyState.ARRIVED -> {
                binding.gpsAccuracy.visibility = View.GONE
            }
            else -> {
                binding.gpsAccuracy.visibility = View.VISIBLE
                binding.tvWarning.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.toolbarBackIcon -> this@CompassActivity.finish()
            R.id.tvNotAsk -> {
                binding.calibrateView.root.visibility = View.GONE
                prefsManager.showCompassCalibrate = false
                viewModel.logCompassCalibrateNotAskAgain()
            }
            R.id.btnBackToMap -> {
                viewModel.logCompassBackToMap()
                finish()
            }
            R.id.doneBtn -> {
                binding.calibrateView.root.visibility = View.GONE
                viewModel.logCompassCalibrateDone()
            }
            // Tapping the warning opens the GPS accuracy panel. setupGpsAccuracyCloseClickListener
            // hides it again.
            R.id.tvWarning -> {
                binding.gpsAccuracyLayout.visibility = View.VISIBLE
            }
            R.id.shareAddress -> {
                viewModel.logCompassPromptShare(get3WA(endPoint))
                shareCurrentLocation()
            }
            // Sets the compassSaveAddress preference only when the address is not saved yet, then
            // always closes the activity.
            R.id.saveAddress -> {
                viewModel.logCompassPromptSave(get3WA(endPoint))
                if (!locationRealmService.isLocationSaved(get3WA(endPoint))) {
                    prefsManager.compassSaveAddress = true
                }
                finish()
            }
        }
    }

    private fun setupGpsAccuracyCloseClickListener() {
        binding.gpsAccuracyLayout.setCloseClickListener { binding.gpsAccuracyLayout.visibility = View.GONE }
    }

    /**
     * Skipped for approximate location and when a provider already exists, so repeated calls do
     * not create a second one. The listener is attached only if both sensors are present. If one
     * is missing, the provider stays assigned but sends no bearing changes here.
     */
    private fun setupBearingProvider() {
        if (locationStatus.isApproximateLocation() || bearingProvider != null) return
        bearingProvider = BearingToNorthProvider(this@CompassActivity)
        // verify sensors are there
        val provider = bearingProvider
        if (provider?.hasAccelerometer() == false) {
            showMessage(getString(R.string.accelerometer_error))
            return
        }
        if (provider?.hasMagnetometer() == false) {
            showMessage(getString(R.string.magnetic_sensor_error))
            return
        }
        provider?.setChangeEventListener(this@CompassActivity)
    }

    /**
     * Called from onStart and again when permission is granted. Cancelling first keeps a single
     * collector. Emissions whose location is null are ignored.
     */
    private fun startLocationUpdates() {
        locationJob?.cancel()
        locationJob = lifecycleScope.launch {
            locationRepository.locationState.collect { state ->
                state.location?.let { location ->
                    updateCurrentLocation(location)
                    // The provider receives each fix after the UI has been updated.
                    bearingProvider?.updateLocation(location)
                }
            }
        }
    }

    private fun stopLocationUpdates() {
        locationJob?.cancel()
    }

    override fun onBearingChanged(bearing: Double) {
        updateCompass(bearing.toFloat())
    }

    /**
     * Sensor type 1 gives the accelerometer message and 2 gives the magnetic one. Any other value
     * is ignored. The dialog closes the activity when dismissed with OK.
     */
    override fun onSensorFailed(sensorType: Int) {
        val msg = when (sensorType) {
            1 -> {
                getString(R.string.compass_accelerometer_sensor_unavailable)
            }
            2 -> {
                getString(R.string.compass_magnetic_sensor_unavailable)
            }
            else -> null
        }

        if (msg != null) {
            showErrorDialog(msg)
        }
    }

    /**
     * The dial turns opposite to the device bearing. Changes of 0.8 degrees or less are ignored so
     * that small sensor noise does not restart the animations. For example, with the dial at -10
     * and a new bearing of 10.5, the target is -10.5 and the difference is 0.5, so nothing
     * happens.
     */
    private fun updateCompass(deg: Float) {
        val degreeTo = -deg

        if (abs(currentHeadingCompass - degreeTo) <= 0.8) return

        currentBearing = deg
        currentHeadingCompass = degreeTo

        updateCompassAndArrow()
    }

    /**
     * The dial animates from its last angle to the new heading. The arrow angle is the heading
     * plus the bearing to the destination. For example, a heading of -30 and a bearing of 90 give
     * an arrow at 60, so the arrow points at the destination relative to the device. With either
     * location missing, the bearing is 0 and the arrow follows the dial.
     */
    private fun updateCompassAndArrow() {
        val ra = getRotateAnimation(
            currentHeadingMarker,
            currentHeadingCompass
        )
        binding.ivCompassNesw.startAnimation(ra)
        currentHeadingMarker = currentHeadingCompass

        val currentHeading = currentHeadingCompass
        val bearingTo = endPointLocation?.let { destination ->
            currentLocation?.bearingTo(destination)
        } ?: 0F
        val destHeading = currentHeading + bearingTo

        val laderAnimation =
            getRotateAnimation(
                currentHeadingMarkerLocation,
                destHeading
            )
        binding.ivCompassArrow.startAnimation(laderAnimation)
        currentHeadingMarkerLocation = destHeading
    }

    /**
     * Pivots around the centre of the view, at 0.5 of its width and height.
     */
    private fun getRotateAnimation(fromDeg: Float, toDeg: Float): RotateAnimation {
        val ra =
            RotateAnimation(
                fromDeg,
                toDeg,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )

        // keep the final rotation once the animation ends
        ra.fillAfter = true

        return ra
    }

    private fun showMessage(message: String) {
        DialogUtils.getInstance().getInfoDialog(this, message)
    }

    /**
     * Returns true, consuming the event, only for the address layout, whose text is copied to the
     * clipboard.
     */
    override fun onLongClick(view: View): Boolean {
        if (view.id == R.id.threeWordAddressLayout) {
            clipboardUtils.copyToClipboard(binding.threeWordAddressText.getAddress())
        } else {
            showToast()
            return false
        }
        return true
    }

    private fun showToast() {
        Toast.makeText(
            this,
            getString(R.string.copied_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Records "Compass: <action>: <data>", or a fixed marker when there is no intent, together
     * with the selected and available languages.
     */
    private fun setCrashlyticsEvents() {
        val crashInfo = StringBuilder("Compass: ")
        intent?.let {
            crashInfo.append(it.action)
            crashInfo.append(": ")
            crashInfo.append(it.data)
        } ?: crashInfo.append("STARTUP_NO_INTENT_DATA")
        CrashlyticsLogger.setStartupInfo(crashInfo.toString())
        CrashlyticsLogger.setInitialSelectedLanguage()
        CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().getAvailableLanguagesString())
    }

    override fun provideApp(): Context = this.applicationContext

    /**
     * Does nothing if no app locale is set. The shared text uses the current coordinates, and the
     * destination's address and distance.
     */
    private fun shareCurrentLocation() {
        val shareHandler = ShareHandlerDefaultImpl()
        val appLocale = LocaleWrapper.appLocale ?: return
        shareHandler.share(
            this,
            sharingText,
            get3WA(endPoint),
            appLocale.language,
            null,
            null,
            "",
            getDistanceAway(endPoint)
        )
    }

    /**
     * Rebuilt on every access with a new settings module. The first argument is the user's current
     * position, not the destination. The fixed English text is returned when there is no current
     * position yet.
     */
    private val sharingText: String
        get() {
            val settingsModule: SettingsModuleInterface =
                SettingsModuleImpl(this)
            settingsModule.setThreeWordAddressProvider(ThreeWordAddressProviderImpl())
            return currentLocationLatLng?.let {
                settingsModule.getSharingText(
                    W3WCoordinates(it.lat, it.lng),
                    get3WA(endPoint),
                    getLabel(endPoint)
                )
            } ?: "There was an error. Please try again."
        }

    /**
     * Used for a missing location and for failed sensors. OK closes the activity, and touching
     * outside the dialog does not dismiss it.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }
            .show()
            .setCanceledOnTouchOutside(false)
    }

    private fun showLocationOffDialog() {
        if (isLocationDisabled) {
            showErrorDialog(getString(R.string.compass_no_location_data))
        }
    }

    /**
     * True when location services are off or the permission is denied. This hides the calibration
     * and tutorial views and opens the error dialog.
     */
    private val isLocationDisabled: Boolean
        get() = !locationStatus.isLocationEnabled() || locationStatus.isLocationPermissionDenied()

    private fun hasExceptionOnInit(): Boolean =
        (application as W3WApplication).hasExceptionOnInit

    /**
     * Values compared with prefsManager.abCompassCta in setArrivedBtns.
     */
    companion object {
        private const val AB_COMPASS_SAVE = 1
        private const val AB_COMPASS_SHARE = 2
    }
}
