package com.elnevia.android.ui.map

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.map.data.MapTypeAttributes
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.android.utils.scheduler.GridAnimatorScheduler
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

class MapFragmentNew : BaseFragment(),
    ApplicationProvider,
    MapReadyCallback, OnMapButtonsClickListeners,
    MainController.MapNew {

    companion object {
        private val TAG = MapFragmentNew::class.java.simpleName
    }

    var binding: FragmentMapNewBinding? = null

    private lateinit var mainViewModel: MainViewModelNew

    lateinit var mapViewModel: MapViewModelNew

    private var isAnimatingMapPadding = false
    private var mapPaddingAnimator: ValueAnimator? = null
    private var isGettingLocation = false

    override var geoCorners: GeoCorners?
        get() = mapViewModel.geoCorners
        set(value) {
            mapViewModel.geoCorners = value
        }

    override var currentLocation: Location?
        get() = mapViewModel.currentLocation
        set(value) {
            mapViewModel.currentLocation = value
        }

    override val mapTypeAttributes: MapTypeAttributes?
        get() {
            // This is null while the binding or map-type image is absent.
            return binding?.mapTypeImageView?.let { MapTypeAttributes(it, view as ViewGroup) }
        }

    private val actionPanelVisibilityObserver =
        Observer<Boolean> {
            val binding = binding ?: return@Observer
            binding.actionPanel.run {
                val currentVisibility = visibility
                if (it && currentVisibility != View.VISIBLE) {
                    binding.has3wa?.isChecked = false
                    binding.mapPanelNew.endX = floatArrayOf(0f, 0f)
                    binding.mapPanelNew.islocked = true
                    actionPanelVisibilityAnimation(
                        this,
                        (binding.mapPanelNew.ly0 - binding.mapPanelNew.ly0_5),
                        durationAnimation
                    )
                } else if (!it && currentVisibility == View.VISIBLE) {
                    binding.mapPanelNew.endX = floatArrayOf(0f, 0f)
                    binding.mapPanelNew.islocked = false
                    // A missing voice-over/on-call value counts as false, so the animated hide is
                    // used.
                    if (!(ApplicationProvider.get().isVoiceOverTalkingOrOnCallLiveData.lastValue
                            ?: false)
                    )
                        actionPanelVisibilityAnimation(
                            this,
                            0,
                            durationAnimation
                        ) { binding.wordList.rootList.isFocusable = true }
                    else {
                        // During voice-over or a call, the panel is hidden at once without
                        // animation, and its margin and translation are reset so the next show
                        // starts from rest.
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            bottomMargin = 0
                        }
                        translationY = 0f
                        visibility = View.INVISIBLE
                        binding.wordList.rootList.isFocusable = true
                    }
                } else {
                    // Reached when the request already matches the panel. A hide request for a
                    // panel that is not visible forces it to GONE, so it takes no layout space.
                    if (currentVisibility != View.VISIBLE) {
                        visibility = View.GONE
                    }
                }
            }
        }

    internal val sharedKeyboardSpaceObserver =
        Observer<Int> { keyboardHeight ->
            val binding = binding ?: return@Observer
            if ((!ApplicationProvider.get().isVoiceOverTalkingOrOnCallLiveData.lastValue!!)) {
                sharedKeyboardHeightObserver(
                    binding.wordList.rootList,
                    binding.search3wa, binding.actionPanel,
                    (binding.mapPanelNew.ly0 - binding.mapPanelNew.ly0_5),
                    keyboardHeight,
                    statusBarHeight,
                    bottomNavigationBarTopPadding,
                    durationAnimation, binding.mapPanelNew, binding.closeManual, binding.text3wa
                )
            }
        }
    internal var onGlobalLayoutListener: OnGlobalLayoutListener? =
        object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val binding = binding ?: return
                if ((activity as? MainActivityNew)?.screenType == MainActivityNew.ScreenType.FoldableDevice) {
                    // Resets the panel only when it is offset downward by no more than 35 dp.
                    if (binding.mapPanelNew.translationY >= 0 && binding.mapPanelNew.translationY <= 35.dp) {
                        binding.mapPanelNew.resetPanelPositionFoldable()
                    }
                }
                // The listener removes itself after its first call, so the foldable reset runs on
                // one layout pass only.
                binding.map.removeOnGlobalLayoutListener(this)
            }
        }

    open fun bindViewModel() {
        mainViewModel =
            ViewModelProvider(requireActivity(), ViewModelFactory(get3wa()))[MainViewModelNew::class.java]
        viewModelFactory = MapViewModelFactoryNew()
        mapViewModel = ViewModelProvider(this, viewModelFactory)[MapViewModelNew::class.java]

        // Observe recall button visibility
        observeRecallImageViewVisibilityLiveData()

        // Observe selected square
        observeUpdateMapSelectedSquareLiveData()

        observeUpdateSelectedSquareIconLiveData()

        observeActionPanelTranslationChangedLiveData()
        observeLocationDeletedLiveData()
        observeActionPanelTranslationAnimatedLiveData()
        observeEnableMapGesturesLiveData()
        observeOnbGridAnimationLiveData()
        observeHideOnbGridAnimationLiveData()
        observeOnbCheckGridAnimationLiveData()

    }

    private fun observeActionPanelTranslationAnimatedLiveData() {
        mainViewModel.onActionPanelTranslationAnimatedLiveData.observe(viewLifecycleOwner) {
            it?.let {
                animateMapPadding(it)
            }
        }
    }

    private fun observeLocationDeletedLiveData() {
        mainViewModel.locationDeletedLiveData.observe(viewLifecycleOwner) {
            // contentIfNotHandled delivers each removal once, so the location is not removed again
            // when the observer re-subscribes.
            it?.contentIfNotHandled?.let {
                mapViewModel.onLocationRemoved(it.first, it.second)
            }
        }
    }

    private fun observeActionPanelTranslationChangedLiveData() {
        mainViewModel.onActionPanelTranslationChangedLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // A direct translation update cancels any padding animation in flight, so the
                // animator cannot overwrite the new padding later.
                mapPaddingAnimator?.cancel()
                setGoogleLogoAndMapTypePadding(it)
            }
        }
    }
    private fun observeEnableMapGesturesLiveData() {
        mainViewModel.enableMapGesturesLiveData.observe(viewLifecycleOwner) {
            it?.let {
                mapViewModel.setMapGesturesEnabled(it)
            }
        }

        mainViewModel.onOnbEnableMapGestureLiveData.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let {
                mapViewModel.setMapGesturesEnabled(it)
            }
        }
    }

    private fun observeUpdateMapSelectedSquareLiveData() {
        mapViewModel.selectedSquareLiveData.observe(viewLifecycleOwner) {
            (it?.peekContent())?.let { event ->
                if (it.hasBeenHandled) {
                    mapViewModel.redrawGrid()
                    it.clearIfHandledTooLong()
                } else {
                    it.getContentIfNotHandled {
                        mapViewModel.redrawGrid()
                    }
                }
            }
        }
    }

    private fun observeRecallImageViewVisibilityLiveData() {
        mainViewModel.recallImageViewVisibilityLiveData.observe(
            viewLifecycleOwner
        ) { binding?.recallImageView?.visibility = it }
    }

    private fun observeUpdateSelectedSquareIconLiveData() {
        mapViewModel.updateSelectedSquareIconLiveData.observeEvent(viewLifecycleOwner) {
            it?.peekContent()?.let {
                map?.changeMarkerIcon(it.first, it.second)
            }
        }
    }

    private fun onSubmitSearchClicked(
        N: String,
        HP: String,
        FR: String,
        text: String
    ) {
        val wordList = get3wa()?.wordListNew?.rootList?.childFragmentManager?.fragments?.lastOrNull()?.tag
        val listTypeFragmentRecentlyUsed = WordListRecentlyUsedFragment().javaClass.simpleName
        val listTypeFragmentFavorites = WordListFavoritesFragment().javaClass.simpleName
        var listType = N
        // N is used when the last word-list fragment is the recently used list, HP for favorites,
        // and FR otherwise, including when no fragment is present.
        listType = when {
            wordList.equals(listTypeFragmentRecentlyUsed) -> {
                N
            }
            wordList.equals(listTypeFragmentFavorites) -> {
                HP
            }
            else -> {
                FR
            }
        }
        get3wa()?.onClickSearch(WhatThreeWordsV3(text, ApplicationProvider.get().api), text)
    }

    private var monpAnimationList: MutableList<ValueAnimator> = mutableListOf()
    private fun observeOnbGridAnimationLiveData() {
        mapViewModel.onbGridAnimationLiveData.observe(viewLifecycleOwner) {
            it?.let { event ->
                // Cells can only be placed once the grid layout has been measured
                binding?.gridAnimationLayout?.doOnLayout {
                    // Clears earlier animators and cells before placing the new ones, so a
                    // repeated event does not stack two pulse sequences.
                    stopOnbGridAnimation()
                    // indexOf returns the first equal cell, so duplicate cells all get the index
                    // of their first occurrence.
                    event.forEach { cell ->
                        binding?.gridAnimationLayout?.setGridScreenCell(
                            event.indexOf(
                                cell
                            ),
                            cell
                        )
                    }
                    // Waits 600 ms after the cells are placed before the pulse starts. The task is
                    // tied to lifecycleScope and runs on the main thread.
                    GridAnimatorScheduler.scheduleTask(
                        lifecycleScope,
                        Dispatchers.Main,
                        { animateOnbGridAnimation() },
                        600,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
        }
    }

    /**
     * Cancels only running animators, then drops all of them along with the layout's background
     * and cells. This is safe to call when nothing is animating.
     */
    fun stopOnbGridAnimation() {
        monpAnimationList.forEach { animation ->
            if (animation.isRunning)
                animation.cancel()
        }
        monpAnimationList.clear()
        binding?.gridAnimationLayout?.background = null
        binding?.gridAnimationLayout?.clear()
    }

    private fun animateOnbGridAnimation() {
        var currentValue = 0f
        var animatorCount = 0
        // Fifty animators play one after another: animator i covers values i to i+1 over 100 ms
        // and starts after 100*i ms, so the pulse runs for about 5 seconds. For example, animator
        // 3 starts at 300 ms and draws pulse step 3.
        repeat(50) { i ->
            ValueAnimator.ofFloat(currentValue, currentValue + 1).apply {
                duration = 100
                startDelay = 100 * i.toLong()
                // The animated value is truncated to an integer, so each animator draws one pulse
                // step for its whole 100 ms.
                addUpdateListener { valueAnimator ->
                    binding?.gridAnimationLayout?.drawPulseForCells(
                        (valueAnimator.animatedValue as Float).toInt().toDouble(),
                        resources.displayMetrics.density,
                    )
                }
                // The touch listener is set again each time an animator ends, so taps are checked
                // once the first pulse step finishes.
                doOnEnd {
                    animatorCount += 1
                    if (animatorCount == 50) {
                        binding?.stackView?.setOnClickListener {
                        }
                    }
                    binding?.stackView?.setOnTouchListener { view, motionEvent ->
                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            // A correct tap removes the listener, so checkOnboardingExactTap runs
                            // only once per animation. A wrong tap draws a pulse at the tap point
                            // and keeps listening.
                            if (binding?.gridAnimationLayout?.checkCorrectTap(motionEvent) == true) {
                                binding?.stackView?.setOnTouchListener(null)
                                mapViewModel.checkOnboardingExactTap()
                            } else {
                                binding?.gridAnimationLayout?.drawPulseForCellsWrongClick(
                                    motionEvent.x.toDouble(),
                                    motionEvent.y.toDouble(),
                                    resources.displayMetrics.density
                                )
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the stack view's own
                        // click handling still receives it.
                        false
                    }
                }
                interpolator = LinearInterpolator()
                repeatCount = 0
                start()
                monpAnimationList.add(this)
            }
            currentValue += 1f
        }
    }

    private fun observeHideOnbGridAnimationLiveData() {
        mapViewModel.onStopOnbGridAnimationLiveData.observe(viewLifecycleOwner) {
            it?.let {
                stopOnbGridAnimation()
            }
        }
    }

    private fun observeOnbCheckGridAnimationLiveData() {
        mainViewModel.onCheckOnbGridAnimationLiveData.observe(viewLifecycleOwner) {
            mapViewModel.checkOnboardingExactTap()
        }
    }

}
