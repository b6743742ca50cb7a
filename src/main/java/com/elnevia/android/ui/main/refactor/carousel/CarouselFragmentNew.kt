/*
 * Shows a horizontally paging, snap-to-page carousel and passes its button taps and swipes to a
 * screen-scoped CarouselViewModel, which answers through three LiveData streams. The page list
 * arrives only through onInitLiveData, which builds the adapter, layout manager and snap helper.
 * Until then those lateinit fields are unset, so button taps and shouldDismissCarousel rely on
 * init having fired first. Leaving the carousel, whether past the last page, by skip, or by
 * swiping beyond the end, goes to the activity-scoped MainViewModelNew through
 * handleOnBackPressed.
 */
package com.elnevia.android.ui.main.refactor.carousel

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
import com.elnevia.android.ui.carousel.CarouselAdapter
import com.elnevia.android.ui.carousel.OnPositionChangeListener
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.main.uimodels.CarouselUiModel
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.attachDotPagerIndicator
import com.elnevia.android.utils.extensions.attachSnapHelperWithListener
import com.elnevia.android.utils.extensions.getSnapPosition
import com.fenrera.resources.utils.string.isRightToLeftLanguage
import java.util.Locale

class CarouselFragmentNew : Fragment(), OnPositionChangeListener {
    private var binding: FragmentCarouselBinding? = null
    private val viewModel: CarouselViewModel by viewModels()
    private val mainViewModelNew: MainViewModelNew by activityViewModels()
    private lateinit var carouselAdapter: CarouselAdapter
    private lateinit var baseLayoutManager: LinearLayoutManager
    private lateinit var snapHelper: PagerSnapHelper
    /**
     * Index of the final page, set to itemCount - 1 in initViews. It stays 0 before init and
     * becomes -1 for an empty list.
     */
    private var lastPosition: Int = 0
    /**
     * Set only by the skip stream, so shouldDismissCarousel can report true even when the last
     * page was never reached.
     */
    private var isSkipped: Boolean = false

    companion object {
        /**
         * Direction arguments for canScrollHorizontally: negative asks about leftward scrolling,
         * positive about rightward.
         */
        private const val LEFT_DIRECTION = -1
        private const val RIGHT_DIRECTION = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCarouselBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupLiveDataObservers()
        // Observers are registered before onInit is called, so the init result has a listener
        // bound to the view lifecycle.
        viewModel.onInit()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding use is null-safe, so late callbacks after this point do nothing to the
        // view.
        binding = null
    }

    private fun setupClickListeners() {
        binding?.nextButton?.setOnClickListener { viewModel.onNextBtnClick() }
        binding?.skipButton?.setOnClickListener {
            // Passes the currently snapped page index to the view model.
            viewModel.onSkipBtnClick(
                getSnapPosition(
                    snapHelper, binding?.carouselRecyclerView
                )
            )
        }
    }

    private fun setupLiveDataObservers() {
        observeOnInitLiveData()
        observeOnNextLiveData()
        observeOnSkipLiveData()
    }

    private fun observeOnInitLiveData() {
        viewModel.onInitLiveData.observe(viewLifecycleOwner) {
            // Uses the system-wide display metrics, so the adapter sizes its pages to the full
            // screen.
            var displayMetrics = Resources.getSystem().displayMetrics
            initViews(displayMetrics.widthPixels, displayMetrics.heightPixels, it)
        }
    }

    private fun observeOnNextLiveData() {
        viewModel.onNextLiveData.observe(viewLifecycleOwner) {
            val position = getSnapPosition(snapHelper, binding?.carouselRecyclerView)
            // For example, with 4 pages snapped at index 2, 2 < 3 scrolls to index 3. At index 3
            // the carousel is dismissed instead.
            if (position < carouselAdapter.itemCount - 1) {
                baseLayoutManager.smoothScrollToPosition(
                    binding?.carouselRecyclerView,
                    RecyclerView.State(),
                    position + 1
                )
            } else {
                mainViewModelNew.handleOnBackPressed()
            }
        }
    }

    private fun observeOnSkipLiveData() {
        viewModel.onSkipLiveData.observe(viewLifecycleOwner) {
            isSkipped = true
            mainViewModelNew.handleOnBackPressed()
        }
    }

    private fun initViews(screenWidth: Int, screenHeight: Int, carouselList: List<CarouselUiModel>) {
        // If the fragment has no context, nothing is built and the lateinit fields stay unset.
        context?.let { mContext ->
            carouselAdapter = CarouselAdapter(carouselList, screenWidth, screenHeight)
            baseLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            snapHelper = PagerSnapHelper()
            binding?.carouselRecyclerView?.apply {
                layoutManager = baseLayoutManager
                adapter = carouselAdapter
                attachSnapHelperWithListener(
                    this,
                    snapHelper,
                    this@CarouselFragmentNew
                )
                // Gets the current layout direction so the indicator dots follow the reading
                // order.
                attachDotPagerIndicator(this, mContext, LanguageUtils.isLeftToRight())
            }
            // Computed after the adapter exists so that onSnapPositionChanged and the swipe check
            // can compare against it.
            lastPosition = carouselAdapter.itemCount - 1
        }
    }

    override fun onSnapPositionChanged(position: Int) {
        // Shows the confirm icon on the last page and the scroll icon elsewhere. This needs an
        // attached context because of requireContext.
        if (position == lastPosition) {
            binding?.nextButton?.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_carousel_confirm
                )
            )
        } else {
            binding?.nextButton?.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_button_scroll
                )
            )
        }
    }

    // Swiping further on the last page, in the reading direction, dismisses the carousel.
    override fun onSwipeDetected(diff: Float) {
        // Swipes on any page but the last are ignored.
        if (getSnapPosition(snapHelper, binding?.carouselRecyclerView) != lastPosition) return
        when {
            // In right-to-left languages only a positive diff counts, and only when the list can
            // no longer scroll left. Otherwise a negative diff counts when it can no longer scroll
            // right.
            Locale.getDefault().language.isRightToLeftLanguage() -> {
                if (diff > 0) {
                    if (binding?.carouselRecyclerView?.canScrollHorizontally(LEFT_DIRECTION) == false) {
                        mainViewModelNew.handleOnBackPressed()
                    }
                }
            }
            else -> {
                if (diff < 0) {
                    if (binding?.carouselRecyclerView?.canScrollHorizontally(RIGHT_DIRECTION) == false) {
                        mainViewModelNew.handleOnBackPressed()
                    }
                }
            }
        }
    }

    fun shouldDismissCarousel(): Boolean {
        // True once the last page is snapped or skip was pressed.
        return getSnapPosition(snapHelper, binding?.carouselRecyclerView) == lastPosition || isSkipped
    }

}
