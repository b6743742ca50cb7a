/*
 * Runs a horizontal, page-snapping carousel whose pages come from CarouselViewModel and whose exit
 * goes through MainViewModel.handleOnBackPressed. onViewCreated wires the buttons and observers,
 * then calls viewModel.onInit. The init emission builds the adapter, layout manager and snap
 * helper, so those lateinit fields exist only after it. The fragment receives snap and swipe
 * callbacks to switch the next-button icon and to close on the last page. The host can ask
 * shouldDismissCarousel whether leaving is allowed.
 */
package com.elnevia.android.ui.carousel

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentCarouselBinding
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.uimodels.CarouselUiModel
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.attachDotPagerIndicator
import com.elnevia.android.utils.extensions.attachSnapHelperWithListener
import com.elnevia.android.utils.extensions.getSnapPosition
import com.fenrera.resources.utils.string.isRightToLeftLanguage
import java.util.Locale

class CarouselFragment : Fragment(), OnPositionChangeListener {

    /**
     * Nullable because it lives only between onCreateView and onDestroyView; every access uses a
     * safe call.
     */
    private var binding: FragmentCarouselBinding? = null
    private lateinit var carouselAdapter: CarouselAdapter
    private lateinit var baseLayoutManager: LinearLayoutManager
    /**
     * Set only by the skip emission, so shouldDismissCarousel can return true even when the user
     * is not on the last page.
     */
    private var isSkipped = false
    /**
     * Index of the final page, set in initViews as itemCount - 1; stays 0 until then, and an empty
     * list makes it -1.
     */
    private var lastPosition: Int = 0
    private lateinit var snapHelper: PagerSnapHelper

    private val viewModel: CarouselViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCarouselBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupLiveDataObservers()
        // Called after the observers are attached, so the view model's emission reaches
        // observeOnInitLiveData.
        viewModel.onInit()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which may outlive its view, does not hold the old
        // view tree.
        binding = null
    }

    private fun setupClickListeners() {
        binding?.nextButton?.setOnClickListener {
            viewModel.onNextBtnClick()
        }
        binding?.skipButton?.setOnClickListener {
            // Passes the current page index so the view model knows where the user skipped from.
            viewModel.onSkipBtnClick(getSnapPosition(snapHelper, binding?.carouselRecyclerView))
        }
    }

    private fun setupLiveDataObservers() {
        observeOnInitLiveData()
        observeOnNextLiveData()
        observeOnSkipLiveData()
    }

    private fun observeOnInitLiveData() {
        viewModel.onInitLiveData.observe(viewLifecycleOwner) {
            // System resources report the whole display size, not this fragment's container, and
            // the adapter receives it for every page.
            val width = Resources.getSystem().displayMetrics.widthPixels
            val height = Resources.getSystem().displayMetrics.heightPixels
            initViews(width, height, it)
        }
    }

    private fun observeOnNextLiveData() {
        viewModel.onNextLiveData.observe(viewLifecycleOwner) {
            val itemPosition = getSnapPosition(snapHelper, binding?.carouselRecyclerView)
            // With 3 pages, position 0 or 1 scrolls to the next page, while position 2 is the last
            // and closes the carousel instead.
            if (itemPosition < carouselAdapter.itemCount - 1) {
                baseLayoutManager.smoothScrollToPosition(binding?.carouselRecyclerView, RecyclerView.State(), itemPosition + 1)
            } else {
                mainViewModel.handleOnBackPressed()
            }
        }
    }

    private fun observeOnSkipLiveData() {
        viewModel.onSkipLiveData.observe(viewLifecycleOwner) {
            // Recorded before closing, so a later shouldDismissCarousel check allows the exit.
            isSkipped = true
            mainViewModel.handleOnBackPressed()
        }
    }

    private fun initViews(width: Int, height: Int, list: List<CarouselUiModel>) {
        context?.let { mContext ->
            carouselAdapter = CarouselAdapter(list, width, height)
            baseLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            snapHelper = PagerSnapHelper()

            binding?.carouselRecyclerView?.run {
                layoutManager = baseLayoutManager
                adapter = carouselAdapter

                // Registers this fragment as the OnPositionChangeListener, which drives
                // onSnapPositionChanged and onSwipeDetected.
                attachSnapHelperWithListener(
                    this,
                    snapHelper,
                    this@CarouselFragment,
                )

                // The dots follow the layout direction reported by LanguageUtils.
                attachDotPagerIndicator(
                    this,
                    mContext,
                    LanguageUtils.isLeftToRight()
                )
            }
            lastPosition = carouselAdapter.itemCount - 1
        }
    }

    override fun onSnapPositionChanged(position: Int) {
        // On the last page the next button shows a confirm icon; on any other page it shows the
        // scroll icon.
        if (position == lastPosition) {
            binding?.nextButton?.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_carousel_confirm))
        } else {
            binding?.nextButton?.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_button_scroll))
        }
    }

    // Swiping further on the last page, in the reading direction, closes the carousel
    override fun onSwipeDetected(diff: Float) {
        val snapPosition = getSnapPosition(snapHelper, binding?.carouselRecyclerView)
        val isNotLastPosition = snapPosition != lastPosition

        // Swipes on any page but the last are left to the snap helper.
        if (isNotLastPosition) return

        val language = Locale.getDefault().getLanguage()
        // In a right-to-left language a positive diff counts as a swipe onward; left-to-right
        // languages use a negative diff.
        if (isRightToLeftLanguage(language)) {
            if (diff > 0f) {
                // canScrollHorizontally returning false means the list is already at its end in
                // that direction, so the swipe cannot reach another page.
                if (binding?.carouselRecyclerView?.canScrollHorizontally(LEFT_DIRECTION) == false) {
                    mainViewModel.handleOnBackPressed()
                }
            }
        } else {
            if (diff < 0f) {
                if (binding?.carouselRecyclerView?.canScrollHorizontally(RIGHT_DIRECTION) == false) {
                    mainViewModel.handleOnBackPressed()
                }
            }
        }
    }

    fun shouldDismissCarousel(): Boolean {
        val snapPosition = getSnapPosition(snapHelper, binding?.carouselRecyclerView)
        // True on the last page or after a skip; for example, with 4 pages, sitting on index 3
        // returns true.
        return snapPosition == lastPosition || isSkipped
    }

    companion object {
        /**
         * Direction values as taken by View.canScrollHorizontally: positive checks scrolling
         * right, negative checks scrolling left.
         */
        private const val RIGHT_DIRECTION = 1
        private const val LEFT_DIRECTION = -1
    }
}
