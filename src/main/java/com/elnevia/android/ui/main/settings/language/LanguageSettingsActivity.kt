/*
 * Screen for choosing the address language. It shows the current map language, opens the language
 * selector in primary-address mode, and links to the preferences screen. newIntent packs the
 * address and coordinates as extras, and onCreate reads them back: the address into a field, and
 * the coordinates only when the secondary-language label is tapped.
 */
package com.elnevia.android.ui.main.settings.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityLanguageSettingsBinding
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesActivity
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.base.BaseActivity

class LanguageSettingsActivity : BaseActivity() {

    /**
     * Stays null when the launching intent carried no address, because newIntent only adds that
     * extra when it is non-null.
     */
    private var selectedThreeWordAddress: String? = null
    private lateinit var binding: ActivityLanguageSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar title is looked up by id and force-unwrapped, so the inflated layout must
        // contain toolbar_title or onCreate throws.
        val titleTextView: TextView = findViewById<TextView>(R.id.toolbar_title)!!
        titleTextView.text = getString(R.string.languages_navigation_title)
        findViewById<ImageView>(R.id.toolbarBackIcon)?.setOnClickListener { finish() }
        selectedThreeWordAddress = intent.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS")

        // A light toolbar gets a white background. SettingsModule.toolbarTextColor is used as the
        // title colour unless it is 0, which falls back to colorPrimary.
        if (SettingsModule.isToolbarLight) {
            binding.toolbar.setBackgroundResource(com.elnevia.sharingsettings.R.color.white)
            titleTextView.setTextColor(
                if (SettingsModule.toolbarTextColor != 0) SettingsModule.toolbarTextColor
                else ContextCompat.getColor(this, com.elnevia.sharingsettings.R.color.colorPrimary)
            )
        }

        // Shows the display form of the SDK's current map language code.
        binding.threeWordAddressDefaultLanguage.text =
            W3wLocaleUtils.getDisplayedLanguageCode(W3wSdk.getInstance().getMapLanguage())
        binding.threeWordAddressLanguageView.setOnClickListener {
            val intent = Intent(this, LanguageSelectorActivity::class.java)
            intent.putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", selectedThreeWordAddress)
            // The true flag opens the selector for the primary address language, passing along the
            // address this screen received.
            intent.putExtra("EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE", true)
            startActivity(intent)
        }
        binding.secondaryLanguageMovedLabel.setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("second_lang_moved_view")
            // Here intent is the activity's launch intent, not the local one from the other
            // listener. Missing or null coordinates are read as 0.0.
            ElneviaPreferencesActivity.startActivity(
                this,
                selectedThreeWordAddress,
                intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0),
                intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0),
                true
            )
        }
    }

    companion object {

        /**
         * Builds the launch intent. Latitude and longitude are always put, even when null, and
         * getDoubleExtra later yields 0.0 for them.
         */
        fun newIntent(
            context: Context,
            latitude: Double?,
            longitude: Double?,
            threeWordAddress: String?
        ): Intent {
            return Intent(context, LanguageSettingsActivity::class.java).apply {
                threeWordAddress?.let { putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", it) }
                putExtra("EXTRA_SELECTED_ADDRESS_LAT", latitude)
                putExtra("EXTRA_SELECTED_ADDRESS_LNG", longitude)
                // NEW_TASK lets callers start this screen from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
