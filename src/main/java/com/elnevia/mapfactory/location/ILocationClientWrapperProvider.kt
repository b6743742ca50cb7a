/*
 * Declares how to obtain a LocationClientWrapper from an Android Context, so callers depend on
 * this interface rather than on a concrete class.
 */
package com.elnevia.mapfactory.location

import android.content.Context
import com.elnevia.mapconnector.wrappers.LocationClientWrapper

interface ILocationClientWrapperProvider {
    fun getLocationClientWrapper(context: Context): LocationClientWrapper
}
