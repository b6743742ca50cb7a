/*
 * Shows a map settings screen where the user picks a map provider and a normal or satellite style,
 * and each pick is written straight to AppPrefsManager. Picking a provider also stores a change
 * timestamp and expands a bottom sheet over a fading overlay. The sheet's confirm button collapses
 * it and restarts the process after 500 ms. A bottom sheet callback tracks drag state so that a
 * sheet dragged closed also fades the overlay. onCreate injects first, builds the view model, then
 * restores the checked buttons before any listener is attached.
 */
package com.elnevia.android.ui.main.settings.maptype

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMapSettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.android.utils.isChinaApp
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.RestartProcess
import javax.inject.Inject

/**
 * The activity is its own ApplicationProvider and hands out the application context.
 */
class MapSettingsActivity : BaseActivity(), ApplicationProvider {

    lateinit var viewModel: MapTypeViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val prefsManager: AppPrefsManager by lazy {
        AppPrefsManager.getInstance(this)
    }

    private var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Set when a drag starts and cleared on expansion, so a collapse that follows a drag can be
     * told apart from the collapse that the confirm button triggers.
     */
    private var isBottomSheetDragging = false

    private lateinit var binding: ActivityMapSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initViewModel, because viewModelFactory is a lateinit field that
        // only injection fills.
        provideDaggerSubComponent()
        binding = ActivityMapSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        setToolbar()
        // Buttons are checked here before setClickListeners attaches listeners, so restoring saved
        // state sends no analytics and does not expand the sheet.
        setInitialState()
        initBottomSheet()
        setClickListeners()
        setProviderSettingsVisibility()
    }

    private fun setProviderSettingsVisibility() {
        // Only the provider controls are hidden; the stored mapType is left as it is.
        if (!prefsManager.isMapProviderAvailable || isChinaApp()) {
            binding.radioGroup.visibility = View.GONE
            binding.tvMapProvider.visibility = View.GONE
        }
    }

    private fun provideDaggerSubComponent() {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun initViewModel() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(MapTypeViewModel::class.java)
    }

    private fun setToolbar() {
        findViewById<TextView>(R.id.toolbar_title)!!
            .text = getString(R.string.menu_map_settings_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!
            .setOnClickListener { finish() }
    }

    private fun setInitialState() {
        // Any stored value other than the GOOGLE ordinal, MAPBOX included, checks the Mapbox
        // button.
        if (prefsManager.mapType == AppPrefsManager.MapType.GOOGLE.ordinal) {
            binding.googleMapsRadioButton.isChecked = true
        } else {
            binding.mapboxRadioButton.isChecked = true
        }
        if (prefsManager.isNormalMap) {
            binding.normalRadioButton.isChecked = true
        } else {
            binding.satteliteRadioButton.isChecked = true
        }
    }

    private fun initBottomSheet() {
        bottomSheet =
            BottomSheetBehavior.from(binding.mapTypeBottomSheet.mapTypeBottomSheet)
        bottomSheet?.addBottomSheetCallback(mapTypeBottomSheetCallback)
    }

    private fun setClickListeners() {
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.googleMapsRadioButton -> {
                    selectGoogleMaps()
                }
                R.id.mapboxRadioButton -> {
                    selectMapBox()
                }
            }
        }

        // Collapsing goes through changeMapTypeBottomSheetState, so the overlay fades out and
        // accessibility is restored before the delayed restart.
        binding.mapTypeBottomSheet.confirmButton.setOnClickListener {
            changeMapTypeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            //Add a slight delay so that the collapse animation can be finished before process kill
            Handler(Looper.getMainLooper()).postDelayed(
                { RestartProcess.triggerRestart(this@MapSettingsActivity) },
                500
            )
        }

        binding.radioGroupType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.normalRadioButton -> {
                    selectNormalMap()
                }
                R.id.satteliteRadioButton -> {
                    selectSatelliteMap()
                }
            }
        }
    }

    private fun selectNormalMap() {
        AnalyticsEventsFactory.getInstance().normalMapPrefSelectedEvent()
        prefsManager.isNormalMap = true
    }

    private fun selectSatelliteMap() {
        AnalyticsEventsFactory.getInstance().satelliteMapPrefSelectedEvent()
        prefsManager.isNormalMap = false
    }

    private fun selectGoogleMaps() {
        viewModel.logMapProvider("google maps")
        prefsManager.mapType = AppPrefsManager.MapType.GOOGLE.ordinal
        // Stored in whole seconds, for example 12345678 ms becomes 12345.
        prefsManager.changeDateTimeStamp = System.currentTimeMillis() / 1000
        changeMapTypeBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun selectMapBox() {
        viewModel.logMapProvider("mapbox")
        prefsManager.mapType = AppPrefsManager.MapType.MAPBOX.ordinal
        prefsManager.changeDateTimeStamp = System.currentTimeMillis() / 1000
        changeMapTypeBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Only STATE_EXPANDED shows the overlay and hides the screen from accessibility; every other
     * state fades the overlay and makes the screen accessible again.
     */
    private fun changeMapTypeBottomSheetState(state: Int) {
        changeOverlayVisibility(state == BottomSheetBehavior.STATE_EXPANDED)
        toggleAccessibility(state != BottomSheetBehavior.STATE_EXPANDED)
        bottomSheet?.state = state
    }

    /**
     * States other than dragging, expanded and collapsed are ignored.
     */
    private fun handleBottomSheetState(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                isBottomSheetDragging = true
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.mapTypeBottomSheet.infoTextView.requestAccessibilityFocus()
                isBottomSheetDragging = false
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // A collapse by drag does not pass through changeMapTypeBottomSheetState, so the
                // overlay is faded here instead.
                if (isBottomSheetDragging) {
                    changeOverlayVisibility(false)
                }
            }
        }
    }

    private fun changeOverlayVisibility(isVisible: Boolean) {
        // The start alpha is set explicitly, so every animation runs the full range: showing goes
        // from 0 to 1 over 200 ms, and hiding goes from 1 to 0.
        val fromAlpha = if (isVisible) 0f else 1f
        val toAlpha = if (isVisible) 1f else 0f
        binding.overlayView.alpha = fromAlpha
        binding.overlayView.animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(200)
            .alpha(toAlpha)
            .start()
    }

    /**
     * NO_HIDE_DESCENDANTS hides the root layout and all of its children from accessibility
     * services while the sheet is open.
     */
    private fun toggleAccessibility(enabled: Boolean) {
        if (enabled) {
            binding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            binding.rootLayout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    override fun onDestroy() {
        // The callback is removed so the behavior holds no reference to this activity after
        // destruction.
        bottomSheet?.removeBottomSheetCallback(mapTypeBottomSheetCallback)
        super.onDestroy()
    }

    override fun provideApp(): Context {
        return applicationContext
    }

    /**
     * Property initializers run at construction, so this field is set before onCreate registers it
     * in initBottomSheet.
     */
    private val mapTypeBottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            handleBottomSheetState(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // no-op
        }
    }
}
