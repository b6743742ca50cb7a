package com.elnevia.analytics.main

import android.app.Application
import com.urbanairship.Airship
import com.urbanairship.json.JsonValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's analytics as the screens call it: each event goes to Firebase, Mixpanel and Airship. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AnalyticsEventsTest {

    @Test
    fun anEmptySelectionReachesAirshipAsAnEmptyList() {
        AnalyticsEventsImpl().ocrShareSelected(emptyList())

        val event = Airship.analytics.events.last()
        assertEquals("ocr_select_share", event.eventName)
        assertEquals(JsonValue.wrapOpt(emptyList<String>()), event.properties["three_word_address"])
    }
}
