/*
 * Plays a list of content slides one at a time, with one progress segment per slide and a
 * crossfaded background image, and lets the user tap, swipe or long-press to move between slides
 * or pause. The view model gets the content JSON in onCreate and sends the parsed list through
 * LiveData. When the list arrives, the fragment builds the progress segments and starts iterating
 * from index 0 in a coroutine owned by progressJob. Each item is bound and logged, then the loop
 * suspends until its progress animation ends or pauses. Touch handlers and lifecycle callbacks
 * cancel or restart that loop, and CurrentContentItemModel holds the index, elapsed time and
 * static flag that they all share.
 */
package com.elnevia.android.ui.richcontent

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.databinding.FragmentRichContentBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.uimodels.ContentUiModel
import com.elnevia.corecomponent.ApplicationProvider
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RichContentFragment : Fragment(), ApplicationProvider, ActionClickHandler {

  internal lateinit var viewModel: RichContentViewModel
  private lateinit var mainViewModel: MainViewModel
  internal var binding: FragmentRichContentBinding? = null
  internal lateinit var contentList: List<ContentUiModel>
  /**
   * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap or swipe from a long press.
   */
  private var touchEventTime = 0L
  private var touchEventX = 0F
  /**
   * Makes sure the very first image is always loaded, even when isSameIndex is true.
   */
  private var hasLoadedFirstImage = false

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private var mainDispatcher: CoroutineDispatcher = Dispatchers.Main

  /**
   * Iteration coroutines run under this job through withContext. cancelChildren therefore stops
   * the running loop but keeps the job usable for the next iterateList call. Only onDestroy
   * cancels the job itself.
   */
  private var progressJob = Job().plus(mainDispatcher)

  /**
   * Parent job for the pending long-press pause, so a short tap can cancel it with cancelChildren.
   */
  private var longTapJob = Job().plus(mainDispatcher)

  /**
   * Holds the state shared by the touch handlers, iterateList and the schedulers: the current
   * index, the elapsed duration kept across a pause, and whether the current item is static.
   */
  internal var model: CurrentContentItemModel = CurrentContentItemModel()

  companion object {
    const val SINGLE_ITEM = 1
    private const val LONG_TAP_DURATION = 500L
    private const val SWIPE_THRESHOLD = 100
    private const val CONTENT_ARGS = "content"

    // The JSON is stored under CONTENT_ARGS and read back in onCreate.
    fun newInstance(contentJson: String): RichContentFragment {
      val fragment = RichContentFragment()
      fragment.arguments = bundleOf(CONTENT_ARGS to contentJson)
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // If the key is missing, init receives null. If there are no arguments at all, init is not
      // called.
      val contentJson = it.getString(CONTENT_ARGS, null)
      viewModel.init(contentJson)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_rich_content,
      container,
      false
    )
    binding?.handler = this
    return binding?.root
  }

  override fun onAttach(context: Context) {
    // Injection must come before initViewModel, because viewModelFactory is lateinit and onCreate
    // already uses viewModel.
    DaggerLaunchComponent.builder()
      .plus(AppInjectHelper.provideSubComponent(this))
      .build()
      .inject(this)

    initViewModel()

    super.onAttach(context)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity?.window?.apply {
      statusBarColor = Color.TRANSPARENT
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
    initViews()
    observeLiveData()
    viewModel.onViewCreated()
  }

  override fun onPause() {
    super.onPause()
    // Stops the running slide loop. onResume restarts it from model.currentItemIndex.
    progressJob.cancelChildren()
  }

  override fun onResume() {
    super.onResume()
    // contentList is only assigned once the content LiveData emits, so a resume before then must
    // not iterate.
    if (this::contentList.isInitialized) {
      iterateList(model.currentItemIndex)
    }
  }

  override fun onDestroyView() {
    viewModel.onDestroyView()
    // From here on, every binding?. call in pending callbacks becomes a no-op.
    binding = null
    super.onDestroyView()
  }

  override fun onDestroy() {
    progressJob.cancel()
    super.onDestroy()
  }

  override fun provideApp(): Context {
    return W3WApplication.getContext()
  }

  private fun initViewModel() {
    viewModel = ViewModelProvider(this, viewModelFactory)[RichContentViewModel::class.java]
    mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModel::class.java]
  }

  /** Init view widgets, click and touch listeners */
  private fun initViews() {
    binding?.rootLayout?.setOnTouchListener(touchListener)
    binding?.closeImageView?.setOnClickListener {
      viewModel.logSlideClosedEvent(model.currentItemIndex)
      activity?.onBackPressedDispatcher?.onBackPressed()
    }
  }

  private fun observeLiveData() {
    observeContentLiveData()
    observeContentActionLiveData()
    observeContentErrorLiveData()
  }

  private fun observeContentLiveData() {
    viewModel.getContentLiveData()
      .observe(viewLifecycleOwner, Observer {
        it?.let {
          contentList = it

          // Builds one progress segment per item. Any running loop is cancelled first, so a second
          // emission does not leave two loops advancing at once.
          binding?.progressLayout?.addViews(contentList.size)
          progressJob.cancelChildren()
          iterateList(0)
        }
      })
  }

  private fun observeContentActionLiveData() {
    viewModel.getContentActionLiveData()
      .observe(viewLifecycleOwner, Observer {
        it?.let {
          // The event is logged with the current index before leaving the screen. The action is
          // then handed to the activity-scoped MainViewModel.
          viewModel.logSlideCTAEvent(model.currentItemIndex)
          activity?.onBackPressedDispatcher?.onBackPressed()
          mainViewModel.handleRichContentAction(it)
        }
      })
  }

  private fun observeContentErrorLiveData() {
    viewModel.getContentErrorLiveData()
      .observe(viewLifecycleOwner, Observer {
        if (it == true) {
          activity?.onBackPressedDispatcher?.onBackPressed()
        }
      })
  }

  // region TOUCH LOGIC
  /**
   * OnTouchListener for RootLayout of the fragment
   * */
  private val touchListener = OnTouchListener { v, event ->
    if (contentList.size == SINGLE_ITEM) {
      // With a single item there is nothing to move to or pause, so touches are consumed and
      // ignored. Returning true on ACTION_DOWN is also what lets ACTION_UP be delivered later.
      return@OnTouchListener true
    }
    when (event.action) {
      MotionEvent.ACTION_DOWN -> handleOnDownEvent(event)
      MotionEvent.ACTION_UP -> {
        v.performClick()
        handleOnUpEvent(event)
      }
    }
    return@OnTouchListener true
  }

  /**
   * Down action, i.e. the initial touch
   * */
  private fun handleOnDownEvent(event: MotionEvent) {
    touchEventTime = event.eventTime
    touchEventX = event.x

    // Static items have no running animation, so no long-press pause is scheduled.
    if (model.isStaticItem) {
      return
    }

    // If the finger is still down after LONG_TAP_DURATION, the current progress animation is
    // paused. handleOnUpEvent cancels this job when the touch is shorter.
    lifecycleScope.launch {
      withContext(longTapJob) {
        kotlinx.coroutines.delay(LONG_TAP_DURATION)
        this@RichContentFragment.binding?.progressLayout
          ?.stopAnimation(model.currentItemIndex, contentList.size, isPauseAction = true)
      }
    }
  }

  /**
   * Release event of the touch in order to check left/right intentions
   * */
  private fun handleOnUpEvent(event: MotionEvent) {
    // Example: down at 1000 ms and up at 1300 ms gives 300 < 500, so the touch is treated as a tap
    // or swipe, and the saved duration is cleared so the target item starts from zero. Up at 1700
    // ms instead resumes the current item with its stored elapsed time.
    val duration = event.eventTime - touchEventTime
    val diffX = event.x - touchEventX
    if (duration < LONG_TAP_DURATION) {
      longTapJob.cancelChildren()
      model.currentItemDuration = 0L
      handleDirection(diffX, event)
    } else if (duration >= LONG_TAP_DURATION) {
      longTapJob.cancelChildren()
      iterateList(model.currentItemIndex, true)
    }
  }

  /**
   * Check the swipe direction to determine user intentions.
   * If swipe isn't horizontal check if user clicked on either left/right side
   * */
  private fun handleDirection(diffX: Float, event: MotionEvent) {
    // Example: diffX = +150 is a swipe to the right, which shows the previous item. diffX = -40
    // counts as a tap, and the side of the guideline decides the direction. A tap exactly on the
    // guideline does nothing.
    if (Math.abs(diffX) > SWIPE_THRESHOLD) {
      when {
        diffX > 0 -> moveLeft()
        diffX < 0 -> moveRight()
      }
    } else {
      binding?.guideline?.let {
        when {
          event.x < it.x -> moveLeft()
          event.x > it.x -> moveRight()
        }
      }
    }
  }
  // endregion

  // region MOVES
  /**
   * Move left; display the previous item of the list
   */
  private fun moveLeft() {
    progressJob.cancelChildren()
    // At index 0 this restarts the first item.
    iterateList(Math.max(0, model.currentItemIndex - 1))
  }

  /**
   * Move right; display the next item of the list
   */
  private fun moveRight() {
    // On the last item a forward move is ignored, so the running animation keeps going.
    if (model.currentItemIndex == contentList.lastIndex) {
      return
    }
    progressJob.cancelChildren()
    iterateList(Math.min(contentList.lastIndex, model.currentItemIndex + 1))
  }
  // endregion

  /**
   * Iterate from a selected index and execute model's data binding for each item
   * Also schedule each iteration according to item duration
   * @param index the selected index
   * @param isResumeState indicates if coroutine is already in resume state
   */
  private fun iterateList(
    index: Int,
    isResumeState: Boolean = false,
  ) {
    // A resume keeps the paused animation state. Any other start first settles the progress
    // segments for the new index.
    if (!isResumeState) {
      //Stop current animation in order to (auto)-complete the whole progress animation
      binding?.progressLayout?.stopAnimation(index, contentList.size)
    }

    lifecycleScope.launch {
      withContext(progressJob) {
        // Example: with 4 items and index 2, items 2 and 3 play in order. Each one waits for its
        // callback before the next is bound, which is how slides advance on their own.
        val list = contentList.slice(IntRange(index, contentList.size - 1))
        list.forEach {
          // Lets a cancelChildren call made between items stop the loop before the next item is
          // bound.
          ensureActive()
          // isSameIndex is true when the same item is shown again after a pause or restart.
          // loadImage then skips reloading it. indexOf resolves equal items to the first matching
          // position.
          val isSameIndex = model.currentItemIndex == contentList.indexOf(it)
          model.currentItemIndex = contentList.indexOf(it)
          binding?.model = it

          viewModel.logSlideViewEvent(model.currentItemIndex)

          // A zero duration marks a static item with no timer. Its NoTimeout result cancels the
          // loop, so the slide stays until the user moves.
          val callback: ProgressCallback = if (it.duration == 0L) {
            model.isStaticItem = true
            scheduleStatic(it, isSameIndex)
          } else {
            model.isStaticItem = false
            scheduleDynamic(it, isSameIndex, isResumeState)
          }
          handleProgressCallback(callback)
        }
      }
    }
  }
  private suspend fun scheduleStatic(item: ContentUiModel, isSameIndex: Boolean): ProgressCallback {
    // If there's just one item in the list then hide the progress bar
    if (contentList.size == SINGLE_ITEM) {
      binding?.progressLayout?.hideProgressBar()
    } else {
      // Marks this item's segment as full right away, since there is no animation to fill it.
      binding?.progressLayout?.fillProgress(model.currentItemIndex)
    }
    loadImage(item.links.contentBackground.link, isSameIndex)
    return ProgressCallback.NoTimeout
  }

  private suspend fun scheduleDynamic(
    item: ContentUiModel,
    isSameIndex: Boolean,
    isResumeState: Boolean = false
  ): ProgressCallback =
    suspendCoroutine { continuation ->
      binding?.progressLayout?.runProgressAnimation(
        index = model.currentItemIndex,
        totalDuration = item.duration,
        currentDuration = model.currentItemDuration,
        pauseCallback = { duration: Long -> continuation.resume(ProgressCallback.OnPause(duration)) },
        endCallback = { continuation.resume(ProgressCallback.OnEnd(model.currentItemIndex == contentList.lastIndex)) }
      )
      loadImage(item.links.contentBackground.link, isSameIndex)
      // Once an animation has started from a stored elapsed time, that time is cleared so later
      // items start from zero.
      checkResumeState(isResumeState)
    }

  /**
   * Load image from Url using Crossfader View
   *
   */
  private fun loadImage(imageUrl: String, isSameIndex: Boolean) {
    // After the first image, only a change of index triggers a new crossfade.
    if (!this.hasLoadedFirstImage) {
      binding?.crossFaderView?.crossFade(activity?.baseContext, imageUrl)
      this.hasLoadedFirstImage = true
    } else {
      if (!isSameIndex) {
        binding?.crossFaderView?.crossFade(activity?.baseContext, imageUrl)
      }
    }
  }

  private fun checkResumeState(isResumeState: Boolean) {
    if (isResumeState && model.currentItemDuration != 0L) {
      model.currentItemDuration = 0L
    }
  }

  private fun handleProgressCallback(callback: ProgressCallback) {
    // OnPause stores the elapsed time and stops the loop; releasing a long press restarts it from
    // there. OnEnd only stops the loop on the last item, and otherwise the forEach moves on to the
    // next item.
    when (callback) {
      is ProgressCallback.NoTimeout -> progressJob.cancelChildren()
      is ProgressCallback.OnPause -> {
        progressJob.cancelChildren()
        model.currentItemDuration = callback.duration
      }
      is ProgressCallback.OnEnd -> {
        if (callback.isLastItem) progressJob.cancelChildren()
      }
    }
  }

  override fun onActionClicked(deeplinkValue: String) {
    // The view model's response comes back through the content-action LiveData observed above.
    viewModel.checkContentAction(deeplinkValue)
  }
}
