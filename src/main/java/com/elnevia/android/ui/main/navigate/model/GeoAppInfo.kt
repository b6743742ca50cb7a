/*
 * Bundles a UiText name, a package name string and an icon into one value.
 */
package com.elnevia.android.ui.main.navigate.model

import com.elnevia.core.designsystem.utils.UiText

data class GeoAppInfo(
    val name: UiText,
    val packageName: String,
    val icon: GeoAppInfoIcon
)
