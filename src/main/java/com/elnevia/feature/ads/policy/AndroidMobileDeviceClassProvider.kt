/*
 * Looks up the device class by passing the smallest screen width in dp, from the application
 * context's current configuration, to mobileDeviceClass; the result may be null.
 */
package com.elnevia.feature.ads.policy

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidMobileDeviceClassProvider @Inject constructor(
    @param:ApplicationContext private val context: Context
) : MobileDeviceClassProvider {
    override fun deviceClass(): MobileDeviceClass? =
        mobileDeviceClass(context.resources.configuration.smallestScreenWidthDp)
}
