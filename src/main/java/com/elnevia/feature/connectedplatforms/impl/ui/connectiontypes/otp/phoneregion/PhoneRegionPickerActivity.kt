package com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.phoneregion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity for selecting a phone region.
 */
@AndroidEntryPoint
class PhoneRegionPickerActivity : Hilt_PhoneRegionPickerActivity() {

    /**
     * viewModels() scopes the view model to this activity, so state survives configuration
     * changes.
     */
    private val viewModel: PhoneRegionPickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentWithTheme {
            // Collecting inside composition redraws the screen on each state emission.
            val uiState = viewModel.state.collectAsState().value
            
            // Back only calls finish(), leaving the default RESULT_CANCELED with no data, so
            // getSelectedRegion is never reached with a region.
            PhoneRegionScreen(
                state = uiState,
                onRegionSelected = { region -> finishWithResult(region) },
                onBackClick = { finish() },
                onSearchQueryChanged = { query -> viewModel.searchRegions(query) },
                onSearchToggled = { viewModel.activateSearch() },
            )
        }

        // Apply pre-selected region if provided
        val preSelectedRegion = getPreSelectedRegion(intent)
        // The launch intent is kept across recreation, so this pre-selection runs again on every
        // onCreate.
        preSelectedRegion?.let { viewModel.setSelectedRegion(it) }
    }

    private fun finishWithResult(phoneRegion: PhoneRegion) {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_REGION, phoneRegion)
        }
        // RESULT_OK is set only here, after a region is chosen.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        /**
         * The keys stay private so both sides go through createIntent and the getters.
         */
        private const val EXTRA_SELECTED_REGION = "extra_selected_region"
        private const val EXTRA_PRE_SELECTED_REGION = "extra_pre_selected_region"

        /**
         * Creates an intent to launch the phone region picker.
         */
        fun createIntent(context: Context, preSelectedRegion: PhoneRegion? = null): Intent {
            return Intent(context, PhoneRegionPickerActivity::class.java).apply {
                // With null, no extra is added, and getPreSelectedRegion returns null.
                preSelectedRegion?.let { putExtra(EXTRA_PRE_SELECTED_REGION, it) }
            }
        }

        /**
         * Extracts the selected region from the result intent.
         */
        fun getSelectedRegion(intent: Intent): PhoneRegion? {
            // as? gives null when the extra is absent or of another type, instead of throwing.
            return intent.getSerializableExtra(EXTRA_SELECTED_REGION) as? PhoneRegion
        }

        /**
         * Extracts the pre-selected region from the launch intent.
         */
        fun getPreSelectedRegion(intent: Intent): PhoneRegion? {
            return intent.getSerializableExtra(EXTRA_PRE_SELECTED_REGION) as? PhoneRegion
        }
    }
}
