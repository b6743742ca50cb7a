@file:JvmName("MobileDeviceClassProviderKt")

package com.elnevia.feature.ads.policy

// A width of 0 means the smallest screen width is undefined.
fun mobileDeviceClass(
    smallestScreenWidthDp: Int,
): MobileDeviceClass? =
    when {
        smallestScreenWidthDp == 0 -> null
        // 600dp is the boundary: 599 gives PHONE, 600 gives TABLET.
        smallestScreenWidthDp >= 600 -> MobileDeviceClass.TABLET
        else -> MobileDeviceClass.PHONE
    }
