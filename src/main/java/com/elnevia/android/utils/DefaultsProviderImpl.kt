package com.elnevia.android.utils

import android.content.Context
import android.util.TypedValue
import com.elnevia.android.R
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import kotlin.math.abs

class DefaultsProviderImpl(private val context: Context) : DefaultsProvider {

  /**
   * @return String representing the default SDK language
   */
  override fun getDefaultSdkLanguage(): String {
    return "en"
  }

  /**
   * @return String representing the default SDK dialect code
   */
  override fun getDefaultSdkDialectId(): String {
    return "en-GB"
  }
  /**
   * @return latitude float value read from the dimension resources
   */
  override fun getDefaultLatitude(): Float {
    val value = TypedValue()
    val resources = context.resources
    // resolveRefs is true, so aliased dimens are followed. If resources is null, value is
    // untouched and the result is 0f.
    resources?.getValue(R.dimen.default_latitude, value, true)
    return value.float
  }

  /**
   * @return longitude float value read from the dimension resources
   */
  override fun getDefaultLongitude(): Float {
    val value = TypedValue()
    val resources = context.resources
    resources?.getValue(R.dimen.default_longitude, value, true)
    return value.float
  }

  /**
   * @return true if the given coordinates (latitude & longitude) are equal to the default
   * coordinates, within a small tolerance (±1e-5) to account for floating-point precision errors.
   */
  override fun isDefaultCoordinates(latitude: Double, longitude: Double): Boolean {
    // The defaults are Floats widened to Double, so they carry float rounding, about seven
    // significant digits. For a latitude near 51.52 this is an error under 1e-6, well inside the
    // tolerance.
    val defaultLatitude = getDefaultLatitude().toDouble()
    val defaultLongitude = getDefaultLongitude().toDouble()

    val latDiff = abs(defaultLatitude - latitude)
    val lonDiff = abs(defaultLongitude - longitude)

    // 1e-5 degrees is roughly 1.1 m of latitude.
    val epsilon = 1e-5

    return latDiff <= epsilon && lonDiff <= epsilon
  }
}
