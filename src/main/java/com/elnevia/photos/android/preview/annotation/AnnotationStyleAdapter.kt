/*
 * Shows the style presets, mapping each AnnotationUiModel to one of four view types, each with its
 * own holder and layout. getItemViewType decides the type, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder works out the type again to cast the holder. Every holder
 * gets the item, its position and the shared click callback.
 */
package com.elnevia.photos.android.preview.annotation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.movabletagview.AnnotationUiModel
import com.elnevia.movabletagview.CalloutStyle
import com.elnevia.photos.android.databinding.AnnotationCaptionItemBinding
import com.elnevia.photos.android.databinding.AnnotationClearItemBinding
import com.elnevia.photos.android.databinding.AnnotationItemBinding
import com.elnevia.photos.android.databinding.AnnotationUnderlineItemBinding

class AnnotationStyleAdapter(
    private var annotationItems: List<AnnotationUiModel>,
    private val onItemClicked: (AnnotationUiModel, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = annotationItems.size

    /**
     * The order of checks matters. An underline callout wins over every other flag, and a caption
     * wins over a background. For example, CaptionAnnotation has both hasBackground and isCaption
     * set, so it gets CAPTION_STYLE. A blurred item without a background still counts as
     * NORMAL_STYLE, and anything else is CLEAR_STYLE.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            annotationItems[position].calloutStyle == CalloutStyle.UNDERLINE -> UNDERLINE_STYLE
            annotationItems[position].isCaption || annotationItems[position].isCaptionRTL -> CAPTION_STYLE
            annotationItems[position].hasBackground || annotationItems[position].isBlurredBackground -> NORMAL_STYLE
            else -> CLEAR_STYLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            NORMAL_STYLE -> AnnotationViewHolder(
                AnnotationItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            CLEAR_STYLE -> AnnotationClearViewHolder(
                AnnotationClearItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            UNDERLINE_STYLE -> {
                AnnotationUnderlineHolder(
                    AnnotationUnderlineItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
            else -> {
                AnnotationCaptionViewHolder(
                    AnnotationCaptionItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because RecyclerView binds a holder only to positions of the view type
        // it was created for.
        when (getItemViewType(position)) {
            NORMAL_STYLE -> {
                (holder as AnnotationViewHolder).bind(annotationItems[position], position, onItemClicked)
            }
            CLEAR_STYLE -> {
                (holder as AnnotationClearViewHolder).bind(annotationItems[position], position, onItemClicked)
            }
            UNDERLINE_STYLE -> {
                (holder as AnnotationUnderlineHolder).bind(annotationItems[position], position, onItemClicked)
            }
            else -> {
                (holder as AnnotationCaptionViewHolder).bind(annotationItems[position], position, onItemClicked)
            }
        }
    }

    companion object {
        private const val NORMAL_STYLE = 0
        private const val CLEAR_STYLE = 1
        private const val UNDERLINE_STYLE = 2
        private const val CAPTION_STYLE = 3
    }
}
