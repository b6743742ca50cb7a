package com.elnevia.android.feature.settings

import android.os.Bundle
import com.elnevia.feature.ads.core.W3WAdsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsActivity : BaseComposeActivity() {
    companion object {
        const val PARAM_NAME = "/{intentData}"
        const val EXTRA_APP_VERSION_NAME = "EXTRA_APP_VERSION_NAME"
        const val EXTRA_APP_VERSION_CODE = "EXTRA_APP_VERSION_CODE"
    }

    @Inject
    lateinit var adsManager: W3WAdsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects adsManager during super.onCreate, so it is usable only after this call.
        super.onCreate(savedInstanceState)
        val intentData = handleIntentData()

        setContentWithTheme {
            SettingsNavigation(
                intentData = intentData,
                onOpenPrivacyOption = {
                    adsManager.showPrivacyOptionsForm(this)
                },
                onOpenAdInspector = {
                    adsManager.openAdInspector()
                },
                onNavigateBack = { finish() }
            )
        }
    }

    /**
     * Missing extras fall back to 0.0, "" and false, so an absent coordinate reads the same as a
     * real zero.
     */
    private fun handleIntentData(): SettingsViewModel.IntentData {
        val latitude = intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0) ?: 0.0
        val longitude = intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0) ?: 0.0
        // coordinates takes the three-word-address extra, and words takes the label extra.
        val coordinates = intent?.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS") ?: ""
        val words = intent?.getStringExtra("EXTRA_SELECTED_LABEL") ?: ""
        val isUserLoggedIn = intent?.getBooleanExtra("EXTRA_IS_USER_LOGGED_IN", false) ?: false
        val appVersionName = intent?.getStringExtra(EXTRA_APP_VERSION_NAME) ?: ""
        // Null only when there is no intent; a missing extra gives 0.
        val appVersionCode: Int? = intent?.getIntExtra(EXTRA_APP_VERSION_CODE, 0)
        return SettingsViewModel.IntentData(
            latitude,
            longitude,
            coordinates,
            words,
            isUserLoggedIn,
            appVersionName,
            appVersionCode
        )
    }

}
