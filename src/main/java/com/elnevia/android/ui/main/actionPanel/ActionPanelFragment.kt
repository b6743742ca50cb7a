/*
 * Runs the map's action panel: a bottom sheet with a row of action buttons, a list-name row, a
 * note label, a back-to-list row and a sliding delete-confirmation sheet. Dagger fills the
 * injected fields in onAttach. onViewCreated gets the view models, the text-to-speech engine and
 * the location handler, then binds every observer to MainViewModel LiveData. Most observers turn
 * an event into view changes and then report the panel's new height through
 * onActionPanelTranslationAnimated or onActionPanelTranslationChanged. The nullable binding, the
 * lazily built adapter and photosFlowManager.isActionPanelExpanded are shared by all of these
 * paths, and any work that needs measured sizes waits for a one-shot layout listener.
 */
package com.elnevia.android.ui.main.actionPanel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.android.R
import com.elnevia.android.databinding.ActionPanelFragmentBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegateImpl
import com.elnevia.android.ui.map.ActionPanelWidthComputer
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.adapters.ActionPanelAdapter
import com.elnevia.android.ui.map.adapters.ActionPanelItemDecoration
import com.elnevia.android.ui.map.data.ActionsAttributes
import com.elnevia.android.ui.map.handlers.DirectionsHandlerDefaultImpl
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.ui.onboarding.getActionPanelAccessibility
import com.elnevia.android.ui.settingsmodule.SettingsModuleImpl
import com.elnevia.android.ui.tts.UtteranceProgressListenerAdapter
import com.elnevia.android.utils.ActionPanelListInfoProviderImpl
import com.elnevia.android.utils.DialogUtils
import com.elnevia.android.utils.extensions.postDelayed
import com.elnevia.android.utils.extensions.requestAccessibilityFocus
import com.elnevia.android.utils.settingsmodule.ThreeWordAddressProviderImpl
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.LatLng
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.putExtra
import javax.inject.Inject

/**
 * As a TextToSpeech.OnInitListener, the fragment receives the engine's start-up result in onInit.
 * As an ApplicationProvider, it passes itself to AppInjectHelper when the injection graph is
 * built.
 */
class ActionPanelFragment : BaseFragment(), ApplicationProvider, TextToSpeech.OnInitListener {

    /**
     * Builds the list-name text, its content description and its icon from the number of distinct
     * lists a location belongs to.
     */
    private val listInfoProvider = ActionPanelListInfoProviderImpl()
    private lateinit var viewModel: ActionPanelViewModel
    /**
     * Comes from the activity's ViewModelProvider, so this fragment shares the same instance with
     * any other code that asks that activity for MainViewModel.
     */
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var onbStateModel: OnboardingStateModel

    @Inject
    lateinit var prefsManager: AppPrefsManager

    @Inject
    lateinit var photosFlowManager: PhotosFlowManager

    @Inject
    lateinit var actionPanelWidthComputer: ActionPanelWidthComputer

    /**
     * Not created in onViewCreated but on first need through checkAdapter, so every use that might
     * come first is guarded by checkAdapter or ::adapter.isInitialized.
     */
    private lateinit var adapter: ActionPanelAdapter
    /**
     * Stays null when the host activity is not a MainActivity; the share and directions observers
     * then do nothing.
     */
    private var locationHandler: LocationHandler? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?., so
     * callbacks that arrive after the view is gone become no-ops instead of touching dead views.
     */
    var binding: ActionPanelFragmentBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so each @Inject field is set before any later
        // lifecycle callback reads it.
        provideDaggerSubComponent()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActionPanelFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the view models must exist before initTTS passes the engine to viewModel,
        // and before the observers subscribe to mainViewModel. The delete sheet is pushed off its
        // resting position before any observer can ask to show it.
        setupViewModel()
        initTTS()
        initLocationHandler()
        setupDeleteLocationConfirmationView()
        setupClickListeners()
        setupLiveDataObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // Registered for the fragment's whole life rather than the view's, and paired with the
            // unregister call in onDestroy.
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(actionCompleteReceiver, IntentFilter("actionComplete"))
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before the adapter exists, because the adapter is only built on first
        // TTS init or first button update. In that case this step is skipped, and checkAdapter
        // does the same refresh when it creates the adapter.
        if (::adapter.isInitialized) {
            adapter.setData(isReadAloudEnabled())
            checkActionPanelPadding()
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to stop it holding the old view tree.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs before the receiver is unregistered and before super.onDestroy.
        viewModel.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(actionCompleteReceiver)
        }
        super.onDestroy()
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity
     * at this point.
     */
    override fun provideApp(): Context = requireActivity().applicationContext

    private fun initTTS() {
        // The third argument asks for a specific engine package. Passing this as the listener
        // means the engine's start-up status arrives later in onInit.
        val tts = TextToSpeech(context, this, "com.google.android.tts")
        // Utterance progress callbacks may arrive off the main thread, so adapter updates are
        // posted with runOnUiThread. If the fragment is detached, activity is null and the update
        // is dropped.
        tts.setOnUtteranceProgressListener(
            UtteranceProgressListenerAdapter(
                onStart = {
                    activity?.runOnUiThread {
                        adapter.onReadStarted()
                    }
                },
                onDone = {
                    activity?.runOnUiThread {
                        adapter.onReadStopped()
                    }
                })
        )
        // The view model gets the engine right away, but it can only speak once onInit has
        // reported success.
        viewModel.onTextToSpeechCreated(tts)
    }

    private fun initLocationHandler() {
        this.locationHandler = (activity as? MainActivity)?.locationHandler
    }

    /**
     * A failed start clears isTTSLocaleAvailable, which makes isReadAloudEnabled false.
     * checkAdapter then builds the adapter if needed, so the first setData reads the read-aloud
     * flag after the engine result is known. After that the current panel height is reported,
     * waiting for layout if needed.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            viewModel.onTextToSpeechInitSuccess()
        } else {
            prefsManager.isTTSLocaleAvailable = false
            Log.d("TTS", "Initialization Failed!")
        }
        checkAdapter()
        binding?.actionsRecyclerView?.let {
            // The view has current sizes only if it has been laid out and no new layout is
            // pending. Otherwise the listener removes itself on the first layout change, so the
            // height is reported exactly once.
            if (it.isLaidOut && !it.isLayoutRequested) {
                mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight())
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight())
                    }
                })
            }
        }
    }

    private fun provideDaggerSubComponent() {
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun setupViewModel() {
        // ActionPanelViewModel is scoped to this fragment, while MainViewModel is scoped to the
        // activity. Both come from the same injected factory.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ActionPanelViewModel::class.java)
        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
    }

    private fun setupActions() {
        // Resources.getSystem() gives the full display width in pixels, not the width of this
        // fragment's window.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val listAccessibilityDelegate = ListAccessibilityDelegateImpl()
        // Button and read-aloud presses are not handled here; they are forwarded to mainViewModel,
        // which decides what to do.
        adapter = ActionPanelAdapter(
            listAccessibilityDelegate,
            onActionButtonClicked = {
                mainViewModel.handleActionPanelButtonClicked(it)
            },
            onReadAloudButtonPressed = {
                mainViewModel.onReadAloudButtonPressed()
            }, screenWidth
        )
        binding?.actionsRecyclerView?.apply {
            addItemDecoration(ActionPanelItemDecoration())
            adapter = this@ActionPanelFragment.adapter
            // The accessibility delegate gets the recycler view it serves, after the adapter has
            // been attached.
            listAccessibilityDelegate.setCollection(this)
        }
    }

    /**
     * Adds up the measured widths of the buttons once the recycler view has been laid out, and
     * lets the adapter decide from that total whether to apply its offset. Before layout the
     * widths are not known, so the check waits for a one-shot layout listener.
     */
    private fun checkActionPanelPadding() {
        binding?.actionsRecyclerView?.let { recyclerView ->
            if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
                val totalButtonsWidth = actionPanelWidthComputer.computeTotalButtonsWidth(recyclerView)
                adapter.checkShouldApplyOffset(totalButtonsWidth)
            } else {
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        val totalButtonsWidth = actionPanelWidthComputer.computeTotalButtonsWidth(recyclerView)
                        adapter.checkShouldApplyOffset(totalButtonsWidth)
                    }
                })
            }
        }
    }

    private fun setupClickListeners() {
        // The list-name row and the back-to-list row call the same handler; only isComingFromBtl
        // tells them apart.
        binding?.listNameTextView?.setOnClickListener {
            mainViewModel.handleActionPanelListNameClicked(isComingFromBtl = false)
        }
        binding?.changeTextView?.setOnClickListener {
            mainViewModel.handleActionPanelChangeListsClicked()
        }
        binding?.addNoteTextView?.setOnClickListener {
            mainViewModel.handleActionPanelAddNoteClicked()
        }
        binding?.deleteNoteButton?.setOnClickListener {
            mainViewModel.handleActionPanelDeleteNoteClicked()
        }
        setupBackToListClickListener()
    }

    private fun setupBackToListClickListener() {
        binding?.backToListView?.setOnClickListener {
            mainViewModel.handleActionPanelListNameClicked(isComingFromBtl = true)
        }
        binding?.closeBackToList?.setOnClickListener {
            // The group is hidden at once. The panel height is reported only once the layout
            // reflects that change, through the helper listener if a new layout is still pending.
            binding?.backToListGroup?.visibility = View.GONE
            mainViewModel.onCloseBackToList()
            binding?.actionPanelLayout?.let {
                if (it.isLaidOut && !it.isLayoutRequested) {
                    mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight())
                } else {
                    it.addOnLayoutChangeListener(backToListLayoutListener(this@ActionPanelFragment))
                }
            }
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again for each new view.
     */
    private fun setupLiveDataObservers() {
        observeAnimatedVisibilityLiveData()
        observeVisibilityLiveData()
        observeOnAnimateExpandedLiveData()
        observeOnAnimateCollapsedLiveData()
        observeOnShowLocationLabelViewLiveData()
        observeOnLocationListInfoLiveData()
        observeOnHideLabelViewLiveData()
        observeOnSavedAddressLiveData()
        observeOnUpdateButtonsLiveData()
        observeOnImportantForAccessibilityLiveData()
        observeOnActionPanelShouldAnimateSaveButtonLiveData()
        observeShareLocationLiveData()
        observeNavigateToLocationLiveData()
        observeReadAloudLiveData()
        observeShowVolumeWarningLiveData()
        observeShowDefaultW3wAddressWarningLiveData()
        observeShowDeleteConfirmationLiveData()
        observeOpenAddNoteScreenLiveData()
        observeChangeListsLiveData()
        observeShowSaveLimitReachedLiveData()
        observeSaveUnavailableErrorLiveData()
        observeDefaultMapStateLiveData()
        observeShouldShowCarouselViewLiveData()
        observeBackToListLiveData()
        observeDisableButtonAnimationLiveData()
    }

    private fun observeAnimatedVisibilityLiveData() {
        // Each event is read through contentIfNotHandled; a null value or null content leaves the
        // panel untouched.
        mainViewModel.actionPanelAnimatedVisibilityLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { isVisible ->
                    if (isVisible) show() else hide()
                }
            }
        }
    }

    private fun observeVisibilityLiveData() {
        // Unlike the animated observer above, this one switches between VISIBLE and GONE at once,
        // with no slide and no height report.
        mainViewModel.actionPanelVisibilityLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { visible ->
                    binding?.actionPanelLayout?.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun observeOnAnimateExpandedLiveData() {
        // Any non-null value starts the expand; the value itself is never read.
        mainViewModel.onAnimateActionPanelExpandedLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                animateExpanded()
            }
        }
    }

    private fun observeOnAnimateCollapsedLiveData() {
        mainViewModel.onAnimateActionPanelCollapsedLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                animateCollapsed()
            }
        }
    }

    private fun observeOnShowLocationLabelViewLiveData() {
        mainViewModel.actionPanelShowLocationLabelViewLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // A shared location hides the delete-note button and uses the grey no-label color
                // with a "no label" placeholder. An own location shows the delete button only when
                // a note exists and uses the brand color with a "create note" placeholder. If the
                // context is null, color stays null and the colors are left as they were, but the
                // panel still expands.
                it.contentIfNotHandled?.let { labelModel ->
                    val color = context?.let { context ->
                        if (labelModel.isSharedLocation) {
                            binding?.deleteNoteButton?.visibility = View.GONE
                            binding?.addNoteTextView?.text = labelModel.note
                                ?: getString(R.string.keyboard_input_title_no_label)
                            binding?.addNoteTextView?.contentDescription = labelModel.note?.let { note ->
                                getString(R.string.acc_saved_list_label_name, note)
                            } ?: getString(R.string.keyboard_input_title_no_label)
                            ContextCompat.getColor(context, R.color.no_label_text_color)
                        } else {
                            binding?.deleteNoteButton?.visibility =
                                if (labelModel.note != null) View.VISIBLE else View.GONE
                            binding?.addNoteTextView?.text = labelModel.note
                                ?: getString(R.string.keyboard_input_title_create_note)
                            binding?.addNoteTextView?.contentDescription = labelModel.note?.let { note ->
                                getString(R.string.acc_saved_list_label_name, note)
                            } ?: getString(R.string.keyboard_input_title_create_note)
                            ContextCompat.getColor(context, R.color.brandColor)
                        }
                    }
                    // The same color tints both the text and its compound drawables, so the icon
                    // always matches the text.
                    color?.let { colorInt ->
                        binding?.addNoteTextView?.setTextColor(colorInt)
                        binding?.addNoteTextView?.let {
                            TextViewCompat.setCompoundDrawableTintList(
                                it,
                                ColorStateList.valueOf(colorInt)
                            )
                        }
                    }
                    animateExpanded()
                }
            }
        }
    }

    private fun observeOnLocationListInfoLiveData() {
        mainViewModel.actionPanelLocationListInfoLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { actionPanelListsModel ->
                    val numberOfLists = actionPanelListsModel.listIds.distinct().size
                    val text = listInfoProvider.getText(
                        requireContext(),
                        numberOfLists,
                        actionPanelListsModel.selectedListUiModel
                    )
                    binding?.listNameTextView?.text = text.first
                    binding?.listNameTextView?.contentDescription = text.second
                    val listIcon = listInfoProvider.getIcon(
                        requireContext(),
                        numberOfLists,
                        actionPanelListsModel.selectedListUiModel
                    )
                    binding?.listNameTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        listIcon,
                        null,
                        null,
                        null
                    )
                    // This check uses the raw size, not the distinct count. A shared location with
                    // exactly one id shows the "following" text on a grey background; every other
                    // case shows "change" on the default sheet background.
                    if (actionPanelListsModel.isSharedLocation && actionPanelListsModel.listIds.size == 1) {
                        binding?.changeTextView?.text = getString(R.string.following)
                        binding?.addBackgroundView?.setBackgroundResource(R.color.bg_gray)
                    } else {
                        binding?.changeTextView?.text = getString(R.string.change)
                        binding?.addBackgroundView?.setBackgroundResource(R.color.default_sheet_bg)
                    }
                }
            }
        }
    }

    private fun observeOnHideLabelViewLiveData() {
        mainViewModel.actionPanelHideLabelViewLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let {
                    animateCollapsed()
                }
            }
        }
    }

    private fun observeOnSavedAddressLiveData() {
        mainViewModel.actionPanelSavedAddressLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { isSaved ->
                    if (isSaved) {
                        viewModel.handleSavedAddress()
                        // Saving is handed to viewModel first. The follow-up callback runs after
                        // 250 ms, which matches the duration of the bottom-sheet slide in
                        // animateMapBottomSheet.
                        postDelayed(savedAddressCallback(this), 250L)
                    }
                }
            }
        }
    }

    private fun observeOnUpdateButtonsLiveData() {
        mainViewModel.actionPanelUpdateButtonsLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { list ->
                    checkAdapter()
                    adapter.updateButtons(list, onbStateModel.isOnboardingRunning)
                }
            }
        }
    }

    private fun observeOnImportantForAccessibilityLiveData() {
        mainViewModel.onActionPanelImportantForAccessibilityLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // The value is mapped through getActionPanelAccessibility and stored as a layout
                // variable of the binding.
                binding?.actionPanelAccessibility = getActionPanelAccessibility(it)
            }
        }
    }

    private fun observeOnActionPanelShouldAnimateSaveButtonLiveData() {
        mainViewModel.onActionPanelShouldAnimateSaveButtonLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                checkAdapter()
                adapter.setShouldAnimateSaveButton(it)
            }
        }
    }

    private fun observeShareLocationLiveData() {
        mainViewModel.shareLocationLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { event ->
                    val context = context
                    val activity = activity
                    // Both context and activity must be present, and the location handler must
                    // exist. Otherwise the event is consumed and nothing is shared. The distance
                    // passed along is measured from the handler's position to the shared end
                    // point.
                    if (context != null && activity != null) {
                        hideKeyboard()
                        locationHandler?.let { locationHandler ->
                            ShareHandlerDefaultImpl().share(
                                activity as Activity,
                                getSharingText(
                                    event.endPoint,
                                    context,
                                    event.threeWordAddress,
                                    event.label
                                ),
                                event.threeWordAddress,
                                event.language,
                                event.label,
                                event.sharedListId,
                                event.sourceListId,
                                locationHandler.getDistanceAway(
                                    LatLng(
                                        event.endPoint.latitude,
                                        event.endPoint.longitude
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun observeNavigateToLocationLiveData() {
        mainViewModel.navigateToLocationLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Directions need an activity and a location handler. The distance is measured to
                // the destination point event.to.
                it.contentIfNotHandled?.let { event ->
                    activity?.let { activity ->
                        locationHandler?.let { locationHandler ->
                            DirectionsHandlerDefaultImpl().getDirections(
                                activity as Activity,
                                event.from,
                                event.to,
                                event.threeWordAddress,
                                event.isSavedLocation,
                                event.language,
                                event.sharedListId,
                                event.sourceListId,
                                locationHandler.getDistanceAway(
                                    LatLng(
                                        event.to.latitude,
                                        event.to.longitude
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun observeReadAloudLiveData() {
        mainViewModel.readAloudInfoLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // The pair holds the geocode result first and the button attributes second.
                // Speaking happens in viewModel, which received the TTS engine in initTTS.
                it.contentIfNotHandled?.let { addressInfo ->
                    val geocodeResult = addressInfo.first
                    val topButtonAttributes = addressInfo.second
                    context?.let { context ->
                        viewModel.speakAddress(
                            geocodeResult,
                            topButtonAttributes,
                            context
                        )
                    }
                }
            }
        }
    }

    private fun observeShowVolumeWarningLiveData() {
        mainViewModel.showVolumeWarningLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { pair ->
                    val result = pair.first
                    val explorePanelAttributes = pair.second
                    // The callback captures the geocode result and the panel attributes, so the
                    // popup's action can go on with the same address.
                    binding?.volumeWarningPopup?.show(volumeWarningCallback(this, result, explorePanelAttributes))
                }
            }
        }
    }

    private fun observeShowDefaultW3wAddressWarningLiveData() {
        mainViewModel.showDefaultW3wWarningLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // This observer reads the value directly instead of through contentIfNotHandled.
                // Every emission shows the popup, including the current value that LiveData
                // delivers again when the view is recreated.
                val buttonAttributes = it
                binding?.defaultW3wWarningPopup?.show(
                    defaultW3wConfirmCallback(this, buttonAttributes),
                    defaultW3wCancelCallback(this, buttonAttributes))
            }
        }
    }

    private fun observeShowDeleteConfirmationLiveData() {
        mainViewModel.showDeleteLocationConfirmation.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { shouldShow ->
                    binding?.deleteLocationConfirmation?.root?.let {
                        // The pair's first value asks to show or hide; the second is the list
                        // count, passed on as text. Hiding happens only when the sheet is fully
                        // shown (translationY 0). If the sheet has not been laid out yet, the
                        // whole decision waits for the helper layout listener.
                        if (it.isLaidOut && !it.isLayoutRequested) {
                            if (shouldShow.first) {
                                showDeleteConfirmationSheet(true, shouldShow.second?.toString())
                            } else if (binding?.deleteLocationConfirmation?.root?.translationY == 0f) {
                                showDeleteConfirmationSheet(false)
                            }
                        } else {
                            it.addOnLayoutChangeListener(deleteConfirmationLayoutListener(shouldShow,this))
                        }
                    }
                }
            }
        }
    }

    private fun observeOpenAddNoteScreenLiveData() {
        mainViewModel.openAddNoteScreenLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { item ->
                    val bundle = AddNoteActivity.getBundle(AddNoteActivity.INPUT_NOTE, item.analyticsSourceList)
                    bundle.putExtra("AddNoteActivity.EXTRA_INITIAL_TEXT", item.existingNote)
                    addNoteContract.launch( Intent(requireContext(), AddNoteActivity::class.java).also { intent ->
                        intent.putExtras(bundle)
                        intent.action = null
                    })
                }
            }
        }
    }

    private fun observeChangeListsLiveData() {
        mainViewModel.openChangeListsLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { item ->
                    val locationId = item.first
                    val sourceListId = item.second
                    // Both ids are needed. If either is null, the event is consumed and no screen
                    // opens.
                    if (locationId != null && sourceListId != null) {
                        val bundle = Bundle().apply {
                            putExtra(
                                "CHANGE_LISTS_LOCATION_ID",
                                locationId
                            )
                            putExtra(
                                "CHANGE_LISTS_SOURCE_LIST_ID",
                                sourceListId
                            )
                        }
                        changeListsContract.launch(Intent(requireContext(), ChangeListsActivity::class.java).also { intent ->
                            intent.putExtras(bundle)
                            intent.action = null
                        })
                        // Called right after launch, so the new screen slides in from the bottom
                        // while the current one stays still.
                        activity?.overridePendingTransition(
                            R.anim.slide_in_bottom,
                            R.anim.no_animation
                        )
                    }
                }
            }
        }
    }

    private fun observeShowSaveLimitReachedLiveData() {
        mainViewModel.showSaveLimitReachedLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { shouldShowAlert ->
                    if (shouldShowAlert) {
                        // The dialog shows only for a true value; a false event is consumed
                        // silently.
                        DialogUtils.getInstance().getInfoDialog(
                            context,
                            getString(R.string.save_location_limit_reached)
                        )
                    }
                }
            }
        }
    }

    private fun observeSaveUnavailableErrorLiveData() {
        mainViewModel.showSaveUnavailableErrorLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { shouldShowAlert ->
                    if (shouldShowAlert) {
                        DialogUtils.getInstance().getInfoDialog(
                            context,
                            getString(R.string.api_error_save_unavailable)
                        )
                    }
                }
            }
        }
    }

    private fun observeDefaultMapStateLiveData() {
        // The emitted value is ignored. The height is reported only when the panel was not yet
        // visible, so repeated default-state events do not report the same height again.
        mainViewModel.defaultMapStateLiveData.observe(viewLifecycleOwner) {
            binding?.actionPanelLayout?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                    mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight())
                }
            }
        }
    }

    private fun observeShouldShowCarouselViewLiveData() {
        mainViewModel.shouldShowCarouselViewLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Only false hides the panel; true leaves the visibility as it is.
                if (!it) {
                    binding?.actionPanelLayout?.visibility = View.GONE
                }
            }
        }
    }

    private fun observeBackToListLiveData() {
        mainViewModel.btlChangedLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { visible ->
                    val newVisibilityState = if (visible) View.VISIBLE else View.GONE
                    // The comparison is taken before the visibility is set. Going from GONE to
                    // VISIBLE reports a new height; VISIBLE to VISIBLE reports nothing.
                    val hasStateChanged = binding?.backToListGroup?.visibility != newVisibilityState
                    binding?.backToListGroup?.visibility = if (visible) View.VISIBLE else View.GONE
                    if (hasStateChanged) {
                        binding?.backToListGroup?.let {
                            if (it.isLaidOut && !it.isLayoutRequested) {
                                mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight())
                            } else {
                                it.addOnLayoutChangeListener(backToListGroupLayoutListener(this))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeDisableButtonAnimationLiveData() {
        mainViewModel.onDisableActionPanelButtonAnimationLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                it.contentIfNotHandled?.let { shouldAnimate ->
                    checkAdapter()
                    // Feeds the event's value into the same adapter setter that the save-button
                    // observer uses.
                    adapter.setShouldAnimateSaveButton(shouldAnimate)
                }
            }
        }
    }

    /**
     * Returns null once the view is gone. The view argument is cast to ViewGroup, so passing any
     * other kind of View throws ClassCastException.
     */
    fun getActionsAttributes(
        actionPanelBottom: Int,
        view: View
    ): ActionsAttributes? {
        return binding?.actionsRecyclerView?.let {
            ActionsAttributes(
                it,
                view as ViewGroup,
                actionPanelBottom
            )
        }
    }

    /**
     * A body translationY of 0 means the panel is already expanded. Otherwise the body slides to
     * 0, the expanded flag is set, and the expanded height is reported as animated. If it is
     * already expanded, the height is reported as changed instead. Both reports are skipped while
     * the photos flow runs, and the deferred branch repeats the same steps after layout.
     */
    private fun animateExpanded() {
        binding?.bodyLayout?.let {
            if (it.isLaidOut && !it.isLayoutRequested) {
                if (binding?.bodyLayout?.translationY != 0f) {
                    animateMapBottomSheet(0f)
                    photosFlowManager.isActionPanelExpanded = true
                    if (!photosFlowManager.isPhotosFlowRunning()) {
                        mainViewModel.onActionPanelTranslationAnimated(getExpandedHeight())
                    }
                } else if (!photosFlowManager.isPhotosFlowRunning()) {
                    mainViewModel.onActionPanelTranslationChanged(getExpandedHeight())
                }
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)

                        if (binding?.bodyLayout?.translationY != 0f) {
                            animateMapBottomSheet(0f)
                            photosFlowManager.isActionPanelExpanded = true
                            if (!photosFlowManager.isPhotosFlowRunning()) {
                                mainViewModel.onActionPanelTranslationAnimated(getExpandedHeight())
                            }
                        } else if (!photosFlowManager.isPhotosFlowRunning()) {
                            mainViewModel.onActionPanelTranslationChanged(getExpandedHeight())
                        }
                    }
                })
            }
        }
    }

    /**
     * Collapses only from the fully expanded state (translationY 0); any other position is left
     * alone, so repeated collapse events do not restart the slide.
     */
    private fun animateCollapsed() {
        binding?.bodyLayout?.let {
            if (it.isLaidOut && !it.isLayoutRequested) {
                if (binding?.bodyLayout?.translationY == 0f) {
                    animateMapBottomSheet(getBodyLayoutTranslation().toFloat())
                    photosFlowManager.isActionPanelExpanded = false
                    if (!photosFlowManager.isPhotosFlowRunning()) {
                        mainViewModel.onActionPanelTranslationAnimated(getCollapsedHeight())
                    }
                }
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)

                        if (binding?.bodyLayout?.translationY == 0f) {
                            animateMapBottomSheet(getBodyLayoutTranslation().toFloat())
                            photosFlowManager.isActionPanelExpanded = false
                            if (!photosFlowManager.isPhotosFlowRunning()) {
                                mainViewModel.onActionPanelTranslationAnimated(getCollapsedHeight())
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * How far the body moves down when collapsed. For example, a body 400 px tall with a 16 px top
     * shadow gives 384 px, leaving a strip as tall as the shadow. Returns 0 without a binding.
     */
    private fun getBodyLayoutTranslation(): Int{
        return binding?.run {
            bodyLayout.height - topShadowView.height
        } ?: 0
    }

    /**
     * Panel height below the buttons' top, plus the shadow. For example, a 600 px panel with the
     * buttons at top 200 and a 16 px shadow gives 416. Returns 0 without a binding.
     */
    private fun getCollapsedHeight(): Int {
        return binding?.run {
            actionPanelLayout.height - actionsRecyclerView.top + topShadowView.height
        } ?: 0
    }

    /**
     * Panel height below the body's top. For example, a 600 px panel with the body at top 100
     * gives 500. Returns 0 without a binding.
     */
    fun getExpandedHeight(): Int {
        return binding?.run {
            actionPanelLayout.height - bodyLayout.top
        } ?: 0
    }

    /**
     * Top of the button row minus the body height; the result can be negative. Returns 0 without a
     * binding.
     */
    fun getActionPanelTop(): Int {
        return binding?.run {
            actionsRecyclerView.top - bodyLayout.height
        } ?: 0
    }

    /**
     * Uses the view's ViewPropertyAnimator. setListener replaces any earlier listener, and the end
     * callback writes the final translationY again so the body rests exactly at endValue.
     */
    private fun animateMapBottomSheet(endValue: Float) {
        binding?.bodyLayout?.animate()?.translationY(endValue)?.setListener(object : AnimatorListenerAdapter() {
               override fun onAnimationEnd(animation: Animator) {
                   binding?.bodyLayout?.translationY = endValue
               }
           })
            ?.setDuration(250L)
            ?.start()
    }

    private fun show() {
        // If the panel layout is already at translationY 0, or the binding is gone (so ?: gives
        // 0f), show does nothing.
        if ((binding?.actionPanelLayout?.translationY ?: 0f) == 0f) return

        // Slides the body to its collapsed offset and reports the panel height minus that offset.
        // For example, 416 minus 384 gives 32. The report is skipped while the photos flow runs.
        val end = getBodyLayoutTranslation().toFloat()
        animateMapBottomSheet(end)
        if (!photosFlowManager.isPhotosFlowRunning()) {
            mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight() - end.toInt())
        }
    }

    private fun hide() {
        // Pushes the body down by the full panel height and reports a height of 0 no matter what
        // the photos flow is doing.
        animateMapBottomSheet(getActionPanelHeight().toFloat())
        mainViewModel.onActionPanelTranslationAnimated(0)
    }

    /**
     * The sheet starts pushed down by its own height, so its first show can slide up from there.
     * Before layout its height is not known, so the helper listener applies the offset later.
     */
    private fun setupDeleteLocationConfirmationView() {
        binding?.deleteLocationConfirmation?.root?.let { layout ->
            if (layout.isLaidOut && !layout.isLayoutRequested) {
                layout.translationY = layout.height.toFloat()
            } else {
                layout.addOnLayoutChangeListener(deleteLocationLayoutListener())
            }
        }

        binding?.deleteLocationConfirmation?.deleteLocationCancelBtn?.setOnClickListener {
            showDeleteConfirmationSheet(false)
        }

        // Confirming reports the panel height after asking for the deletion; this listener does
        // not slide the sheet away.
        binding?.deleteLocationConfirmation?.deleteLocationConfirmBtn?.setOnClickListener {
            mainViewModel.onDeleteLocationConfirmed()
            mainViewModel.onActionPanelTranslationAnimated(getActionPanelHeight())
        }
    }

    fun showDeleteConfirmationSheet(
        shouldShow: Boolean,
        listsNumber: String? = null
    ) = binding?.deleteLocationConfirmation?.let { deleteLocationConfirmation ->
        if (!shouldShow && deleteLocationConfirmation.root.translationY != 0f || shouldShow && deleteLocationConfirmation.root.translationY == 0f) {
            return@let
        }

        // Accessibility is switched off while the sheet is shown and back on while it is hidden.
        mainViewModel.toggleAccessibility(!shouldShow)

        // Made visible before animating, because a previous hide left it INVISIBLE.
        deleteLocationConfirmation.root.visibility = View.VISIBLE

        listsNumber?.let {
            // "1" picks the singular text. Any other count is formatted into the plural string,
            // and null leaves the old text in place.
            if (listsNumber == "1") {
                deleteLocationConfirmation.deleteLocationDescriptionTextView.text =
                    resources.getString(R.string.popup_delete_location_single_description)
            } else {
                deleteLocationConfirmation.deleteLocationDescriptionTextView.text =
                    resources.getString(
                        R.string.popup_delete_location_description,
                        it
                    )
            }
        }

        // Showing animates translationY from the sheet's height to 0; hiding animates from 0 to
        // its height.
        val animator = ObjectAnimator.ofFloat(
            deleteLocationConfirmation.root,
            "translationY",
            if (shouldShow) deleteLocationConfirmation.root.height.toFloat() else 0f,
            if (!shouldShow) deleteLocationConfirmation.root.height.toFloat() else 0f
        ).apply {
            this.addListener(animatorEndListener(deleteLocationConfirmation, shouldShow))
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binding?.deleteLocationConfirmation?.apply {
                        // Focus goes to the title at the end of both directions.
                        deleteLocationTitleTextView.requestAccessibilityFocus()
                    }

                    if (!shouldShow) {
                        // After hiding, INVISIBLE keeps the sheet's layout space, so its measured
                        // height stays ready for the next show.
                        binding?.deleteLocationConfirmation?.root?.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // 300 ms, slightly longer than the 250 ms body slide.
        animator.duration = 300
        animator.start()
    }

    /**
     * Activity result launchers must be registered before the fragment is created. Property
     * initializers run during construction, which meets that rule.
     */
    private val addNoteContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        addNoteResultCallback(null, this))

    private val changeListsContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        changeListsResultCallback(null, this))

    /**
     * The choice follows the flag that animateExpanded and animateCollapsed set on
     * photosFlowManager.
     */
    fun getActionPanelHeight(): Int {
        return if (photosFlowManager.isActionPanelExpanded)
            getExpandedHeight()
        else
            getCollapsedHeight()
    }

    /**
     * Listens for the "actionComplete" broadcast registered in onCreate. Each extra is checked on
     * its own, so one intent carrying several extras triggers each matching mainViewModel call.
     */
    private val actionCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Accessed only for its lateinit check
            prefsManager
            if (intent.hasExtra("actionShare3WA")) {
                mainViewModel.onAddressShared()
            }
            if (intent.hasExtra("actionNavigate3WA")) {
                mainViewModel.onNavigatedToAddress()
            }
            if (intent.hasExtra("actionSharePhoto")) {
                mainViewModel.onPhotoShared()
            }
            if (intent.hasExtra("actionSave3WA")) {
                mainViewModel.onDashboardItemCompleted("PREF_SAVE_3WA_COUNT")
            }
        }
    }

    private fun getSharingText(
        endPoint: LatLngLocation,
        context: Context,
        threeWordAddress: String,
        label: String
    ): String {
        // A new settings module is built for every share, with its address provider set before
        // getSharingText is called.
        val settingsProvider =
            SettingsModuleImpl(context)
                .apply { setThreeWordAddressProvider(ThreeWordAddressProviderImpl()) }
        return settingsProvider.getSharingText(
            LatLng(endPoint.latitude, endPoint.longitude),
            threeWordAddress,
            label
        )
    }

    /**
     * Read aloud counts as on only when the user setting is on and the TTS locale is still marked
     * available; onInit clears the locale flag on failure.
     */
    private fun isReadAloudEnabled(): Boolean =
        prefsManager.accessibilityReadAloud && prefsManager.isTTSLocaleAvailable

    /**
     * Builds the adapter only once. After the first call it does nothing, and on creation it does
     * the same data and padding refresh that onResume does.
     */
    private fun checkAdapter() {
        if (!::adapter.isInitialized) {
            setupActions()
            adapter.setData(isReadAloudEnabled())
            checkActionPanelPadding()
        }
    }

    companion object {
        /**
         * Takes no arguments; everything the fragment needs comes from injection and the shared
         * view model.
         */
        fun newInstance() = ActionPanelFragment()
    }
}
