/*
 * Shows the screen where the user picks which parts go into shared location text, with a live
 * preview. onCreate reads the intent extras, wires the listeners, loads one SharingConfiguration
 * from SettingsPrefManager, repairs an unavailable sharing language, applies the hide-coordinates
 * rule and pushes every flag into the widgets. After that, each switch toggle or row click changes
 * that configuration object in place, sends an analytics event only when something is turned on,
 * saves the object and rebuilds the preview through Sharing.getShareText. Switch handlers act only
 * when the widget is pressed, so the code can set switches itself without writing them back.
 * Accessibility traversal order is recomputed after every interaction, because which views are
 * visible changes.
 */
package com.elnevia.sharingsettings.sharing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import com.elnevia.sharingsettings.R
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.databinding.ActivitySharingSettingsBinding
import com.elnevia.sharingsettings.exceptions.AnalyticsCallbackException
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.model.SharingConfiguration
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.widget.CheckableImageView

/**
 * Is its own listener for both kinds of input: switches arrive in onCheckedChanged and clickable
 * format rows in onClick, and both handlers end by refreshing the traversal order.
 */
class ShareSettingsActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var prefManager: SettingsPrefManager
    /**
     * The single in-memory model behind every widget. It is changed in place and saved after each
     * change, and it is replaced as a whole from preferences when the language selector returns
     * RESULT_OK.
     */
    private lateinit var sharingConfiguration: SharingConfiguration
    /**
     * Comes from the intent. When true, onCreate forces lat/lng sharing off and removes its
     * switch.
     */
    private var hideCoordinates: Boolean = false
    /**
     * Used only to build the preview text. It keeps the companion default when the caller gives no
     * coordinates.
     */
    private var mLatitude: Double = STANDARD_LATITUDE
    private var mLongitude: Double = STANDARD_LONGITUDE
    /**
     * Passed to getShareText as the label. It may stay null when the intent has no LABEL extra.
     */
    private var mLabel: String? = null
    private var isUserLoggedIn: Boolean = false
    private lateinit var binding: ActivitySharingSettingsBinding

    //allCoordinatesUnchecked and allNGUnchecked serves for the behaviour to
    //automatically check on of its children if user clicks back on
    //the parent item, otherwise no coordinates checking will be allowed when switching on
    private var allCoordinatesUnchecked = false
    /**
     * Set by checkIfAllNGFormatsUnchecked and read when the national grid section is expanded, to
     * choose a default format.
     */
    private var allNGFormatsUnchecked = false
    private var initialized = false

    /**
     * Order matters here. setIntentData must run before initViews, because initViews uses
     * isUserLoggedIn for the label switch. prefManager must be assigned before
     * checkSharingLanguageAvailability reads it, or the lateinit access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharingSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setIntentData()
        initViews()
        setToolbar()

        prefManager = SettingsPrefManager(AppPrefsManager.getInstance(this))
        sharingConfiguration = prefManager.getW3wSharing()

        // Runs before setupSwitch, so that a language reset here already shows in the switch and
        // label text.
        checkSharingLanguageAvailability()

        //if coordinates must be hidden, lat/lng sharing is disabled and its switch hidden
        if (hideCoordinates) {
            // The change stays in memory only until some later handler calls
            // saveSharingConfiguration.
            sharingConfiguration.isLatLngChecked = false
            binding.switchGpsLatLng.visibility = View.GONE
        }
        // Both flags must be ready before the user acts, because the lat/lng switch and the
        // national grid expand handler read them to pick a default format.
        checkIfAllCoordinatesUnchecked()
        checkIfAllNGFormatsUnchecked()

        setupSwitch()
        displaySharingTextModel()
        // Runs last, because the traversal targets depend on the visibilities set by the calls
        // above.
        updateAccessibilityTraversalOrder()
    }

    /**
     * The screen name is reported on every resume. An AnalyticsCallbackException is only logged at
     * debug level, so the screen still opens.
     */
    override fun onResume() {
        super.onResume()
        try {
            SettingsModule.setSharingSettingsActivityScreenName(this)
        } catch (e: AnalyticsCallbackException) {
            Log.d(TAG, "onResume: ${e.message}")
        }
    }

    /**
     * Each extra falls back to its field's default. A null intent leaves every field at its
     * initializer.
     */
    private fun setIntentData() {
        if (intent != null) {
            hideCoordinates = intent.getBooleanExtra(HIDE_COORDINATES, false)
            mLatitude = intent.getDoubleExtra(LATITUDE, STANDARD_LATITUDE)
            mLongitude = intent.getDoubleExtra(LONGITUDE, STANDARD_LONGITUDE)
            mLabel = intent.getStringExtra(LABEL)
            isUserLoggedIn = intent.getBooleanExtra(IS_USER_LOGGED_IN, false)
        }
    }

    /**
     * switchAnotherLanguage gets both listeners. CompoundButton toggles and calls onCheckedChanged
     * before the click listener runs, so onClick already sees the new isAnotherLanguageChecked
     * value.
     */
    private fun initViews() {
        binding.explainerText.setOnCheckedChangeListener(this)
        binding.switchWeblink.setOnCheckedChangeListener(this)
        binding.switch3words.setOnCheckedChangeListener(this)
        binding.switchLabel.setOnCheckedChangeListener(this)
        binding.switchGpsLatLng.setOnCheckedChangeListener(this)
        binding.switchAnotherLanguage.setOnCheckedChangeListener(this)
        binding.switchAnotherLanguage.setOnClickListener(this)
        binding.switchAtElnevia.setOnCheckedChangeListener(this)
        binding.switchHashtagElnevia.setOnCheckedChangeListener(this)

        binding.degreesWgsView.setOnClickListener(this)
        binding.degreeMinSecView.setOnClickListener(this)
        binding.degreeMinView.setOnClickListener(this)
        binding.ngEastingsNorthingsView.setOnClickListener(this)
        binding.ngSixDigitView.setOnClickListener(this)
        binding.ngEightDigitView.setOnClickListener(this)
        binding.ngTenDigitView.setOnClickListener(this)
        // Expanding or collapsing the country-specific header flips isNationalGridChecked and
        // shows or hides the grid formats.
        binding.countrySpecificSystemTextView.setOnExpandedStateChangedCallback { isExpanded ->
            onCountrySpecificItemExpandedStateChanged(isExpanded)
        }
        // The @elnevia and #elnevia switches and their separators stay hidden unless the
        // module enables extra settings.
        if (SettingsModule.isExtraSettingsVisible) {
            setExtraSettingsVisible()
        }
        // Pairs each check image with the row whose click toggles it in onClick.
        binding.ivDecimalWgs.setupParentAccessibilityInfo(binding.degreesWgsView)
        binding.ivDegreeMinSec.setupParentAccessibilityInfo(binding.degreeMinSecView)
        binding.ivDegreeMin.setupParentAccessibilityInfo(binding.degreeMinView)
        binding.ivEastingNorthing.setupParentAccessibilityInfo(binding.ngEastingsNorthingsView)
        binding.ivSixDigitsNG.setupParentAccessibilityInfo(binding.ngSixDigitView)
        binding.ivEightDigitsNG.setupParentAccessibilityInfo(binding.ngEightDigitView)
        binding.ivTenDigitsNG.setupParentAccessibilityInfo(binding.ngTenDigitView)
        // The label option is shown only to logged-in users. Its checked state is still set from
        // the configuration in setupSwitch even while it is hidden.
        binding.switchLabel.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
    }

    private fun setExtraSettingsVisible() {
        binding.switchAtElnevia.visibility = View.VISIBLE
        binding.switchHashtagElnevia.visibility = View.VISIBLE
        binding.atW3WSeparator.visibility = View.VISIBLE
        binding.hashtagW3WSeparator.visibility = View.VISIBLE
    }

    /**
     * Both findViewById calls use !!, so a layout without these ids fails with a
     * NullPointerException at startup.
     */
    private fun setToolbar() {
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)!!
        toolbarTitle.text = getString(R.string.menu_share_settings)
        // The back icon shares the activity's click listener; onClick finishes the activity for
        // it.
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener(this)
        binding.toolbar.isFocusable = true
        if (SettingsModule.isToolbarLight) {
            binding.toolbar.setBackgroundResource(R.color.white)
            // A toolbarTextColor of 0 counts as unset, so the title then uses colorPrimary. These
            // colors are applied only for the light toolbar.
            toolbarTitle.setTextColor(
                    if (SettingsModule.toolbarTextColor != 0)
                        SettingsModule.toolbarTextColor
                    else ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }
    }

    /**
     * Pushes every configuration flag into its widget. It runs at startup and again after the
     * lat/lng switch or the national grid header changes, so dependent images refresh. The
     * isChecked assignments fire onCheckedChanged, but the isPressed guards there ignore them.
     */
    private fun setupSwitch() {
        binding.explainerText.isChecked = sharingConfiguration.isExplainerChecked
        binding.switchWeblink.isChecked = sharingConfiguration.isWeblinkChecked
        binding.switch3words.isChecked = sharingConfiguration.is3WordsChecked
        binding.switchLabel.isChecked = sharingConfiguration.isLabelChecked

        //GPS setup
        binding.switchGpsLatLng.isChecked = sharingConfiguration.isLatLngChecked
        // Each call with false also re-runs both all-unchecked checks, so the flags and the
        // lat/lng switch follow the configuration.
        setCheckableImageState(binding.ivDecimalWgs, sharingConfiguration.isDegreesWgsChecked)
        setCheckableImageState(binding.ivDegreeMinSec, sharingConfiguration.isDegreeMinSecChecked)
        setCheckableImageState(binding.ivDegreeMin, sharingConfiguration.isDegreeMinChecked)

        //National system
        setCountrySpecificState(sharingConfiguration.isNationalGridChecked)
        setCheckableImageState(binding.ivEastingNorthing, sharingConfiguration.isEastingsNorthingsNGChecked)
        setCheckableImageState(binding.ivSixDigitsNG, sharingConfiguration.isSixDigitNGChecked)
        setCheckableImageState(binding.ivEightDigitsNG, sharingConfiguration.isEightDigitNGChecked)
        setCheckableImageState(binding.ivTenDigitsNG, sharingConfiguration.isTenDigitNGChecked)

        //Another language
        binding.switchAnotherLanguage.isChecked = sharingConfiguration.isAnotherLanguageChecked
        // The language name is shown only when the feature is on. Passing false keeps this restore
        // from sending an analytics event.
        if (sharingConfiguration.isAnotherLanguageChecked) {
            setupAnotherLanguageText(false)
        }

        //Extras
        binding.switchAtElnevia.isChecked = sharingConfiguration.isAtW3wChecked
        binding.switchHashtagElnevia.isChecked = sharingConfiguration.isHashtagW3wChecked
        initialized = true
    }

    /**
     * If the saved sharing language is no longer available in the SDK, it is reset to the map
     * language, the feature is turned off, and the result is saved at once. This way the preview
     * never uses the unavailable code.
     */
    private fun checkSharingLanguageAvailability() {
        if (sharingConfiguration.isAnotherLanguageChecked) {
            val sharingLanguageCode = sharingConfiguration.sharingLanguageCode
            if (!W3wSdk.getInstance().isLanguageAvailable(sharingLanguageCode)) {
                sharingConfiguration.sharingLanguageCode = sharingConfiguration.mapLanguageCode
                sharingConfiguration.isAnotherLanguageChecked = false
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
        }
    }

    @VisibleForTesting
    internal fun setupAnotherLanguageText(isActivityResult: Boolean) {
        val sharingLanguageCode = sharingConfiguration.sharingLanguageCode
        if (sharingLanguageCode != null) {
            binding.switchAnotherLanguageText.visibility = View.VISIBLE
            binding.switchAnotherLanguageText.text = W3wLocaleUtils.w3wLocaleToLocale(sharingLanguageCode).displayName
            if (isActivityResult) {
                AnalyticsEventsFactory.getInstance().shareSettingsAnotherLanguage(sharingLanguageCode)
            }
        }
    }

    /**
     * Each format row flips its flag and logs the event when the flag becomes true. It then
     * updates the check image and rebuilds the preview before saving. Example: only decimal
     * degrees is on and the user taps that row; the flag becomes false, all three coordinate flags
     * are now false, and the lat/lng switch is unticked on screen.
     */
    override fun onClick(view: View) {
        when {
            view.id == R.id.degreesWgsView -> {
                sharingConfiguration.isDegreesWgsChecked = !sharingConfiguration.isDegreesWgsChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isDegreesWgsChecked)
                setCheckableImageState(binding.ivDecimalWgs, sharingConfiguration.isDegreesWgsChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            view.id == R.id.degreeMinSecView -> {
                sharingConfiguration.isDegreeMinSecChecked = !sharingConfiguration.isDegreeMinSecChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isDegreeMinSecChecked)
                setCheckableImageState(binding.ivDegreeMinSec, sharingConfiguration.isDegreeMinSecChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            view.id == R.id.degreeMinView -> {
                sharingConfiguration.isDegreeMinChecked = !sharingConfiguration.isDegreeMinChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isDegreeMinChecked)
                setCheckableImageState(binding.ivDegreeMin, sharingConfiguration.isDegreeMinChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            // When the feature was just turned on, this opens the language selector. When it was
            // turned off, the sharing language goes back to the map language and the language name
            // is hidden.
            view.id == R.id.switchAnotherLanguage -> {
                if (sharingConfiguration.isAnotherLanguageChecked) {
                    val intent = Intent(this, LanguageSelectorActivity::class.java)
                    intent.putExtras(bundleOf("EXTRA_IS_SHARING_SETTINGS" to true))
                    intent.action = null
                    languageSelectorContract.launch(intent)
                } else {
                    sharingConfiguration.sharingLanguageCode = sharingConfiguration.mapLanguageCode
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    binding.switchAnotherLanguageText.visibility = View.GONE
                }
            }
            view.id == R.id.ngEastingsNorthingsView -> {
                sharingConfiguration.isEastingsNorthingsNGChecked = !sharingConfiguration.isEastingsNorthingsNGChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isEastingsNorthingsNGChecked)
                setCheckableImageState(binding.ivEastingNorthing, sharingConfiguration.isEastingsNorthingsNGChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            view.id == R.id.ngSixDigitView -> {
                sharingConfiguration.isSixDigitNGChecked = !sharingConfiguration.isSixDigitNGChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isSixDigitNGChecked)
                setCheckableImageState(binding.ivSixDigitsNG, sharingConfiguration.isSixDigitNGChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            view.id == R.id.ngEightDigitView -> {
                sharingConfiguration.isEightDigitNGChecked = !sharingConfiguration.isEightDigitNGChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isEightDigitNGChecked)
                setCheckableImageState(binding.ivEightDigitsNG, sharingConfiguration.isEightDigitNGChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            view.id == R.id.ngTenDigitView -> {
                sharingConfiguration.isTenDigitNGChecked = !sharingConfiguration.isTenDigitNGChecked
                sendSettingsAnalytics(view.id, sharingConfiguration.isTenDigitNGChecked)
                setCheckableImageState(binding.ivTenDigitsNG, sharingConfiguration.isTenDigitNGChecked)
                displaySharingTextModel()
                prefManager.saveSharingConfiguration(sharingConfiguration)
            }
            // The back icon closes the screen. Changes are already saved by each handler.
            view.id == R.id.toolbarBackIcon -> {
                finish()
            }
        }
        // Clicks can change row visibility, so traversal is recomputed after every branch.
        updateAccessibilityTraversalOrder()
    }

    /**
     * Registered as a property initializer, so registration happens before onCreate; the Activity
     * Result API requires registration before the activity is started. On RESULT_OK the whole
     * configuration is reloaded from preferences instead of being read from the result intent.
     */
    private val languageSelectorContract: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            //data is not needed, only the code is used and this callback is just to identify if the requested activity get return result or not.
            val data: Intent? = result.data
            sharingConfiguration = prefManager.getW3wSharing()
            setupAnotherLanguageText(true)
            displaySharingTextModel()
        }
        // On cancel, only the switch widget is unticked here. Because it is not pressed,
        // onCheckedChanged does not write this to the configuration.
        if(result.resultCode == RESULT_CANCELED){
            binding.switchAnotherLanguage.isChecked = false
        }
    }

    /**
     * A null view skips only the image update; the checks still run. Only unticking re-evaluates
     * the all-unchecked flags, so ticking never refreshes them.
     */
    private fun setCheckableImageState(view: CheckableImageView?, isChecked: Boolean) {
        view?.setChecked(isChecked, R.drawable.ic_checked)
        if (!isChecked) {
            checkIfAllCoordinatesUnchecked()
            checkIfAllNGFormatsUnchecked()
        }
    }

    @VisibleForTesting
    internal fun displaySharingTextModel() {
        val share = Sharing(this, AppPrefsManager.getInstance(this))
        val shareText = share.getShareText(LatLng(mLatitude, mLongitude), sharingConfiguration, null, mLabel)
        binding.tvSharingText.text = shareText
    }

    /**
     * Every branch acts only when its switch is pressed. Changes made by code (setupSwitch, the
     * all-unchecked checks, the forced weblink or three-word partner, the cancel path) also reach
     * this method but leave the configuration untouched.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when {
            compoundButton.id == R.id.switchWeblink -> {
                if (binding.switchWeblink.isPressed) {
                    sharingConfiguration.isWeblinkChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    // At least one of weblink and three words stays on. Example: weblink on and
                    // three words off; turning weblink off forces three words on in both the
                    // configuration and the switch.
                    if (!isChecked) {
                        if (!sharingConfiguration.is3WordsChecked) {
                            sharingConfiguration.is3WordsChecked = true
                            binding.switch3words.isChecked = true
                            sendSettingsAnalytics(R.id.switch3words, isChecked)
                        }
                    }
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            compoundButton.id == R.id.switchLabel -> {
                if (binding.switchLabel.isPressed) {
                    sharingConfiguration.isLabelChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            compoundButton.id == R.id.switch3words -> {
                if (binding.switch3words.isPressed) {
                    sharingConfiguration.is3WordsChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    // This is the mirror rule: turning three words off while weblink is off
                    // switches weblink back on.
                    if (!isChecked) {
                        if (!sharingConfiguration.isWeblinkChecked) {
                            sharingConfiguration.isWeblinkChecked = true
                            binding.switchWeblink.isChecked = true
                            sendSettingsAnalytics(R.id.switchWeblink, isChecked)
                        }
                    }
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            // Turning lat/lng on with every coordinate format off selects decimal degrees, so
            // sharing coordinates always has a format. Turning it off clears the minutes/seconds
            // and minutes formats but keeps the decimal degrees flag for the next time it is
            // turned on.
            compoundButton.id == R.id.switchGpsLatLng -> {
                if (binding.switchGpsLatLng.isPressed) {
                    sharingConfiguration.isLatLngChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    if (isChecked && allCoordinatesUnchecked) {
                        sharingConfiguration.isDegreesWgsChecked = true
                        sendSettingsAnalytics(R.id.degreesWgsView, isChecked)
                    }
                    binding.llLocation.visibility = if (isChecked) View.VISIBLE else View.GONE
                    binding.llLocationDivider.visibility = if (isChecked) View.VISIBLE else View.GONE
                    if (!isChecked) {
                        sharingConfiguration.isDegreeMinSecChecked = false
                        sharingConfiguration.isDegreeMinChecked = false
                    }
                    // Re-applies all widget states so the format images match the flags changed
                    // above, before the configuration is saved.
                    setupSwitch()
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            // This branch only stores the flag. Opening the selector or resetting the language
            // happens in onClick, which runs right after this one.
            compoundButton.id == R.id.switchAnotherLanguage -> {
                if (binding.switchAnotherLanguage.isPressed) {
                    sharingConfiguration.isAnotherLanguageChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            compoundButton.id == R.id.switchAtElnevia -> {
                if (binding.switchAtElnevia.isPressed) {
                    sharingConfiguration.isAtW3wChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            compoundButton.id == R.id.switchHashtagElnevia -> {
                if (binding.switchHashtagElnevia.isPressed) {
                    sharingConfiguration.isHashtagW3wChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
            compoundButton.id == R.id.explainerText -> {
                if (binding.explainerText.isPressed) {
                    sharingConfiguration.isExplainerChecked = isChecked
                    sendSettingsAnalytics(compoundButton.id, isChecked)
                    prefManager.saveSharingConfiguration(sharingConfiguration)
                    displaySharingTextModel()
                }
            }
        }
        updateAccessibilityTraversalOrder()
    }

    /**
     * Expanding with no grid format selected picks eastings/northings, so the section never opens
     * empty. Collapsing keeps the individual format flags. The change is saved, and the preview is
     * rebuilt.
     */
    private fun onCountrySpecificItemExpandedStateChanged(isExpanded: Boolean) {
        sharingConfiguration.isNationalGridChecked = isExpanded
        if (isExpanded && allNGFormatsUnchecked) {
            sharingConfiguration.isEastingsNorthingsNGChecked = true
            sendSettingsAnalytics(R.id.ngEastingsNorthingsView, true)
        }
        setCountrySpecificState(isExpanded)
        setupSwitch()
        prefManager.saveSharingConfiguration(sharingConfiguration)
        displaySharingTextModel()
    }

    /**
     * Events are sent only for turning an option on; turning it off sends nothing. Ids not listed
     * here are ignored.
     */
    private fun sendSettingsAnalytics(view: Int, isChecked: Boolean) {
        if (isChecked) {
            when {
                view == R.id.explainerText ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("explainer")
                view == R.id.switchWeblink ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("weblink")
                view == R.id.switch3words ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("3wa")
                view == R.id.switchLabel ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("label")
                view == R.id.switchGpsLatLng ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("latlong")
                view == R.id.switchAnotherLanguage ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("anotherlanguage")
                view == R.id.degreesWgsView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("latlong_dd")
                view == R.id.degreeMinSecView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("latlong_dms")
                view == R.id.degreeMinView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("latlong_ddm")
                view == R.id.ngEastingsNorthingsView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("bng_eastingnorthing")
                view == R.id.ngSixDigitView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("bng_6digitgrid")
                view == R.id.ngEightDigitView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("bng_8digitgrid")
                view == R.id.ngTenDigitView ->
                    AnalyticsEventsFactory.getInstance().shareSettingsActionEvent("bng_10digitgrid")
            }
        }
    }

    /**
     * True only when all three coordinate formats are off. In that case only the on-screen lat/lng
     * switch is unticked; isLatLngChecked in the configuration is left as it is.
     */
    private fun checkIfAllCoordinatesUnchecked() {
        allCoordinatesUnchecked =
                (!sharingConfiguration.isDegreesWgsChecked
                        && !sharingConfiguration.isDegreeMinChecked
                        && !sharingConfiguration.isDegreeMinSecChecked)

        //Prevent no coordinate selection
        if (allCoordinatesUnchecked) {
            binding.switchGpsLatLng.isChecked = false
        }
    }

    /**
     * Unlike the coordinate check, this one also clears isNationalGridChecked in the configuration
     * and collapses the section when all four grid formats are off.
     */
    private fun checkIfAllNGFormatsUnchecked() {
        allNGFormatsUnchecked =
                (!sharingConfiguration.isEastingsNorthingsNGChecked
                        && !sharingConfiguration.isSixDigitNGChecked
                        && !sharingConfiguration.isEightDigitNGChecked
                        && !sharingConfiguration.isTenDigitNGChecked)

        //Prevent no coordinate NG regions selection
        if (allNGFormatsUnchecked) {
            sharingConfiguration.isNationalGridChecked = false
            setCountrySpecificState(false)
        }
    }

    /**
     * Keeps the header's expanded state, the grid options and their divider in step.
     */
    private fun setCountrySpecificState(isExpanded: Boolean) {
        binding.countrySpecificSystemTextView.setExpanded(isExpanded)
        binding.nationalGridLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
        binding.llNationalGridDivider.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    /**
     * Screen-reader order depends on which optional views are visible: the language name, the
     * extra switches and the coordinate rows. Each setter therefore gets a view id chosen by one
     * of the getters below.
     */
    private fun updateAccessibilityTraversalOrder() {
        binding.toolbar.accessibilityTraversalAfter = getToolbarTraversalAfter()
        binding.switchGpsLatLng.accessibilityTraversalBefore = getSwitchLatLngTraversalBefore()
        binding.switchAnotherLanguage.accessibilityTraversalBefore = getSwitchShareLanguageTraversalBefore()
        binding.switchAnotherLanguage.accessibilityTraversalAfter = getSwitchShareLanguageTraversalAfter()
        binding.switchAtElnevia.accessibilityTraversalAfter = getSwitchAtW3wTraversalAfter()
        binding.degreeMinView.accessibilityTraversalBefore = getDegreeMinViewTraversalBefore()
    }

    /**
     * The minutes row is read after the @ switch when extra settings are shown; otherwise it is
     * read after the language switch.
     */
    private fun getDegreeMinViewTraversalBefore() =
            if (binding.switchAtElnevia.visibility == View.VISIBLE)
                binding.switchAtElnevia.id
            else binding.switchAnotherLanguage.id


    /**
     * The language switch is followed by the first visible view in this chain: the hashtag switch,
     * then the minutes row, then the lat/lng switch.
     */
    private fun getSwitchShareLanguageTraversalAfter() =
            when {
                binding.switchHashtagElnevia.visibility == View.VISIBLE ->
                    binding.switchHashtagElnevia.id
                binding.degreeMinView.visibility == View.VISIBLE ->
                    binding.degreeMinView.id
                else -> binding.switchGpsLatLng.id
            }


    /**
     * When lat/lng is on, the @ switch comes after the minutes row; otherwise it comes after the
     * lat/lng switch.
     */
    private fun getSwitchAtW3wTraversalAfter() =
            if (binding.switchGpsLatLng.isChecked) binding.degreeMinView.id
            else binding.switchGpsLatLng.id

    /**
     * When lat/lng is on, its switch is read before the decimal degrees row. Otherwise it is read
     * before the @ switch if that is visible, and before the language switch if not.
     */
    private fun getSwitchLatLngTraversalBefore() =
            when {
                binding.switchGpsLatLng.isChecked -> binding.degreesWgsView.id
                binding.switchAtElnevia.visibility == View.VISIBLE -> binding.switchAtElnevia.id
                else -> binding.switchAnotherLanguage.id
            }

    /**
     * The language switch is read before its name label when the label is shown; otherwise it is
     * read before the toolbar.
     */
    private fun getSwitchShareLanguageTraversalBefore() =
            if (binding.switchAnotherLanguageText.visibility == View.VISIBLE)
                binding.switchAnotherLanguageText.id
            else binding.toolbar.id

    /**
     * The toolbar is read after the language name when it is visible; otherwise it is read after
     * the language switch itself.
     */
    private fun getToolbarTraversalAfter() =
            if (binding.switchAnotherLanguageText.visibility == View.VISIBLE)
                binding.switchAnotherLanguageText.id
            else binding.switchAnotherLanguage.id

    companion object {
        private val TAG = ShareSettingsActivity::class.java.simpleName

        /**
         * These are the public intent extra keys that callers use to configure this screen.
         */
        const val HIDE_COORDINATES = "HIDE_COORDINATES"
        const val LATITUDE = "LATITUDE"
        const val LONGITUDE = "LONGITUDE"
        const val LABEL = "LABEL"
        const val IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN"


        /**
         * These defaults are used by setIntentData when the intent has no coordinates.
         */
        private const val STANDARD_LATITUDE = 51.521251
        private const val STANDARD_LONGITUDE = -0.203586
    }
}
