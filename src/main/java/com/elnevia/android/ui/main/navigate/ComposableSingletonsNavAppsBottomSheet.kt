/*
 * Builds three fixed SheetContent screens, each kept as a composable lambda in an object so every
 * reference reuses the same instance. They differ in list size and demoMode: seven sample apps,
 * two apps, and nine identical entries with demoMode on. All callbacks are empty lambdas, so
 * selecting an app, opening premium info or getting an app does nothing. Icons are solid
 * ColorDrawable fills, so rendering needs no package lookup or resource loading.
 */
package com.elnevia.android.ui.main.navigate

import android.graphics.drawable.ColorDrawable

import androidx.compose.runtime.Composable

import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.navigate.model.GeoAppInfoIcon
import com.elnevia.core.designsystem.utils.UiText

@Suppress("ktlintStandardFunctionName")
internal object `ComposableSingletons$NavAppsBottomSheetKt` {
    /**
     * Seven entries with several colors repeated. Each hex ARGB literal is above Int.MAX_VALUE, so
     * Kotlin types it as Long. toInt() keeps the low 32 bits, which gives a negative Int with the
     * same bit pattern, the Int form that ColorDrawable takes.
     */
    internal val `lambda$-1994223112`: @Composable () -> Unit =
        {
            SheetContent(
                demoMode = false,
                apps =
                    listOf(
                        GeoAppInfo(
                            name = UiText.DynamicString("Compass"),
                            packageName = "com.elnevia.android",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xffff0000.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("Google Map"),
                            packageName = "com.google.android.apps.maps",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xff0000ff.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("NetDaumAndroidMap"),
                            packageName = "net.daum.android.map",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xff00ff00.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("Map 1"),
                            packageName = "com.map1",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xff00ff00.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("Map 2"),
                            packageName = "com.map2",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xff0000ff.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("Map 3"),
                            packageName = "com.map3",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xffffff00.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("Map 4"),
                            packageName = "com.map4",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xffff0000.toInt())),
                        ),
                    ),
                onAppSelected = {},
                onPremiumInfoClick = {},
                onGetApp = {},
            )
        }

    /**
     * Repeats the first two entries of the longer list, giving a two-app sheet with demoMode off.
     */
    internal val `lambda$1915039798`: @Composable () -> Unit =
        {
            SheetContent(
                demoMode = false,
                apps =
                    listOf(
                        GeoAppInfo(
                            name = UiText.DynamicString("Compass"),
                            packageName = "com.elnevia.android",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xffff0000.toInt())),
                        ),
                        GeoAppInfo(
                            name = UiText.DynamicString("Google Map"),
                            packageName = "com.google.android.apps.maps",
                            icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xff0000ff.toInt())),
                        ),
                    ),
                onAppSelected = {},
                onPremiumInfoClick = {},
                onGetApp = {},
            )
        }

    /**
     * demoMode is on here. List(9) runs its initializer once per index, so each entry gets its own
     * GeoAppInfo and ColorDrawable. All nine share the name and packageName "com.google.map", so
     * anything keyed by package name sees duplicates.
     */
    internal val `lambda$587514253`: @Composable () -> Unit =
        {
            SheetContent(
                demoMode = true,
                apps = List(9) { GeoAppInfo(name = UiText.DynamicString("Google Map"), packageName = "com.google.map", icon = GeoAppInfoIcon.Drawable(icon = ColorDrawable(0xffcccccc.toInt()))) },
                onAppSelected = {},
                onPremiumInfoClick = {},
                onGetApp = {},
            )
        }
}
