/*
 * Renders one annotation row in a RecyclerView: it sets the row's accessibility text, text and
 * tint colours, the visibility of the location text and callout line, and a click handler that
 * carries the row position. bind calls setBackgroundResources first and then
 * setResourceVisibility. When the location text is hidden, setResourceVisibility also calls
 * setLogoBias to re-centre the logo. The properties are set on a recycled row.
 */
package com.elnevia.photos.android.preview.annotation

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.movabletagview.CalloutStyle
import com.elnevia.photos.android.R
import com.elnevia.photos.android.databinding.AnnotationItemBinding

class AnnotationViewHolder(private val binding: AnnotationItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

  companion object {
    /**
     * These are zero-based adapter positions: 6 is the seventh row and 7 is the eighth.
     */
    const val SEVENTH_ITEM: Int = 6
    const val EIGHTH_ITEM: Int = 7
  }

  fun bind(
      uiModel: AnnotationUiModel,
      position: Int,
      onItemClicked: (AnnotationUiModel, Int) -> Unit
  ) {
    with(binding.root) {
      contentDescription = uiModel.contentDescription
      setBackgroundResources(uiModel.hasBackground, position)
      setResourceVisibility(uiModel.isLocationVisible, uiModel.calloutStyle)
      // The lambda captures the model and position from this bind call, so a click reports the
      // values last bound to this row.
      setOnClickListener { onItemClicked(uiModel, position) }
    }
  }

  private fun setBackgroundResources(hasBackground: Boolean, position: Int) {
    if (hasBackground) {
      binding.addressTextView.setTextColor(Color.BLACK)
      binding.locationTextView.setTextColor(Color.BLACK)
      // A red logo sits on a white address layout, and the callout line is tinted white to match
      // that background.
      binding.logoImageView.imageTintList = ColorStateList.valueOf(Color.RED)
      binding.threeWordAddressLayout.setBackgroundColor(Color.WHITE)
      binding.calloutLine.imageTintList = ColorStateList.valueOf(Color.WHITE)
    } else {
      binding.addressTextView.setTextColor(Color.WHITE)
      binding.locationTextView.setTextColor(Color.WHITE)
      binding.logoImageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
      // On the no-background path, only positions 6 and 7 get the light border drawable. Every
      // other position gets no background change in this branch.
      if (position == SEVENTH_ITEM || position == EIGHTH_ITEM) {
        binding.threeWordAddressLayout.setBackgroundResource(R.drawable.annotation_light_border)
      }
    }
  }

  private fun setResourceVisibility(isLocationVisible: Boolean, calloutStyle: CalloutStyle) {
    binding.locationTextView.isVisible = isLocationVisible
    if (isLocationVisible) {
      binding.locationTextView.isVisible = true
    } else {
      binding.locationTextView.isVisible = false
      // The logo is re-centred only on the hidden-location path.
      setLogoBias()
    }
    // The callout line shows only for CalloutStyle.NORMAL. Every other style hides it.
    binding.calloutLine.isVisible = calloutStyle == CalloutStyle.NORMAL
  }

  private fun setLogoBias() {
    // The cast requires the logo's parent to be a ConstraintLayout. Assigning the params back at
    // the end requests a new layout so the bias takes effect.
    val params = binding.logoImageView.layoutParams as ConstraintLayout.LayoutParams
    params.verticalBias = 0.5f
    binding.logoImageView.layoutParams = params
  }
}
