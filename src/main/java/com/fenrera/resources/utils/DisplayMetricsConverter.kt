/*
 * Converts between dp and pixels by multiplying or dividing by the system display density, so 10
 * dp at density 2.0 is 20 px.
 */
package com.fenrera.resources.utils

import android.content.res.Resources

object DisplayMetricsConverter {

	fun convertDpToPixel(dp: Float): Float {
		val metrics = Resources.getSystem().displayMetrics

		return dp * (metrics.density)
	}

	fun convertPixelsToDp(px: Float): Float {
		val metrics = Resources.getSystem().displayMetrics

		return px / (metrics.density)
	}

}
