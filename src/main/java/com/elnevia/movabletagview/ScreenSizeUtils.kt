package com.elnevia.movabletagview

import android.content.res.Resources

/**
 * Converts dp to px
 *
 * @receiver Int dp value to be converted
 * @return Float converted px value
 */
fun Int.dpToPx(): Float {
    // Uses the system density, not a Context's; 2 dp at density 3.0 gives 6f.
    return this * Resources.getSystem().displayMetrics.density
}
