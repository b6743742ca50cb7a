package com.fenrera.resources

import android.os.Build

/**
 * Returns `true` if host device is a SAMSUNG device.
 */
fun isSamsungDevice(): Boolean {
    return isManufacturer(AppConstants.Manufacturer.DEVICE_MANUFACTURER_SAMSUNG)
}

/**
 * Returns `true` if host device is a HUAWEI device.
 */
fun isHuaweiDevice(): Boolean {
    return isManufacturer(AppConstants.Manufacturer.DEVICE_MANUFACTURER_HUAWEI)
}

/**
 * Returns `true` if host device is a SONY device.
 */
fun isSonyDevice(): Boolean {
    return isManufacturer(AppConstants.Manufacturer.DEVICE_MANUFACTURER_SONY)
}

/**
 * Returns `true` if host device is the specified manufacturer.
 */
private fun isManufacturer(manufacturer: String): Boolean {
    // The name is lower-cased first, so any capitalisation matches, and contains accepts any name
    // that includes the constant. The constants must stay lower case.
    return Build.MANUFACTURER.lowercase().contains(manufacturer)
}
