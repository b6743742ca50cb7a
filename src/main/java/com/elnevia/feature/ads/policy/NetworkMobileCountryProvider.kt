package com.elnevia.feature.ads.policy

import android.content.Context
import android.telephony.TelephonyManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Reads the device's network country from [TelephonyManager.getNetworkCountryIso].
 *
 * Returns null when the telephony service is unavailable, the lookup fails, or the
 * value is not a two-letter code.
 */
class NetworkMobileCountryProvider @Inject constructor(
    @ApplicationContext context: Context,
) : MobileCountryProvider {
    /**
     * A safe cast gives null when the service is missing, so later calls return null rather than
     * throwing.
     */
    private val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /**
     * An empty or malformed value fails the length check and yields null. Case is passed through
     * unchanged.
     */
    override fun countryIso2(): String? =
        runCatching { telephony?.networkCountryIso }.getOrNull()?.takeIf { it.length == 2 }
}
