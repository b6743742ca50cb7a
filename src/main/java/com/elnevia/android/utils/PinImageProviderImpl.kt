/*
 * Builds one ready-to-draw marker view for every PinImageKey by inflating the item_marker layout,
 * wrapping its views in a PinViewHolder and choosing which image shows. getCenterIcon and
 * getLogoIcon each map a key to a drawable or null, and getMarker applies them, with the logo
 * taking precedence over the centered pin. The resulting map is keyed by enum ordinal, so callers
 * must look entries up by the same ordinal.
 */
package com.elnevia.android.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.elnevia.android.R
import com.elnevia.pinhandler.PinImageKey
import com.elnevia.pinhandler.PinViewHolder
import javax.inject.Inject

class PinImageProviderImpl @Inject constructor(private val context: Context) : PinImageProvider {

  override fun getMarkersViewHolders(): HashMap<Int, PinViewHolder> {
    val pinViewHolders = HashMap<Int, PinViewHolder>()

    // Each key gets its own freshly inflated view with no parent, so holders never share views.
    // The whole set is rebuilt on every call.
    PinImageKey.values().forEach { imageKey ->
      with(LayoutInflater.from(context).inflate(R.layout.item_marker, null)) {
        val selectedPinViewHolder = PinViewHolder(
          findViewById<View>(R.id.root_view),
          null,
          findViewById<ImageView>(R.id.iv_logo),
          findViewById<ImageView>(R.id.iv_centered_pin)!!
        )
        // Keys are enum ordinals, so reordering PinImageKey changes which integer each marker is
        // stored under.
        pinViewHolders[imageKey.ordinal] = getMarker(
          selectedPinViewHolder,
          getCenterIcon(imageKey),
          getLogoIcon(imageKey)
        )
      }
    }
    return pinViewHolders
  }

  @DrawableRes
  private fun getCenterIcon(key: PinImageKey): Int? {
    return when (key) {
      PinImageKey.SAVED_COLOR_00 -> R.drawable.ic_marker_saved_00
      PinImageKey.SAVED_COLOR_01 -> R.drawable.ic_marker_saved_01
      PinImageKey.SAVED_COLOR_02 -> R.drawable.ic_marker_saved_02
      PinImageKey.SAVED_COLOR_03 -> R.drawable.ic_marker_saved_03
      PinImageKey.SAVED_COLOR_04 -> R.drawable.ic_marker_saved_04
      PinImageKey.SAVED_COLOR_05 -> R.drawable.ic_marker_saved_05
      PinImageKey.SAVED_COLOR_06 -> R.drawable.ic_marker_saved_06
      PinImageKey.SAVED_COLOR_07 -> R.drawable.ic_marker_saved_07
      PinImageKey.SAVED_COLOR_08 -> R.drawable.ic_marker_saved_08
      PinImageKey.SAVED_COLOR_09 -> R.drawable.ic_marker_saved_09
      else -> null
    }
  }

  @DrawableRes
  private fun getLogoIcon(key: PinImageKey): Int? {
    return when (key) {
      PinImageKey.SELECTED_SAVED_COLOR_00 -> R.drawable.ic_saved_marker_logo_00
      PinImageKey.SELECTED_SAVED_COLOR_01 -> R.drawable.ic_saved_marker_logo_01
      PinImageKey.SELECTED_SAVED_COLOR_02 -> R.drawable.ic_saved_marker_logo_02
      PinImageKey.SELECTED_SAVED_COLOR_03 -> R.drawable.ic_saved_marker_logo_03
      PinImageKey.SELECTED_SAVED_COLOR_04 -> R.drawable.ic_saved_marker_logo_04
      PinImageKey.SELECTED_SAVED_COLOR_05 -> R.drawable.ic_saved_marker_logo_05
      PinImageKey.SELECTED_SAVED_COLOR_06 -> R.drawable.ic_saved_marker_logo_06
      PinImageKey.SELECTED_SAVED_COLOR_07 -> R.drawable.ic_saved_marker_logo_07
      PinImageKey.SELECTED_SAVED_COLOR_08 -> R.drawable.ic_saved_marker_logo_08
      PinImageKey.SELECTED_SAVED_COLOR_09 -> R.drawable.ic_saved_marker_logo_09
      PinImageKey.SELECTED_CART -> R.drawable.ic_saved_marker_selected_cart
      PinImageKey.SELECTED_SAT -> R.drawable.ic_saved_marker_selected_sat
      else -> null
    }
  }

  /**
   * Example: SELECTED_SAVED_COLOR_03 has a logo and no centre icon, so the logo is shown and the
   * centred pin is hidden. SAVED_COLOR_03 has only a centre icon, so the logo is hidden and the
   * pin shows that drawable. A key with neither keeps the layout's own pin image and makes it
   * visible.
   */
  private fun getMarker(
    selectedPinViewHolder: PinViewHolder,
    @DrawableRes centerIcon: Int?,
    @DrawableRes logoIcon: Int?
  ): PinViewHolder {
    logoIcon?.let {
      selectedPinViewHolder.mIvLogo?.apply {
        visibility = View.VISIBLE
        setImageResource(it)
      }
      selectedPinViewHolder.mIvCenteredPin.visibility = View.GONE
      return selectedPinViewHolder
    } ?: run {
      selectedPinViewHolder.mIvLogo?.visibility = View.GONE
      centerIcon?.let { resId ->
        selectedPinViewHolder.mIvCenteredPin.setImageResource(resId)
      }
      selectedPinViewHolder.mIvCenteredPin.visibility = View.VISIBLE
      return selectedPinViewHolder
    }
  }
}
