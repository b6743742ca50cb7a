/*
 * Binds one underline-style item. The address, location, logo and underline are all tinted white,
 * the location text is hidden with GONE when the preset has no location line, and the root view
 * reports clicks with the position given at bind time.
 */
package com.elnevia.photos.android.preview.annotation

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.photos.android.databinding.AnnotationUnderlineItemBinding

class AnnotationUnderlineHolder(private val binding: AnnotationUnderlineItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        uiModel: AnnotationUiModel,
        position: Int,
        onItemClicked: (AnnotationUiModel, Int) -> Unit
    ) {
        val root = binding.root
        root.contentDescription = uiModel.contentDescription
        setBackgroundResources()
        setResourceVisibility(uiModel.isLocationVisible)
        root.setOnClickListener {
            onItemClicked(uiModel, position)
        }
    }

    /**
     * The colours are set again on every bind because RecyclerView reuses holders.
     */
    private fun setBackgroundResources() {
        binding.addressTextView.setTextColor(Color.WHITE)
        binding.locationTextView.setTextColor(Color.WHITE)
        binding.logoImageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
        binding.underline.imageTintList = ColorStateList.valueOf(Color.WHITE)
    }

    private fun setResourceVisibility(isLocationVisible: Boolean) {
        binding.locationTextView.visibility = (if (isLocationVisible) View.VISIBLE else View.GONE)
    }
}
