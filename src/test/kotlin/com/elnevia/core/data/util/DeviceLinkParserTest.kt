/*
 * Checks the two deep-link parsers on sample links: a complete link yields a parameters object
 * built from its query values, and a link missing a required value yields null.
 */
package com.elnevia.core.data.util

import android.app.Application
import android.net.Uri
import com.elnevia.core.model.AutomotiveParams
import com.elnevia.core.model.AutomotiveType
import com.elnevia.core.model.WearableParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The links a car or a watch shows as a QR code to be connected to the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DeviceLinkParserTest {

    @Test
    fun carLinkGivesTheDeviceCodeAndTheCar() {
        // The link's host gas_login shows up as AutomotiveType.GAS in the result, alongside the
        // id, make, model and oem values.
        val params = AutomotiveDeepLinkParser.parseOrNull(
            Uri.parse("elnevia://gas_login?id=K7Q2&make=Volvo&model=XC40&oem=volvo")
        )
        assertEquals(AutomotiveParams("K7Q2", "Volvo", "XC40", "volvo", AutomotiveType.GAS), params)
    }

    @Test
    fun carLinkWithoutIdIsRejected() {
        assertNull(AutomotiveDeepLinkParser.parseOrNull(Uri.parse("elnevia://aaos_login?make=Volvo")))
    }

    @Test
    fun watchLinkNeedsIdAndPlatform() {
        // The platform value comes back upper-cased and the make as given; the last field is null
        // because the link sets nothing for it.
        assertEquals(
            WearableParams("W1", "GARMIN", "Garmin", null),
            WearablesDeepLinkParser.parseOrNull(Uri.parse("elnevia://wearables_login?id=W1&platform=garmin&make=Garmin"))
        )
        // The same link without platform is refused even though the id is present.
        assertNull(WearablesDeepLinkParser.parseOrNull(Uri.parse("elnevia://wearables_login?id=W1")))
    }
}
