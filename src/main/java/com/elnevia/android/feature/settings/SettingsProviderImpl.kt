/*
 * Implements SettingsProvider by turning a SettingsDestination into an Activity launch. The
 * caller's intentBlock runs on the new Intent before startActivity, so the caller can add extras
 * or flags without knowing the target Activity class.
 */
package com.elnevia.android.feature.settings

import android.content.Context
import android.content.Intent
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesActivity
import com.elnevia.feature.settings.api.SettingsDestination
import com.elnevia.feature.settings.api.SettingsProvider
import javax.inject.Inject

class SettingsProviderImpl @Inject constructor() : SettingsProvider {
    override fun open(
        context: Context,
        destination: SettingsDestination,
        intentBlock: Intent.() -> Unit,
    ) {
        // Only SearchTerritories is handled here, so each new destination needs its own branch.
        when (destination) {
            SettingsDestination.SearchTerritories -> {
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which the caller would have to add through intentBlock.
                context.startActivity(
                    Intent(
                        context,
                        SearchSettingsTerritoriesActivity::class.java,
                    ).apply(intentBlock),
                )
            }
        }
    }
}
