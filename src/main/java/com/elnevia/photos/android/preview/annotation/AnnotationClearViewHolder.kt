package com.elnevia.photos.android.preview.annotation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.photos.android.databinding.AnnotationClearItemBinding

/**
 * Binds one clear-style item: it sets the accessibility description and the click callback, and it
 * hides the location text with GONE, so the hidden view takes no space.
 */
class AnnotationClearViewHolder(private val binding: AnnotationClearItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        uiModel: AnnotationUiModel,
        position: Int,
        onItemClicked: (AnnotationUiModel, Int) -> Unit
    ) {
        itemView.contentDescription = uiModel.contentDescription
        setResourceVisibility(uiModel.isLocationVisible)
        // The position given at bind time is the one passed to the click callback.
        itemView.setOnClickListener {
            onItemClicked(uiModel, position)
        }
    }

    private fun setResourceVisibility(isLocationVisible: Boolean) {
        binding.locationTextView.visibility = (if (isLocationVisible) View.VISIBLE else View.GONE)
        if(isLocationVisible) {
            binding.locationTextView.visibility = View.VISIBLE
        } else {
            binding.locationTextView.visibility = View.GONE
        }
    }

}
