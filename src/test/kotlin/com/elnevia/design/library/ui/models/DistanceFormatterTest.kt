/*
 * Checks formatDistance for each unit setting, with separator options taken from
 * distanceSeparatorsOf. Inputs are kilometres, as the expected strings show: 0.85 becomes 850 m,
 * and 2.5 stays 2,5 km with the option's decimal comma.
 */
package com.elnevia.design.library.ui.models

import com.elnevia.core.designsystem.utils.distanceSeparatorsOf
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Distances to a square as the lists show them: the unit system and the separator option the
 * user chose in the distance settings.
 */
class DistanceFormatterTest {

    @Test
    fun metricWithSpaceThousandsAndCommaDecimals() {
        val separators = distanceSeparatorsOf(4)
        assertEquals("850 m", formatDistance(0.85, DisplayUnits.METRIC, separators))
        assertEquals("2,5 km", formatDistance(2.5, DisplayUnits.METRIC, separators))
        assertEquals("1 234 km", formatDistance(1234.0, DisplayUnits.METRIC, separators))
    }

    @Test
    fun imperialWithCommaThousandsAndDotDecimals() {
        val separators = distanceSeparatorsOf(1)
        // 0.1 km is about 328.08 ft, shown as 328. 2.0 km is about 1.243 mi, shown with one
        // decimal as 1.2. 2000 km is about 1242.7 mi, rounded to 1,243.
        assertEquals("328 ft", formatDistance(0.1, DisplayUnits.IMPERIAL, separators))
        assertEquals("1.2 mi", formatDistance(2.0, DisplayUnits.IMPERIAL, separators))
        assertEquals("1,243 mi", formatDistance(2000.0, DisplayUnits.IMPERIAL, separators))
    }

    @Test
    fun systemUnitsFollowTheRegion() {
        val separators = distanceSeparatorsOf(5)
        // With SYSTEM the locale decides: the US gives miles and Germany kilometres, and option
        // 5's expected strings have no thousands separator.
        assertEquals("1243 mi", formatDistance(2000.0, DisplayUnits.SYSTEM, separators, Locale.US))
        assertEquals("2000 km", formatDistance(2000.0, DisplayUnits.SYSTEM, separators, Locale.GERMANY))
    }
}
