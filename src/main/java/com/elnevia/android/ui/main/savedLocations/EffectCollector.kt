/*
 * Turns each pending view-model effect into a one-off UI action on the saved-locations activity,
 * then tells the view model the effect was handled. Null values mean nothing is pending and cause
 * no action.
 */
package com.elnevia.android.ui.main.savedLocations

import com.elnevia.feature.mapview.navigation.createIntent
import com.elnevia.feature.mapview.ui.MapViewActivity
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(private val activity: SavedLocationsActivity) :
    FlowCollector<SavedLocationsViewModel.Effect?> {

    override suspend fun emit(value: SavedLocationsViewModel.Effect?) {
        when (value) {
            is SavedLocationsViewModel.Effect.NavigateToMapView -> {
                // Starts the map-view screen through the activity's registered launcher, using the
                // parameter carried by the effect.
                activity.mapViewContract.launch(MapViewActivity.createIntent(activity, value.param))
                // EffectConsumed is sent only after the action has been started, for both effect
                // kinds.
                activity.viewModel.onIntent(SavedLocationsViewModel.Intent.EffectConsumed)
            }
            is SavedLocationsViewModel.Effect.ShowSavedLocationExceedDialog -> {
                activity.showSavedLocationExceedDialog()
                activity.viewModel.onIntent(SavedLocationsViewModel.Intent.EffectConsumed)
            }
            // No pending effect
            null -> Unit
        }
    }
}
