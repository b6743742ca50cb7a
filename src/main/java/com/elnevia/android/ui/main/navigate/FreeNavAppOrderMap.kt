package com.elnevia.android.ui.main.navigate

import com.elnevia.android.R
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.navigate.model.GeoAppInfoIcon
import com.elnevia.core.designsystem.utils.UiText

/**
 * Map of free navigation apps to their position in the ordered list.
 * Apps in this map will be shown first in this exact order.
 */
internal val freeNavAppOrderMap = mapOf(
    COMPASS_PACKAGE_NAME to 0,
    "com.elnevia.android.beta" to 1,
    "com.google.android.apps.maps" to 2,
    "net.daum.android.map" to 3,
    "com.skt.tmap.ku" to 4,
    "com.autonavi.minimap" to 5,
)

/** Sample navigation apps shown as locked entries. */
internal val sampleLockedApps = listOf(
    GeoAppInfo(name = UiText.DynamicString("Waze"), packageName = "com.waze", icon = GeoAppInfoIcon.Resource(R.drawable.ic_app_waze)),
    GeoAppInfo(name = UiText.DynamicString("Uber"), packageName = "com.ubercab", icon = GeoAppInfoIcon.Resource(R.drawable.ic_app_uber)),
    GeoAppInfo(name = UiText.DynamicString("Copilot"), packageName = "com.alk.copilot.mapviewer", icon = GeoAppInfoIcon.Resource(R.drawable.ic_app_copilot)),
    GeoAppInfo(name = UiText.DynamicString("Citymapper"), packageName = "com.citymapper.app.release", icon = GeoAppInfoIcon.Resource(R.drawable.ic_app_citymapper)),
)

/** The package name of the elnevia Compass navigation app. */
internal const val COMPASS_PACKAGE_NAME = "com.elnevia.android"
