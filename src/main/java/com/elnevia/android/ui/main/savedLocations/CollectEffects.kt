/*
 * Suspends while passing each effect the view model emits to an EffectCollector bound to this
 * activity.
 */
package com.elnevia.android.ui.main.savedLocations

internal suspend fun SavedLocationsActivity.collectEffects() {
    viewModel.effect.collect(EffectCollector(this))
}
