package com.elnevia.feature.ads.policy

import java.util.Locale

/**
 * Maps an inner arm to exact request values.
 *
 * - GAM pricing: fixed for the FN and FF arms, optimized otherwise.
 * - Prebid floor: fixed for the OF and FF arms, none otherwise.
 */
object MobilePolicyWireFormat {
  /**
   * The constants and the fixed_gbp_ values are exact request strings, so changing their spelling
   * changes what is requested.
   */
  const val NO_FLOOR = "none"
  const val OPTIMIZED = "optimized"
  const val FIXED = "fixed"
  const val NOT_APPLICABLE = "not_applicable"

  /**
   * The FF arms are in both sets, so they get a fixed GAM price and a fixed Prebid floor from the
   * same reserve.
   */
  private val gamFixed = setOf(
    MobileInnerArm.FN_LOW, MobileInnerArm.FN_HIGH,
    MobileInnerArm.FF_LOW, MobileInnerArm.FF_HIGH,
  )
  private val prebidFixed = setOf(
    MobileInnerArm.OF_LOW, MobileInnerArm.OF_HIGH,
    MobileInnerArm.FF_LOW, MobileInnerArm.FF_HIGH,
  )

  /** Serving profile id `a_<country>_<device>_ht_<refreshBucket>_<arm>`. */
  fun profileId(
    country: MobileCountryGroup,
    deviceClass: MobileDeviceClass,
    refreshBucket: String,
    arm: MobileInnerArm,
  ): String = "a_${country.code}_${deviceClass.code}_ht_${refreshBucket}_${arm.wireName}"

  /** The GBP endpoint of the cell's family window for this arm, or null for ON. */
  fun reserve(cell: MobilePolicyCell, arm: MobileInnerArm): Double? = when (arm) {
    MobileInnerArm.OF_LOW -> cell.familyEndpointsGbp.of.low
    MobileInnerArm.OF_HIGH -> cell.familyEndpointsGbp.of.high
    MobileInnerArm.FN_LOW -> cell.familyEndpointsGbp.fn.low
    MobileInnerArm.FN_HIGH -> cell.familyEndpointsGbp.fn.high
    MobileInnerArm.FF_LOW -> cell.familyEndpointsGbp.ff.low
    MobileInnerArm.FF_HIGH -> cell.familyEndpointsGbp.ff.high
    // ON is in neither fixed set, so its null reserve is never passed to requireNotNull.
    MobileInnerArm.ON -> null
  }

  /** GAM pricing: a fixed GBP value for GAM-fixed arms (reserve required), optimized otherwise. */
  fun gamPricing(arm: MobileInnerArm, reserve: Double?): String =
    if (arm in gamFixed) fixed(requireNotNull(reserve)) else OPTIMIZED

  /** Prebid floor: a fixed GBP value for Prebid-fixed arms (reserve required), none otherwise. */
  fun prebidFloor(arm: MobileInnerArm, reserve: Double?): String =
    if (arm in prebidFixed) fixed(requireNotNull(reserve)) else NO_FLOOR

  /**
   * Locale.ROOT keeps '.' as the decimal separator on every device locale. For example, 1.5
   * becomes "fixed_gbp_1_50".
   */
  private fun fixed(value: Double): String =
    "fixed_gbp_${"%.2f".format(Locale.ROOT, value).replace('.', '_')}"
}
