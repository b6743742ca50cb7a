/*
 * Opens a settings screen for one chosen location and hosts a two-destination navigation flow
 * inside it. Callers launch it through the companion helper, which packs the address and
 * coordinates into intent extras. onCreate reads these back into IntentData, using a default for
 * any absent extra, and passes it to the start destination. The top-bar back arrow pops the nav
 * stack and closes the activity only when nothing is left to pop. Both destinations share one
 * SecondaryLanguageResultViewModel.
 */
package com.elnevia.android.feature.settings.elneviaPreferences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.elnevia.android.R
import com.elnevia.android.feature.settings.SettingsViewModel
import com.elnevia.android.feature.settings.languages.secondary.SecondaryLanguageResultViewModel
import com.elnevia.android.feature.settings.languages.secondary.SettingsSecondaryLanguageDestination
import com.elnevia.android.feature.settings.languages.secondary.secondaryLanguageScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ElneviaPreferencesActivity : Hilt_ElneviaPreferencesActivity() {

    companion object {
        /**
         * This key is written by startActivity but is not read anywhere in this class.
         */
        const val SHOULD_HIGHLIGHT_STATE_EXTRA =
            "DisplaySettingsActivity.SHOULD_HIGHLIGHT_STATE_EXTRA"
        /**
         * A null address or coordinate is still stored under its key. On the read side it then
         * resolves to the fallback: an empty string or 0.0.
         */
        fun startActivity(
            context: Context,
            selectedThreeWordAddress: String?,
            latitude: Double?,
            longitude: Double?,
            shouldHighlightState: Boolean = false
        ) {
            val intent = Intent(context, ElneviaPreferencesActivity::class.java).apply {
                putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", selectedThreeWordAddress)
                putExtra("EXTRA_SELECTED_ADDRESS_LAT", latitude)
                putExtra("EXTRA_SELECTED_ADDRESS_LNG", longitude)
                // When the caller omits the flag, false is stored.
                putExtra(SHOULD_HIGHLIGHT_STATE_EXTRA, shouldHighlightState)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Opt-in needed because TopAppBar and its colour defaults are marked experimental in Material
     * 3.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithTheme {
            // The label and logged-in extras are never set by startActivity. When the activity is
            // launched that way, they resolve to "" and false.
            val intentData = SettingsViewModel.IntentData(
                intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LAT", 0.0) ?: 0.0,
                intent?.getDoubleExtra("EXTRA_SELECTED_ADDRESS_LNG", 0.0) ?: 0.0,
                intent?.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS") ?: "",
                intent?.getStringExtra("EXTRA_SELECTED_LABEL") ?: "",
                intent?.getBooleanExtra("EXTRA_IS_USER_LOGGED_IN", false) ?: false
            )
            // Remembered, so the same controller and back stack survive recomposition. The back
            // arrow and the NavHost must use this one instance.
            val navController = rememberNavController()
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(getString(R.string.settings_three_word)) },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer
                        ),
                        navigationIcon = {
                            IconButton(
                                onClick = {
                                    // Close the screen once there is nothing left to pop
                                    if (!navController.popBackStack()) {
                                        // Sets RESULT_OK with an empty Intent, so a caller waiting
                                        // for a result gets no extras back.
                                        setResult(Activity.RESULT_OK, Intent())
                                        finish()
                                    }
                                },
                                content = {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                                        contentDescription = null
                                    )
                                }
                            )
                        }
                    )
                },
                content = {
                    val secondaryLanguageNavGraphViewModel =
                        hiltViewModel<SecondaryLanguageResultViewModel>()

                    NavHost(
                        navController = navController,
                        startDestination = SettingsElneviaPreferencesDestination(intentData),
                        modifier = Modifier
                            .padding(it)
                            .fillMaxSize(),
                        enterTransition = { fadeIn(animationSpec = tween(500)) },
                        exitTransition = { fadeOut(animationSpec = tween(500)) }
                    ) {
                        // The ViewModel is obtained outside the NavHost, so it is scoped to the
                        // activity rather than a single destination. Passing the same instance to
                        // both screens lets results from the secondary-language screen reach the
                        // preferences screen.
                        elneviaPreferences(secondaryLanguageNavGraphViewModel){
                            // This pushes the secondary-language screen onto the stack, so the
                            // back arrow's first press returns here instead of closing the
                            // activity.
                            navController.navigate(SettingsSecondaryLanguageDestination)
                        }
                        secondaryLanguageScreen(secondaryLanguageNavGraphViewModel)
                    }
                }
            )
        }
    }
}
