/*
 * Finds installed activities that accept a geo: view intent, wraps each one as a GeoAppInfo and
 * orders them by freeNavAppOrderMap. loadGeoNavigationApps reads the package and label from each
 * ResolveInfo and calls loadAppIcon for every app that is not Compass. loadAppIcon tries three
 * icon sources in turn and falls back to a light gray ColorDrawable, so it returns a Drawable even
 * when every lookup throws.
 */
package com.elnevia.android.ui.main.navigate

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

import com.elnevia.android.R
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.navigate.model.GeoAppInfoIcon
import com.elnevia.core.designsystem.utils.UiText

/**
 * Queries for all apps that handle `geo:` URIs and returns them ordered by
 * [freeNavAppOrderMap], with unlisted apps placed last.
 */
fun loadGeoNavigationApps(context: Context): List<GeoAppInfo> {
    // The coordinates only shape a probe intent; what matters is which activities match it.
    val geoUri = Uri.parse("geo:0,0")
    val intent = Intent(Intent.ACTION_VIEW, geoUri)
    val pm = context.packageManager
    // An empty query result gives an empty list. sortedBy is stable, so unlisted apps keep their
    // query order after the listed ones. For example, com.waze, com.google.android.apps.maps and
    // com.elnevia.android get keys MAX_VALUE, 2 and 0, so they sort as Compass, Google Maps, Waze.
    return pm.queryIntentActivities(intent, 0).map { resolveInfo ->
        val packageName = resolveInfo.activityInfo.packageName
        // This is a prefix match, so "com.elnevia.android.beta" also gets the Compass title and
        // icon.
        val isCompass = packageName.startsWith(COMPASS_PACKAGE_NAME)
        GeoAppInfo(
            name = if (isCompass) {
                UiText.StringResource(R.string.compass_infoPanelTitle)
            } else {
                // loadLabel returns a CharSequence; toString fixes it as plain text inside
                // DynamicString.
                UiText.DynamicString(resolveInfo.loadLabel(pm).toString())
            },
            packageName = packageName,
            icon = if (isCompass) {
                GeoAppInfoIcon.Resource(R.drawable.ic_compass)
            } else {
                // Only apps without the Compass prefix reach the per-package icon lookup.
                GeoAppInfoIcon.Drawable(loadAppIcon(context, pm, resolveInfo, packageName))
            },
        )
    }.sortedBy { freeNavAppOrderMap[it.packageName] ?: Int.MAX_VALUE }
}

/**
 * Loads the launcher icon for an app, handling adaptive icons (API 26+) by
 * rendering them to a bitmap.
 */
fun loadAppIcon(
    context: Context,
    pm: PackageManager,
    resolveInfo: ResolveInfo,
    packageName: String,
): Drawable {
    // Each recoverCatching stage runs only if the stage before it threw. getOrNull turns a final
    // failure into null, which becomes a light gray fill.
    return runCatching {
        val appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val appResources = pm.getResourcesForApplication(appInfo)
        val drawable = appResources.getDrawable(appInfo.icon, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is AdaptiveIconDrawable) {
            val sizeDp = 108f
            val density = context.resources.displayMetrics.density
            // Example: at density 2.75, 108 dp becomes a 297 by 297 px bitmap.
            val sizePx = (sizeDp * density).toInt()
            val output = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            // Bounds are set before drawing. The background is drawn first so the foreground
            // paints over it, and a null layer is skipped.
            drawable.setBounds(0, 0, sizePx, sizePx)
            drawable.background?.draw(canvas)
            drawable.foreground?.draw(canvas)
            BitmapDrawable(context.resources, output)
        } else {
            // Non-adaptive drawables, and every drawable below API 26, are returned as loaded.
            drawable
        }
    }.recoverCatching {
        // Fallback: standard icon resolution
        pm.getApplicationIcon(packageName)
    }.recoverCatching {
        // Last resort: activity icon
        resolveInfo.activityInfo.loadIcon(pm)
    }.getOrNull() ?: ColorDrawable(Color.LTGRAY)
}
