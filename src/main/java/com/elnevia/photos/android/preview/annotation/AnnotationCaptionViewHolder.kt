/*
 * Binds one caption-style item in the annotation style list. It sets the accessibility description
 * and the click callback, applies fixed colours (black text, red logo tint, white background), and
 * pins containerLayout to one side of threeWordAddressLayout with a ConstraintSet.
 */
package com.elnevia.photos.android.preview.annotation

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.photos.android.R
import com.elnevia.photos.android.databinding.AnnotationCaptionItemBinding
import com.fenrera.resources.utils.string.isRightToLeftLanguage
import java.util.Locale

class AnnotationCaptionViewHolder(private val binding: AnnotationCaptionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        uiModel: AnnotationUiModel,
        position: Int,
        onItemClicked: (AnnotationUiModel, Int) -> Unit
    ) {
        itemView.contentDescription = uiModel.contentDescription
        setBackgroundResources(uiModel.isCaptionRTL)
        itemView.setOnClickListener {
            onItemClicked(uiModel, position)
        }
    }

    /**
     * The colours are set again on every bind because RecyclerView reuses holders. The
     * ConstraintSet that is returned is not used by bind.
     */
    private fun setBackgroundResources(isRtl: Boolean): ConstraintSet {
        binding.addressTextView.setTextColor(Color.BLACK)
        binding.logoImageView.imageTintList = ColorStateList.valueOf(Color.RED)
        binding.threeWordAddressLayout.setBackgroundColor(Color.WHITE)

        // Picks the side from the item flag and the locale. Not RTL with an LTR locale gives
        // setLTR; not RTL with an RTL locale gives setRTL. An RTL item with an LTR locale gives
        // setRTL, and an RTL item with an RTL locale gives setLTR.
        return if (isRtl) {
            when {
                Locale.getDefault().language.isRightToLeftLanguage() -> {
                    setLTR()
                }
                else -> {
                    setRTL()
                }
            }
        } else {
            when {
                Locale.getDefault().language.isRightToLeftLanguage() -> {
                    setRTL()
                }
                else -> {
                    setLTR()
                }
            }
        }
    }

    private fun setLTR(): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.threeWordAddressLayout)
        // The opposite constraint is cleared first; a view held on both sides would be centred
        // instead of pinned.
        constraintSet.clear(R.id.containerLayout, ConstraintLayout.LayoutParams.END)
        constraintSet.connect(R.id.containerLayout, ConstraintLayout.LayoutParams.START, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START)
        constraintSet.applyTo(binding.threeWordAddressLayout)
        return constraintSet
    }

    private fun setRTL(): ConstraintSet {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.threeWordAddressLayout)
        constraintSet.clear(R.id.containerLayout, ConstraintLayout.LayoutParams.START)
        constraintSet.connect(R.id.containerLayout, ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END)
        constraintSet.applyTo(binding.threeWordAddressLayout)
        return constraintSet
    }

}
