/*
 * Turns banner ad sizes into width-x-height labels, for example 320 by 50 gives "320x50".
 */
package com.elnevia.feature.ads.core

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize

fun AdSize.label(): String = "${width}x${height}"

fun List<AdSize>.labels(): List<String> = map { it.label() }
