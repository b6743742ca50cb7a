package com.elnevia.components.compose.maps

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.elnevia.core.datasource.text.W3WTextDataSource

/**
 * Rather than creating your manager by simply calling the [W3WMapManager] constructor,
 * we recommend using this composable function, which takes care of the state saving upon
 * configuration changes.
 *
 * @param key An optional key that will be passed to [rememberSaveable].
 * It's important to provide a key if you're using [W3WMapManager] multiple times within the same
 * composable, as otherwise the manager's state could get mixed up between the different instances.
 * @param mapProvider The map provider that the map function works with.
 * This will determine the type of map that the map function works with internally
 * and must be one of the supported map providers.
 * @param textDataSource The data source that turns words into squares, kept across configuration changes.
 * @param init A function for setting up the manager before the initial recomposition.
 * @return The [W3WMapManager] corresponding to the selected [key] and [mapProvider]
 *
 * @see rememberSaveable
 */
@Composable
fun rememberW3WMapManager(
    key: String? = null,
    mapProvider: MapProvider,
    textDataSource: W3WTextDataSource? = null,
    init: W3WMapManager.() -> Unit = {}
): W3WMapManager {
    // The factory only runs when nothing was saved, so init is not re-applied to a manager
    // restored by the saver after a configuration change.
    return rememberSaveable(saver = W3WMapManager.saver(textDataSource), key = key) {
        W3WMapManager(mapProvider, textDataSource).apply(init)
    }
}
