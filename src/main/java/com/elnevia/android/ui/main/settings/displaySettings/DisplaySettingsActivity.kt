/*
 * Shows and edits which extra detail line appears under a three-word address preview: nothing, a
 * second-language address, latitude/longitude in three formats, or four national-grid formats.
 * onCreate injects prefsManager, reads the address and coordinates from the launching Intent,
 * attaches one listener per radio button and then checks the button for the saved option. Checking
 * that button fires its listener, which computes and shows the preview label. The buttons are kept
 * mutually exclusive in code through allRadioButtons, and every selection passes through
 * onRadioButtonSelected, which updates selectedOption and saves its ordinal. onResume refreshes
 * the secondary-language code after the language picker returns.
 */
package com.elnevia.android.ui.main.settings.displaySettings

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityDisplaySettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.feature.settings.utils.AddressDetailsUtils
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption as DisplaySettingsOption
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKDialect
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

/**
 * Also serves as ApplicationProvider, returning the application context from provideApp.
 */
class DisplaySettingsActivity : BaseActivity(), ApplicationProvider {
    private lateinit var binding: ActivityDisplaySettingsBinding

    @Inject
    lateinit var prefsManager: AppPrefsManager
    /**
     * Tracks whether the national-grid group is open. It is flipped by the header click and forced
     * to true at start when the saved option is a grid option, so it must stay in step with
     * britishNationalGridLayout's visibility.
     */
    private var isCountrySpecificLayoutExtended = false
    /**
     * May be null. In that case the preview address is not set, and null is passed on to the
     * language picker and to computeAddressDetailsLabel.
     */
    private var selectedThreeWordAddress: String? = null
    private val analyticsEvents: AnalyticsEvents = AnalyticsEventsFactory.getInstance()
    /**
     * Exclusivity comes from unchecking the rest of this set. A new option button has to be added
     * here as well as to getSelectedOption and setSelectedValue.
     */
    private val allRadioButtons = HashSet<RadioButton>()
    /**
     * Loaded from prefs in onCreate, then replaced on each check by onRadioButtonSelected.
     */
    private var selectedOption = DisplaySettingsOption.NONE
    private val addressDetailsUtils = AddressDetailsUtils(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before prefsManager is first read, which happens later in this
        // method when the saved option is loaded.
        DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this))
            .build().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityDisplaySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.displaySettings)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            finish()
        }
        // The same key is written by the companion's startActivity and forwarded to the language
        // picker below.
        selectedThreeWordAddress = intent.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS")
        selectedThreeWordAddress?.let { binding.previewThreeWordAddressTextView.setAddress(it) }

        // Highlight the secondary address option if the caller requested it.
        if (intent.getBooleanExtra(SHOULD_HIGHLIGHT_STATE_EXTRA, false)) {
            runTextColorAnim(binding.secondaryAddressRadioButton)
        }
        // Opens the language picker in secondary-address mode. The chosen dialect is picked up
        // again in onResume.
        binding.secondaryLanguageSelectionButton.setOnClickListener {
            val intent = Intent(this, LanguageSelectorActivity::class.java).apply {
                putExtra(
                    "EXTRA_SELECTED_THREE_WORD_ADDRESS",
                    selectedThreeWordAddress
                )
                putExtra("EXTRA_IS_SECONDARY_ADDRESS_LANGUAGE_MODE", true)
            }
            startActivity(intent)
        }

        allRadioButtons.addAll(
            arrayOf(
                binding.noneRadioButton,
                binding.secondaryAddressRadioButton,
                binding.latLngDecimalRadioButton,
                binding.latLngDegMinSecRadioButton,
                binding.latLngDegDecimalRadioButton,
                binding.britishNationalGridSixDigitsRadioButton,
                binding.britishNationalGridEightDigitsRadioButton,
                binding.britishNationalGridTenDigitsRadioButton,
                binding.britishNationalGridEastingsNorthingsRadioButton
            )
        )
        // Opens or closes the national-grid options and flips the arrow to match, then inverts the
        // flag.
        binding.countrySpecificSystemTextView.setOnClickListener {
            if (isCountrySpecificLayoutExtended) {
                binding.countrySpecificSystemArrowIcon.setImageResource(R.drawable.ic_down_arrow)
                binding.britishNationalGridLayout.visibility = View.GONE
            } else {
                binding.countrySpecificSystemArrowIcon.setImageResource(R.drawable.ic_up_arrow)
                binding.britishNationalGridLayout.visibility = View.VISIBLE
            }
            isCountrySpecificLayoutExtended = !isCountrySpecificLayoutExtended
        }
        selectedOption = prefsManager.getDisplaySettingsOption()

        // A saved grid option opens the grid group so that its checked button can be seen. A saved
        // SECONDARY_ADDRESS with no secondary dialect falls back to NONE. setSelectedValue then
        // checks noneRadioButton, and because the stored ordinal still differs,
        // onRadioButtonSelected saves NONE.
        selectedOption.let {
            if (it == DisplaySettingsOption.NAT_GRID_SIX ||
                it == DisplaySettingsOption.NAT_GRID_EIGHT ||
                it == DisplaySettingsOption.NAT_GRID_TEN ||
                it == DisplaySettingsOption.NAT_GRID_EASTINGS_NORTHINGS
            ) {
                binding.countrySpecificSystemArrowIcon.setImageResource(R.drawable.ic_up_arrow)
                binding.britishNationalGridLayout.visibility = View.VISIBLE
                isCountrySpecificLayoutExtended = true
            } else if (it == DisplaySettingsOption.SECONDARY_ADDRESS) {
                if (W3wSDKModel.secondaryDialect == null) selectedOption =
                    DisplaySettingsOption.NONE
            }
        }
        // This is set before the listener is attached, so restoring the saved state logs no
        // analytics event.
        binding.lngLatSwitch.isChecked = prefsManager.reversedLatLngCoordinates
        binding.lngLatSwitch
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    AnalyticsEventsFactory.getInstance()
                        .logEvent("display_longlat_on")
                } else {
                    AnalyticsEventsFactory.getInstance()
                        .logEvent("display_longlat_off")
                }
                // The preference is saved before the re-selection below so that the recomputed
                // label reads the new coordinate order.
                prefsManager.reversedLatLngCoordinates = isChecked
                if (selectedOption == DisplaySettingsOption.LAT_LNG_DECIMAL
                    || selectedOption == DisplaySettingsOption.LAT_LNG_MIN_SEC
                    || selectedOption == DisplaySettingsOption.LAT_LNG_DEG_DECIMAL
                ) {
                    // Unchecking every button and checking the same one again fires its listener.
                    // That listener calls computeAddressDetailsLabel with the updated
                    // reversedLatLngCoordinates. onRadioButtonSelected returns early here because
                    // the stored ordinal already matches.
                    disableAllRadioButtons()
                    setSelectedValue()
                }
            }
        // handleRadioButtonSelected must run before setSelectedValue. Otherwise the initial check
        // would find no listener and the preview would stay empty.
        setPreviewAddressTextColor()
        handleRadioButtonSelected()
        setSelectedValue()
        // The header shadow shows only while the list is scrolled away from its top; scrollY 0
        // hides it.
        binding.displayOptionsScrolView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                binding.headerShadowView.visibility = View.VISIBLE
            } else {
                binding.headerShadowView.visibility = View.INVISIBLE
            }
        }
    }

    private fun setPreviewAddressTextColor() {
        binding.previewThreeWordAddressTextView.apply {
            val brandBlueColor = ContextCompat.getColor(context, R.color.brandBlueColor)
            setTextColor(brandBlueColor)
            setSecondaryAddressTextColor(brandBlueColor)
        }
    }

    /**
     * Setting isChecked fires that button's listener, and this is how the preview label is
     * produced. A button that is already checked fires nothing, so callers that want a refresh
     * uncheck every button first. Values with no button fall to else and check nothing.
     */
    private fun setSelectedValue() {
        when (selectedOption) {
            DisplaySettingsOption.NONE -> binding.noneRadioButton.isChecked = true
            DisplaySettingsOption.SECONDARY_ADDRESS ->
                binding.secondaryAddressRadioButton.isChecked = true
            DisplaySettingsOption.LAT_LNG_DECIMAL ->
                binding.latLngDecimalRadioButton.isChecked = true
            DisplaySettingsOption.LAT_LNG_MIN_SEC ->
                binding.latLngDegMinSecRadioButton.isChecked = true
            DisplaySettingsOption.LAT_LNG_DEG_DECIMAL ->
                binding.latLngDegDecimalRadioButton.isChecked = true
            DisplaySettingsOption.NAT_GRID_SIX ->
                binding.britishNationalGridSixDigitsRadioButton.isChecked = true
            DisplaySettingsOption.NAT_GRID_EIGHT ->
                binding.britishNationalGridEightDigitsRadioButton.isChecked = true
            DisplaySettingsOption.NAT_GRID_TEN ->
                binding.britishNationalGridTenDigitsRadioButton.isChecked = true
            DisplaySettingsOption.NAT_GRID_EASTINGS_NORTHINGS ->
                binding.britishNationalGridEastingsNorthingsRadioButton.isChecked = true
            else -> {}
        }
    }

    private fun handleRadioButtonSelected() {
        // Read once and captured by every listener below; a missing extra gives 0.0.
        val selectedAddressLat = intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0)
        val selectedAddressLng = intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0)
        // The isPressed checks log analytics only for touches. Programmatic isChecked changes from
        // setSelectedValue or the reset helpers are not logged.
        binding.noneRadioButton.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_none")
                onRadioButtonSelected(compoundButton)
                binding.previewThreeWordAddressTextView.setAddressDetails("")
                binding.previewThreeWordAddressTextView.setAddressDetailsVisibility(View.GONE)
                binding.w3wAddressLoading.visibility = View.GONE
            }
        }
        // On check, this shows the second-language label when one is returned, and otherwise the
        // loading indicator. On uncheck, it clears and hides the details so the next option starts
        // from an empty preview.
        binding.secondaryAddressRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    if (compoundButton.isPressed) analyticsEvents.logEvent("display_secondlang")
                    onRadioButtonSelected(compoundButton)
                    binding.secondaryAddressDetailsLayout.visibility = View.VISIBLE
                    val address = addressDetailsUtils.computeAddressDetailsLabel(
                        selectedAddressLat,
                        selectedAddressLng,
                        selectedThreeWordAddress,
                        DisplaySettingsOption.SECONDARY_ADDRESS
                    )
                    if (address != null) {
                        binding.w3wAddressLoading.visibility = View.GONE
                        displayAddressDetails(address)
                    } else {
                        handleNoSecondaryLanguageSelected()
                    }
                } else {
                    binding.secondaryAddressDetailsLayout.visibility = View.GONE
                    binding.w3wAddressLoading.visibility = View.GONE
                    binding.previewThreeWordAddressTextView.setAddressDetails("")
                    binding.previewThreeWordAddressTextView.setAddressDetailsVisibility(View.GONE)
                }
            }
        // The three lat/lng listeners differ only in event name and option. They also run on
        // uncheck, because handleLatLngValueSelected re-evaluates the lng/lat switch either way.
        binding.latLngDecimalRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_latlong_ddm")
                handleLatLngValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.LAT_LNG_DECIMAL
                )
            }
        binding.latLngDegMinSecRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_latlong_dms")
                handleLatLngValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.LAT_LNG_MIN_SEC
                )
            }
        binding.latLngDegDecimalRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_latlong_dd")
                handleLatLngValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.LAT_LNG_DEG_DECIMAL
                )
            }

        // The four grid listeners share one handler and differ only in event name and option; an
        // uncheck changes nothing there.
        binding.britishNationalGridSixDigitsRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_bng_6digitgrid")
                handleNationalGridValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.NAT_GRID_SIX
                )
            }
        binding.britishNationalGridEightDigitsRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_bng_8digitgrid")
                handleNationalGridValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.NAT_GRID_EIGHT
                )
            }
        binding.britishNationalGridTenDigitsRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_bng_10digitgrid")
                handleNationalGridValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.NAT_GRID_TEN
                )
            }
        binding.britishNationalGridEastingsNorthingsRadioButton
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed) analyticsEvents.logEvent("display_bng_eastingnorthing")
                handleNationalGridValueSelected(
                    isChecked,
                    compoundButton,
                    selectedAddressLat,
                    selectedAddressLng,
                    DisplaySettingsOption.NAT_GRID_EASTINGS_NORTHINGS
                )
            }
    }

    /**
     * On check, this records the option and shows the label computed with the current
     * reversedLatLngCoordinates flag. A null label leaves the loading indicator as it was. On
     * check or uncheck, it re-evaluates the lng/lat switch, so moving off a lat/lng option
     * disables the switch.
     */
    private fun handleLatLngValueSelected(
        isChecked: Boolean,
        compoundButton: CompoundButton,
        selectedAddressLat: Double,
        selectedAddressLng: Double,
        option: DisplaySettingsOption
    ) {
        if (isChecked) {
            onRadioButtonSelected(compoundButton)
            addressDetailsUtils.computeAddressDetailsLabel(
                selectedAddressLat,
                selectedAddressLng,
                selectedThreeWordAddress,
                option,
                prefsManager.reversedLatLngCoordinates
            )
                ?.let {
                    binding.w3wAddressLoading.visibility = View.GONE
                    displayAddressDetails(it)
                }
            binding.previewThreeWordAddressTextView.setAddressDetailsVisibility(View.VISIBLE)
        }
        checkEnableLngLatSwitch()
    }

    /**
     * Puts the label into the preview's details line and makes that line visible.
     */
    private fun displayAddressDetails(address: String) {
        binding.previewThreeWordAddressTextView.setAddressDetails(address)
        binding.previewThreeWordAddressTextView.setAddressDetailsVisibility(View.VISIBLE)
    }

    /**
     * Works like the lat/lng handler but without the coordinate-order flag. A null label shows the
     * loading indicator through handleNoSecondaryLanguageSelected.
     */
    private fun handleNationalGridValueSelected(
        isChecked: Boolean,
        compoundButton: CompoundButton,
        selectedAddressLat: Double,
        selectedAddressLng: Double,
        option: DisplaySettingsOption
    ) {
        if (isChecked) {
            onRadioButtonSelected(compoundButton)
            val address = addressDetailsUtils.computeAddressDetailsLabel(
                selectedAddressLat,
                selectedAddressLng,
                selectedThreeWordAddress,
                option
            )
            if (address != null) {
                binding.w3wAddressLoading.visibility = View.GONE
                displayAddressDetails(address)
            } else {
                handleNoSecondaryLanguageSelected()
            }
        }
    }

    /**
     * Example: with NONE saved, tapping the decimal lat/lng button sets selectedOption to
     * LAT_LNG_DECIMAL. The stored ordinal differs, so noneRadioButton is unchecked (its listener
     * runs with isChecked false) and the new ordinal is stored. When the ordinal already matches,
     * as on the first check or a re-select, the other buttons are left alone. The saved value is
     * an ordinal, so it depends on DisplaySettingsOption's declaration order.
     */
    private fun onRadioButtonSelected(compoundButton: CompoundButton) {
        selectedOption = getSelectedOption(compoundButton)
        if (prefsManager.selectedDisplayData == selectedOption.ordinal) return
        disableOtherRadioButtons(compoundButton)
        prefsManager.selectedDisplayData = selectedOption.ordinal
    }

    /**
     * Unchecking a button that is already off fires no listener, so only the previously checked
     * button reacts.
     */
    private fun disableOtherRadioButtons(compoundButton: CompoundButton) {
        allRadioButtons.filter { it != compoundButton }
            .forEach { it.isChecked = false }
    }

    /**
     * Callers use this before setSelectedValue to force the chosen button's listener to run again.
     */
    private fun disableAllRadioButtons() {
        allRadioButtons.forEach { it.isChecked = false }
    }

    /**
     * Maps a button back to its option by comparing it with the bound views; any other view maps
     * to NONE.
     */
    private fun getSelectedOption(compoundButton: CompoundButton): DisplaySettingsOption {
        return when (compoundButton) {
            binding.noneRadioButton -> DisplaySettingsOption.NONE
            binding.secondaryAddressRadioButton -> DisplaySettingsOption.SECONDARY_ADDRESS
            binding.latLngDecimalRadioButton -> DisplaySettingsOption.LAT_LNG_DECIMAL
            binding.latLngDegMinSecRadioButton -> DisplaySettingsOption.LAT_LNG_MIN_SEC
            binding.latLngDegDecimalRadioButton -> DisplaySettingsOption.LAT_LNG_DEG_DECIMAL
            binding.britishNationalGridSixDigitsRadioButton -> DisplaySettingsOption.NAT_GRID_SIX
            binding.britishNationalGridEightDigitsRadioButton -> DisplaySettingsOption.NAT_GRID_EIGHT
            binding.britishNationalGridTenDigitsRadioButton -> DisplaySettingsOption.NAT_GRID_TEN
            binding.britishNationalGridEastingsNorthingsRadioButton -> DisplaySettingsOption.NAT_GRID_EASTINGS_NORTHINGS
            else -> DisplaySettingsOption.NONE
        }
    }

    /**
     * Runs when the caller asks to highlight the secondary-address option. It applies the
     * highlight colours at once and restores the list colours on the main looper later. It returns
     * postDelayed's result.
     */
    private fun runTextColorAnim(view: View): Boolean {
        // set the secondary address view to the "active" colors.
        setSecondaryAddressViewAppearance(
            view.context.getColor(R.color.light_blue_color),
            view.context.getColor(R.color.brandBlueColor)
        )
        // revert to the normal style after 500ms (to mimic a real button press)
        return Handler(Looper.getMainLooper()).postDelayed(
            {
                setSecondaryAddressViewAppearance(
                    view.context.getColor(R.color.list_item_bg),
                    view.context.getColor(R.color.brandColor)
                )
            },
            500
        )
    }

    /**
     * Background, text colour and compound drawable tint are set together so that the drawable
     * tint always matches the text.
     */
    private fun setSecondaryAddressViewAppearance(@ColorInt bgColor: Int, @ColorInt textColor: Int) {
        // apply the given background and text color.
        binding.secondaryAddressRadioButton.setBackgroundColor(bgColor)
        binding.secondaryAddressRadioButton.setTextColor(textColor)
        // change the tint of the compound drawables.
        TextViewCompat.setCompoundDrawableTintList(
            binding.secondaryAddressRadioButton,
            ColorStateList.valueOf(textColor)
        )
    }

    /**
     * Runs when no label is available. It hides the details line if the secondary address is
     * visible. In a posted Runnable, it then moves the loading indicator's start margin to the
     * address text's offset, shows the indicator and collapses the details line. It returns post's
     * result.
     */
    private fun handleNoSecondaryLanguageSelected(): Boolean {
        if (binding.previewThreeWordAddressTextView.isSecondaryAddressVisible())
            binding.previewThreeWordAddressTextView.setAddressDetailsVisibility(View.INVISIBLE)
        return binding.previewThreeWordAddressTextView.post {
            binding.w3wAddressLoading.layoutParams = (binding.w3wAddressLoading.layoutParams
                    as ViewGroup.MarginLayoutParams)
                .apply {
                    marginStart = binding.previewThreeWordAddressTextView.getAddressTextViewOffset()
                }
            binding.w3wAddressLoading.visibility = View.VISIBLE
            binding.previewThreeWordAddressTextView.setAddressDetailsVisibility(View.GONE)

        }
    }

    /**
     * The switch is enabled only while one of the three lat/lng buttons is checked, and its
     * focusability follows. Both are written only when the state changes.
     */
    private fun checkEnableLngLatSwitch() {
        val shouldEnable = (binding.latLngDecimalRadioButton.isChecked ||
                binding.latLngDegMinSecRadioButton.isChecked ||
                binding.latLngDegDecimalRadioButton.isChecked)
        if (binding.lngLatSwitch.isEnabled != shouldEnable) {
            binding.lngLatSwitch.isEnabled = shouldEnable
            binding.lngLatSwitch.isFocusable = shouldEnable
        }
    }

    override fun provideApp(): Context {
        return applicationContext
    }

    /**
     * Runs on every return, including back from the language picker. With a secondary dialect set,
     * this shows its displayed language code. If SECONDARY_ADDRESS is selected, unchecking every
     * button and re-checking it makes the secondary listener recompute the label with the new
     * dialect. Without a dialect, nothing here changes.
     */
    override fun onResume() {
        super.onResume()
        val secondaryLanguage: W3wSDKDialect? = W3wSDKModel.secondaryDialect
        if (secondaryLanguage != null) {
            binding.secondaryThreeWordAddressDefaultLanguage.text =
                W3wLocaleUtils.getDisplayedLanguageCode(secondaryLanguage.languageCode)
            binding.secondaryThreeWordAddressDefaultLanguage.visibility = View.VISIBLE

            // Re-select the secondary address option so its details are refreshed.
            if (selectedOption == DisplaySettingsOption.SECONDARY_ADDRESS) {
                disableAllRadioButtons()
                setSelectedValue()
                checkEnableLngLatSwitch()
            }
        }
    }

    companion object {

        /**
         * Read in onCreate; when true, runTextColorAnim highlights the secondary-address option.
         */
        const val SHOULD_HIGHLIGHT_STATE_EXTRA =
            "DisplaySettingsActivity.SHOULD_HIGHLIGHT_STATE_EXTRA"

        /**
         * Builds the Intent with the keys that onCreate and handleRadioButtonSelected read. The
         * coordinates are nullable; a missing value reaches handleRadioButtonSelected as 0.0
         * through getDoubleExtra's default.
         */
        fun startActivity(
            context: Context,
            selectedThreeWordAddress: String?,
            latitude: Double?,
            longitude: Double?,
            shouldHighlightState: Boolean = false
        ) {
            val intent = Intent(context, DisplaySettingsActivity::class.java)
            intent.putExtra(
                "EXTRA_SELECTED_THREE_WORD_ADDRESS",
                selectedThreeWordAddress
            )
            intent.putExtra("EXTRA_SELECTED_ADDRESS_LAT", latitude)
            intent.putExtra("EXTRA_SELECTED_ADDRESS_LNG", longitude)
            intent.putExtra(SHOULD_HIGHLIGHT_STATE_EXTRA, shouldHighlightState)
            context.startActivity(intent)
        }
    }
}
