package com.elnevia.android.ui.main

import android.content.Context
import com.elnevia.android.ui.main.navigate.loadGeoNavigationApps
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the installed geo navigation apps for the given [context].
 */
internal class LoadGeoAppsLambda(private val context: Context) :
    suspend CoroutineScope.() -> List<GeoAppInfo> {
    /**
     * The receiver scope is ignored, so the result depends only on the context given at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope): List<GeoAppInfo> = loadGeoNavigationApps(context)
}
