/*
 * Binds a fixed list of carousel panels to RecyclerView items. Each panel shows either an SVG view
 * or a Lottie animation, both sized from the screen dimensions, plus an info text. The Lottie
 * branch also sets the text and font delegates from CarouselLottieHandler.
 */
package com.elnevia.android.ui.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.databinding.ItemCarouselBinding
import com.elnevia.android.ui.main.uimodels.CarouselUiModel

/**
 * The screen width and height are passed unchanged to each panel view's initView.
 */
class CarouselAdapter(
    private val carouselItems: List<CarouselUiModel>,
    private val screenWidth: Int,
    private val screenHeight: Int
) :
    RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val binding = ItemCarouselBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CarouselViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        holder.bind(carouselItems[position])
    }

    override fun getItemCount(): Int = carouselItems.size


    inner class CarouselViewHolder(val binding: ItemCarouselBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CarouselUiModel) {
            // Both branches set the visibility of both views, because a recycled holder may still
            // show the other kind of view.
            if (item.isSvg) {
                binding.carouselLottieView.visibility = View.GONE
                binding.carouselSvgView.visibility = View.VISIBLE
                // The SVG view is initialised from a global layout callback rather than directly,
                // so it runs after a layout pass.
                binding.root.viewTreeObserver.addOnGlobalLayoutListener {
                    // The SVG branch reuses lottieResId as the resource to load.
                    binding.carouselSvgView.initView(screenWidth, screenHeight, item.lottieResId)
                }
                binding.carouselSvgView.contentDescription = binding.root.context.getString(
                    item.contentDescriptionId
                )
            } else {
                binding.carouselSvgView.visibility = View.GONE
                binding.carouselLottieView.visibility = View.VISIBLE
                // Merge paths are switched on before initView loads the animation.
                binding.carouselLottieView.enableMergePathsForKitKatAndAbove(true)
                binding.carouselLottieView.initView(screenWidth, screenHeight, item.lottieResId)

                // The text and font delegates are attached after initView, on the same view and
                // context.
                CarouselLottieHandler.setTextDelegate(
                    binding.carouselLottieView,
                    binding.root.context
                )
                CarouselLottieHandler.setFontDelegate(
                    binding.carouselLottieView,
                    binding.root.context
                )
                binding.carouselLottieView.contentDescription = binding.root.context.getString(
                    item.contentDescriptionId
                )
            }

            binding.infoTextView.text = binding.root.context.getString(item.textId)
        }
    }
}
