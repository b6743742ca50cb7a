/*
 * Reads the Airship channel id fresh on every access; it is null when Airship has none.
 */
package com.elnevia.analytics.main

import com.urbanairship.Airship
import javax.inject.Inject

class AirshipChannelIdProvider @Inject constructor() {
    val channelId: String?
        get() = Airship.channel.id
}
