/*
 * Screen for the language of three-word addresses. It shows the code for the SDK's current map
 * language and opens the language selector in primary-address mode. A label on it forwards to
 * display settings. Callers build the launch intent with newIntent, and onCreate reads the address
 * and coordinates back from it. When the settings module reports a light toolbar, the toolbar
 * turns white and the title takes the module's text color.
 */
package com.elnevia.android.ui.main.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityLanguageSettingsBinding
import com.elnevia.android.ui.main.settings.displaySettings.DisplaySettingsActivity
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.utils.W3wLocaleUtils
import com.elnevia.sharingsettings.SettingsModule
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.fenrera.resources.base.BaseActivity

class LanguageSettingsActivity : BaseActivity() {

    companion object {
        /**
         * The address extra is added only when non-null, but both coordinates are always put, even
         * as null. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this
         * screen.
         */
        fun newIntent(context: Context, latitude: Double?, longitude: Double?, threeWordAddress: String?): Intent {
            return Intent(context, LanguageSettingsActivity::class.java).apply {
                threeWordAddress?.let { putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", it) }
                putExtra("EXTRA_SELECTED_ADDRESS_LAT", latitude)
                putExtra("EXTRA_SELECTED_ADDRESS_LNG", longitude)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    private var selectedThreeWordAddress: String? = null

    private lateinit var binding: ActivityLanguageSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title).also {
            it.text = getString(R.string.languages_navigation_title)
        }
        findViewById<ImageView>(R.id.toolbarBackIcon).setOnClickListener {
            finish()
        }

        selectedThreeWordAddress = intent.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS")

        if (SettingsModule.isToolbarLight()) {
            binding.toolbar.setBackgroundResource(R.color.white)
            // A module text color of 0 is treated as unset, and colorPrimary is used instead.
            toolbarTitle.setTextColor(
                if (SettingsModule.getToolbarTextColor() != 0)
                    SettingsModule.getToolbarTextColor() else
                    ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }

        binding.threeWordAddressDefaultLanguage.text = W3wLocaleUtils.getDisplayedLanguageCode(W3wSdk.getInstance().getMapLanguage())

        binding.threeWordAddressLanguageView.setOnClickListener {
            val intent = Intent(this, LanguageSelectorActivity::class.java)
            // The local intent shadows the activity's property here, and the address comes from
            // the field filled in onCreate.
            intent.putExtra(
                "EXTRA_SELECTED_THREE_WORD_ADDRESS",
                selectedThreeWordAddress
            )
            // Puts the selector in the mode for the primary address language.
            intent.putExtra("EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE", true)
            startActivity(intent)
        }

        binding.secondaryLanguageMovedLabel.setOnClickListener {
            AnalyticsEventsFactory.getInstance().logEvent("second_lang_moved_view")
            // intent here is this screen's launch intent. getDoubleExtra yields 0.0 for a
            // coordinate that is missing or was put as null.
            DisplaySettingsActivity.startActivity(this,  selectedThreeWordAddress,
                intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0),
                intent.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0), true)
        }

    }

}
