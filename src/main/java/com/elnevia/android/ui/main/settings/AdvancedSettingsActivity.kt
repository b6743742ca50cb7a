/*
 * Settings menu screen that injects its dependencies and reads the selected coordinates, label and
 * login state from its launch intent. Each row's click handler calls a private open method that
 * starts the matching settings screen, and some of these pass the stored location along. A touch
 * listener on the version label counts taps within a time window. The third tap shows the SDK and
 * data versions, and the tenth copies push tokens to the clipboard and resets the count. The
 * accessibility row and its divider are hidden unless the prefs report a TTS locale.
 */
package com.elnevia.android.ui.main.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityAdvancedSettingsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.settings.accessibility.AccessibilitySettingsActivity
import com.elnevia.android.ui.main.settings.darkmode.DarkModeSettingsActivity
import com.elnevia.android.ui.main.settings.debug.DebugSettingsActivity
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity
import com.elnevia.android.ui.main.settings.language.LanguageSettingsActivity
import com.elnevia.android.ui.main.settings.distance.DistanceSettingsActivity
import com.elnevia.android.ui.main.settings.maptype.MapSettingsActivity
import com.elnevia.android.ui.main.settings.notification.NotificationsSettingsActivity
import com.elnevia.android.ui.main.settings.photo.PhotosSettingsActivity
import com.elnevia.android.ui.main.settings.search.SearchSettingsActivity
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.android.utils.settingsmodule.SettingsModuleUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import com.elnevia.sharingsettings.language.invalidate.LanguageInvalidatorActivity
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class AdvancedSettingsActivity : BaseActivity(), ApplicationProvider {

    @Inject
    lateinit var settingsModule: SettingsModuleInterface

    @Inject
    lateinit var clipboardUtils: ClipboardUtils

    @Inject
    lateinit var sdkInterface: SdkInterface

    @Inject
    lateinit var prefsManager: AppPrefsManager

    /**
     * Time of the first tap in the current burst; 0 means no burst has begun yet.
     */
    private var startTime: Long = 0
    /**
     * Taps counted since startTime. It restarts at 1 with each new burst and is set to 0 after the
     * tenth tap.
     */
    private var count = 0
    /**
     * onCreate assigns these from getDoubleExtra, which yields 0.0 when the extra is absent. From
     * then on they hold a value, so openShareSettings takes its first branch.
     */
    private var selectedAddressLat: Double? = null
    private var selectedAddressLng: Double? = null
    private var label: String? = null
    private var isUserLoggedIn: Boolean = false

    private lateinit var binding: ActivityAdvancedSettingsBinding

    private val versionLabelListener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.performClick()
                val currentTime = System.currentTimeMillis()
                // The window is measured from the first tap of the burst, not the latest one. For
                // example, taps at 0, 1000 and 2000 ms reach count 3 and show the versions. A tap
                // at 6000 ms then starts over at 1.
                if (this.startTime != 0L && currentTime - this.startTime <= 5000) {
                    this.count++
                } else {
                    this.startTime = currentTime
                    this.count = 1
                }

                if (this.count == 3) {
                    Toast.makeText(
                        this,
                        "SDK Version: ${sdkInterface.getSDKVersion()}" + "\nData Version: ${sdkInterface.getDataVersion()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (this.count == 10) {
                    Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_SHORT).show()
                    val firebaseToken = prefsManager.firebaseToken
                    val airshipId = prefsManager.registrationToken
                    // The toast appears on every tenth tap, but text is copied only when both
                    // tokens are present.
                    if (firebaseToken != null && airshipId != null) {
                        clipboardUtils.copyTextToClipboard("Firebase token: $firebaseToken" + "\n\nAirship token: $airshipId")
                    }
                    // After this reset, the next tap counts as 1 whether or not it falls inside
                    // the old window.
                    this.count = 0
                }
                // Down events are consumed here; every other action returns false and is left to
                // the view.
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the lateinit fields are set before setAccessibilityView and the
        // tap listener read them. Reading them earlier would throw
        // UninitializedPropertyAccessException.
        DaggerGeneralComponent.builder().plus(AppInjectHelper.provideSubComponent(this)).build()
            .inject(this)

        fixSamsungDarkModeIssue()
        super.onCreate(savedInstanceState)

        binding = ActivityAdvancedSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras fall back to 0.0 and false. The label stays null when its extra is
        // absent.
        selectedAddressLat = intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0)
        selectedAddressLng = intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0)
        label = intent.getStringExtra("EXTRA_SELECTED_LABEL")
        isUserLoggedIn = intent.getBooleanExtra("EXTRA_IS_USER_LOGGED_IN", false)

        // The !! makes onCreate throw at once if the layout lacks the toolbar title or back icon.
        findViewById<TextView>(R.id.toolbar_title)!!.text = getString(R.string.menu_settings)
        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            finish()
        }

        // Both helpers use binding, so they must run after it is assigned above.
        setVersionName()
        setAccessibilityView()

        binding.languageSettingsView.setOnClickListener { openLanguageSettings() }
        binding.displaySettingsView.setOnClickListener { openDisplaySettings() }
        binding.shareSettingsView.setOnClickListener { openShareSettings() }
        binding.photosView.setOnClickListener { openPhotosSettings() }
        binding.distanceView.setOnClickListener { openDistanceSettings() }
        binding.defaultMapView.setOnClickListener { openDefaultMapTypeSettings() }
        binding.notificationsView.setOnClickListener { openNotificationsSettings() }
        binding.darkModeView.setOnClickListener { openDarkModeSettings() }
        binding.searchSettingsView.setOnClickListener { openSearchSettings() }
        binding.debugTypeView.setOnClickListener { openDebugSettings() }
        binding.accessibilitySettingsView.setOnClickListener { openAccessibilitySettings() }

        binding.versionLabel.setOnTouchListener(versionLabelListener)
    }

    private fun openLanguageInvalidator(view: View) {
        startActivity(Intent(this, LanguageInvalidatorActivity::class.java))
    }

    /**
     * Returns the application context rather than this activity.
     */
    override fun provideApp() = this.applicationContext

    @SuppressLint("SetTextI18n")
    private fun setVersionName() {
        binding.versionLabel.text = "v4.32"
    }

    /**
     * Logs the analytics event and prepares the settings module, then launches with the
     * coordinates and EXTRA_SELECTED_THREE_WORD_ADDRESS copied from this screen's own launch
     * intent.
     */
    private fun openLanguageSettings() {
        AnalyticsEventsFactory.getInstance().logEvent("menu_language")
        SettingsModuleUtils.getInstance().setupLanguageActivity()
        val intent = Intent(this, LanguageSettingsActivity::class.java)
        intent.putExtra("EXTRA_IS_SETTINGS", true)
        intent.putExtra("EXTRA_SELECTED_ADDRESS_LAT", selectedAddressLat)
        intent.putExtra("EXTRA_SELECTED_ADDRESS_LNG", selectedAddressLng)
        // this.intent is needed because the local intent declared above shadows the activity's
        // property.
        intent.putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", this.intent.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openDisplaySettings() {
        // No local shadows it here, so intent is this activity's launch intent.
        DisplaySettingsActivity.startActivity(this, intent.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS"),
            selectedAddressLat, selectedAddressLng)
    }

    private fun openShareSettings() {
        SettingsModuleUtils.getInstance().setupSharingSettingsActivity()
        // The !! after the null check is needed because Kotlin does not smart-cast mutable
        // properties. With coordinates present, the label and login state go along too; otherwise
        // the sharing screen opens without arguments.
        if (selectedAddressLat != null && selectedAddressLng != null) {
            settingsModule.startSharingSettingsActivity(selectedAddressLat!!,
                selectedAddressLng!!, label, isUserLoggedIn)
        } else {
            settingsModule.startSharingSettingsActivity()
        }
    }

    private fun openPhotosSettings() {
        startActivity(Intent(this, PhotosSettingsActivity::class.java))
    }

    private fun openDistanceSettings() {
        startActivity(Intent(this, DistanceSettingsActivity::class.java))
    }

    private fun openDefaultMapTypeSettings() {
        startActivity(Intent(this, MapSettingsActivity::class.java))
    }

    private fun openNotificationsSettings() {
        startActivity(Intent(this, NotificationsSettingsActivity::class.java))
    }

    private fun openDarkModeSettings() {
        startActivity(Intent(this, DarkModeSettingsActivity::class.java))
    }

    private fun openSearchSettings() {
        startActivity(Intent(this, SearchSettingsActivity::class.java))
    }

    private fun openDebugSettings() {
        startActivity(Intent(this, DebugSettingsActivity::class.java))
    }

    private fun openAccessibilitySettings() {
        startActivity(Intent(this, AccessibilitySettingsActivity::class.java))
    }

    private fun setAccessibilityView() {
        // Any value other than true hides the row and its divider together, so no stray divider is
        // left behind.
        when (prefsManager.isTTSLocaleAvailable) {
            true -> {}
            else -> {
                binding.accessibilitySettingsView.visibility = View.GONE
                binding.accessibilityDivider.visibility = View.GONE
            }
        }
    }
}
