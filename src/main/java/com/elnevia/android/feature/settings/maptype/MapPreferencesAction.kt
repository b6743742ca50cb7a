/*
 * The events that the map preferences screen sends to the view model's onAction. ConsumeEffect is
 * sent once a one-shot effect has been handled.
 */
package com.elnevia.android.feature.settings.maptype

import com.elnevia.preferences.AppPrefsManager

sealed interface MapPreferencesAction {
    data class ChangeMapProvider(val mapProvider: AppPrefsManager.MapType) : MapPreferencesAction
    data class ChangeNormalMap(val isNormalMap: Boolean) : MapPreferencesAction
    data object OnMapboxPurchase : MapPreferencesAction
    data object ConsumeEffect : MapPreferencesAction
}
