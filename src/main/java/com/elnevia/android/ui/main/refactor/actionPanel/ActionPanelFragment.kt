/*
 * Runs the bottom action panel on the map screen: a carousel of action buttons, a header for list
 * name and note, a back-to-list strip and a delete-confirmation sheet, all driven by events from
 * the activity-scoped MainViewModelNew. Dagger injects the dependencies in onAttach. onViewCreated
 * then builds the view models, starts TextToSpeech, and wires the click listeners and LiveData
 * observers. The carousel adapter is usually created in the TextToSpeech onInit callback, or
 * earlier by checkAdapter if an event needs it first. Panel heights are derived from the laid-out
 * views and reported back through onActionPanelTranslationAnimated, and most height work waits for
 * a layout pass because sizes are zero before one.
 */
package com.elnevia.android.ui.main.refactor.actionPanel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.android.R
import com.elnevia.android.databinding.ActionPanelFragmentBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegateImpl
import com.elnevia.android.ui.main.refactor.MainActivityNew
import com.elnevia.android.ui.main.refactor.MainViewModelNew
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
 * The fragment is passed to AppInjectHelper.provideSubComponent as the ApplicationProvider and to
 * TextToSpeech as the init listener, so both callbacks land here.
 */
class ActionPanelFragment : BaseFragment(),
    ApplicationProvider, TextToSpeech.OnInitListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var actionPanelWidthComputer: ActionPanelWidthComputer

    @Inject
    lateinit var prefsManager: AppPrefsManager

    @Inject
    lateinit var onbStateModel: OnboardingStateModel

    @Inject
    lateinit var photosFlowManager: PhotosFlowManager

    /**
     * Built directly rather than injected; it turns a list count and the selected list model into
     * header text, a spoken description and an icon.
     */
    private val listInfoProvider = ActionPanelListInfoProviderImpl()

    /**
     * Fragment-scoped view model that owns the TextToSpeech instance and speaking; assigned in
     * setupViewModel during onViewCreated.
     */
    lateinit var viewModel: ActionPanelViewModel
    /**
     * Activity-scoped, so it is the same instance the host activity and its other fragments get
     * from the same factory; almost every click and observer goes through it.
     */
    lateinit var mainViewModel: MainViewModelNew
    /**
     * Created by setupActions, either from onInit or on demand from checkAdapter, so code that can
     * run earlier checks isInitialized first.
     */
    private lateinit var adapter: ActionPanelAdapter

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses null-checked calls,
     * so callbacks that fire after the view is gone do nothing.
     */
    internal var binding: ActionPanelFragmentBinding? = null

    /**
     * Borrowed from the host activity; it stays null when the host is not MainActivityNew, and
     * share and directions requests are then dropped.
     */
    private var locationHandler: LocationHandler? = null

    /**
     * Both launchers are registered in field initializers at construction, which meets the
     * Activity Result rule that registration happens before the fragment is created; their results
     * are ignored.
     */
    private val addNoteContract: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    private val changeListsContract: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Maps each extra key found in an "actionComplete" local broadcast to a completion callback on
     * mainViewModel; the checks are independent, so an intent carrying several keys triggers
     * several callbacks in this order.
     */
    private val actionCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            prefsManager.apply {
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
                    // The identifier passed here is a preference key name, not a display string.
                    mainViewModel.onDashboardItemCompleted("PREF_SAVE_3WA_COUNT")
                }
            }
        }
    }

    companion object {
        fun newInstance() = ActionPanelFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject lateinit fields are set before any
        // later lifecycle step reads them; reading one earlier would throw
        // UninitializedPropertyAccessException.
        provideDaggerSubComponent()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without being attached; the container adds the returned root
        // itself, and the binding is kept for use until onDestroyView.
        return ActionPanelFragmentBinding
            .inflate(inflater, container, false)
            .apply {
                binding = this
            }
            .root
    }

    /**
     * Order matters: the view models must exist before initTTS hands the engine to viewModel, and
     * locationHandler and the hidden delete sheet are set up before the observers that may use
     * them are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        initTTS()
        initLocationHandler()
        setupDeleteLocationConfirmationView()
        setupClickListeners()
        setupLiveDataObservers()
    }

    /**
     * The receiver is tied to the fragment's whole life rather than its view, and is unregistered
     * in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    actionCompleteReceiver,
                    IntentFilter("actionComplete")
                )
        }
    }

    /**
     * Read-aloud preferences may have changed while the screen was away, so the adapter data and
     * button padding are refreshed; before the adapter exists, onInit or checkAdapter does this
     * instead.
     */
    override fun onResume() {
        super.onResume()
        if (::adapter.isInitialized) {
            adapter.setData(isReadAloudEnabled())
            checkActionPanelPadding()
        }
    }

    /**
     * Dropping the binding releases the view hierarchy while the fragment itself may live on, for
     * example on the back stack.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The view model is told first so it can release what it holds, such as the TextToSpeech
        // engine it received.
        viewModel.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(actionCompleteReceiver)
        }
        super.onDestroy()
    }

    override fun provideApp(): Context {
        // requireActivity throws if the fragment is not attached, so this is only valid between
        // onAttach and onDetach.
        return requireActivity().applicationContext
    }

    /**
     * The engine starts asynchronously and reports to onInit later; the progress listener's start
     * and stop callbacks arrive off the main thread, which is why they hop to the UI thread before
     * touching the adapter.
     */
    private fun initTTS() {
        // Asks for a specific engine by package name rather than the system default.
        val tts: TextToSpeech = TextToSpeech(context, this, "com.google.android.tts")
        val textToSpeech = tts.apply {
            setOnUtteranceProgressListener(
                UtteranceProgressListenerAdapter(
                    {
                        activity?.runOnUiThread(Runnable {
                            adapter.onReadStarted()
                        })
                    },
                    {
                        activity?.runOnUiThread(Runnable {
                            adapter.onReadStopped()
                        })
                    }
                )
            )
        }
        viewModel.onTextToSpeechCreated(textToSpeech)
    }

    private fun initLocationHandler() {
        // A safe cast, so any other host leaves the handler null instead of throwing.
        locationHandler = (activity as? MainActivityNew)?.locationHandler
    }

    /**
     * Called once the engine has started or failed. The adapter is created here only once and only
     * while the view exists. A failure clears isTTSLocaleAvailable, which makes isReadAloudEnabled
     * false, so the adapter is then given data with read-aloud off.
     */
    override fun onInit(status: Int) {
        if (!::adapter.isInitialized && binding?.actionsRecyclerView != null) {
            setupActions()
        }
        if (status == TextToSpeech.SUCCESS) {
            viewModel.onTextToSpeechInitSuccess()
        } else {
            prefsManager.isTTSLocaleAvailable = false
            Log.d("TTS", "Initialization Failed!")
        }

        adapter.setData(isReadAloudEnabled())
        checkActionPanelPadding()

        // doOnLayout runs at once if the carousel is already laid out, otherwise after the next
        // layout, so the reported height is based on measured views.
        binding?.actionsRecyclerView?.doOnLayout {
            mainViewModel.onActionPanelTranslationAnimated(this.actionPanelHeight)
        }
    }

    private fun provideDaggerSubComponent() {
        // Builds the launch component around the subcomponent that AppInjectHelper provides for
        // this fragment, then fills every @Inject field.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    private fun setupViewModel() {
        // The same factory serves both; the owner passed in decides scope, with the fragment for
        // viewModel and the activity for mainViewModel.
        viewModel = ViewModelProvider(this, viewModelFactory)[ActionPanelViewModel::class.java]
        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModelNew::class.java]
    }

    private fun setupActions() {
        // Despite its name, this holds the screen width in pixels taken from the system display
        // metrics, and the adapter receives it as is.
        val orientation = Resources.getSystem().displayMetrics.widthPixels

        val listAccessibilityDelegate: ListAccessibilityDelegate = ListAccessibilityDelegateImpl()

        // Button and read-aloud clicks from the carousel go straight to mainViewModel; the
        // fragment adds no logic of its own.
        adapter = ActionPanelAdapter(
            listAccessibilityDelegate,
            { mainViewModel.handleActionPanelButtonClicked(it) },
            { mainViewModel.onReadAloudButtonPressed() },
            orientation
        )

        binding?.actionsRecyclerView?.apply {
            addItemDecoration(ActionPanelItemDecoration())
            // The qualified reference is needed because, inside apply, a bare adapter would mean
            // the RecyclerView's own adapter property.
            adapter = this@ActionPanelFragment.adapter
            listAccessibilityDelegate.setCollection(this)
        }
    }

    /**
     * Asks the adapter whether the buttons need a side offset, based on their total width. The
     * width can only be measured after layout, so if none has happened yet a one-shot listener
     * does the check after the next pass. The listener removes itself first so it runs once.
     */
    private fun checkActionPanelPadding() {
        binding?.actionsRecyclerView?.apply {
            if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                val totalButtonsWidth = actionPanelWidthComputer.computeTotalButtonsWidth(this)
                this@ActionPanelFragment.adapter.checkShouldApplyOffset(totalButtonsWidth)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        removeOnLayoutChangeListener(this)
                        val totalButtonsWidth = actionPanelWidthComputer.computeTotalButtonsWidth(this@apply)
                        this@ActionPanelFragment.adapter.checkShouldApplyOffset(totalButtonsWidth)
                    }
                })
            }
        }
    }

    private fun setupClickListeners() {

        binding?.listNameTextView?.setOnClickListener {
            // The boolean tells the view model which entry point was used: false for the list-name
            // header, true for the back-to-list strip below.
            mainViewModel.handleActionPanelListNameClicked(false)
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
            mainViewModel.handleActionPanelListNameClicked(true)
        }

        // Hiding the strip changes the panel height, so the new height is reported only after the
        // next layout of the panel.
        binding?.closeBackToList?.setOnClickListener {
            binding?.backToListGroup?.visibility = View.GONE
            mainViewModel.onCloseBackToList()

            binding?.actionPanelLayout?.doOnLayout {
                mainViewModel.onActionPanelTranslationAnimated(actionPanelHeight)
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
     * and added again for the next view. Most of them unwrap contentIfNotHandled, so a value
     * redelivered to a new view does not repeat a one-shot action.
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

    /**
     * Animated show or hide, unlike the observer below, which toggles visibility directly.
     */
    private fun observeAnimatedVisibilityLiveData() {
        mainViewModel.actionPanelAnimatedVisibilityLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let { shouldShow ->
                    if (shouldShow) show() else hide()
                }
            }
        )
    }

    /**
     * Sets visibility at once with no animation and no height report.
     */
    private fun observeVisibilityLiveData() {
        mainViewModel.actionPanelVisibilityLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let { shouldShow ->
                    binding?.actionPanelLayout?.visibility =
                        if (shouldShow) View.VISIBLE else View.GONE
                }
            }
        )
    }

    /**
     * Unlike the observers that read contentIfNotHandled, any non-null value triggers the expand,
     * including the latest value that LiveData redelivers when a new view starts observing.
     */
    private fun observeOnAnimateExpandedLiveData() {
        mainViewModel.onAnimateActionPanelExpandedLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.let {
                    animateExpanded()
                }
            }
        )
    }

    /**
     * Same pattern as the expand observer, for collapsing.
     */
    private fun observeOnAnimateCollapsedLiveData() {
        mainViewModel.onAnimateActionPanelCollapsedLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.let {
                    animateCollapsed()
                }
            }
        )
    }

    /**
     * Styles the note line and then expands the panel. A shared location gets the no-label color
     * and no delete button, and falls back to the no-label text. An own location gets the brand
     * color, shows delete only when a note exists, and falls back to the create-note prompt. When
     * a note exists, the accessibility text wraps it in a format string instead of reading it
     * bare.
     */
    private fun observeOnShowLocationLabelViewLiveData() {
        mainViewModel.actionPanelShowLocationLabelViewLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let { model ->
                    if(model.isSharedLocation){
                        context?.let {context ->
                            ContextCompat.getColor(
                                context,
                                R.color.no_label_text_color
                            ).let { color ->
                                binding?.deleteNoteButton?.visibility = View.GONE
                                binding?.addNoteTextView?.text =
                                    model.note ?: getString(R.string.keyboard_input_title_no_label)
                                binding?.addNoteTextView?.contentDescription =
                                    model.note?.let { getString(R.string.acc_saved_list_label_name, it) } ?: getString(R.string.keyboard_input_title_no_label)
                                binding?.addNoteTextView?.setTextColor(color)
                                ColorStateList.valueOf(color).let { list ->
                                    binding?.addNoteTextView?.let { textView ->
                                        TextViewCompat.setCompoundDrawableTintList(textView, list)
                                    }
                                }
                            }
                        }
                    }else{
                        context?.let { context ->
                            ContextCompat.getColor(
                                context,
                                R.color.brandColor
                            ).let { color ->
                                binding?.deleteNoteButton?.visibility =
                                    if(model.note != null) View.VISIBLE else View.GONE
                                binding?.addNoteTextView?.text =
                                    model.note ?: getString(R.string.keyboard_input_title_create_note)
                                binding?.addNoteTextView?.contentDescription =
                                    model.note?.let { getString(R.string.acc_saved_list_label_name, it) } ?: getString(R.string.keyboard_input_title_create_note)
                                binding?.addNoteTextView?.setTextColor(color)
                                ColorStateList.valueOf(color).let { list ->
                                    binding?.addNoteTextView?.let { it ->
                                        TextViewCompat.setCompoundDrawableTintList(it, list)
                                    }
                                }
                            }
                        }
                    }
                    animateExpanded()
                }
            }
        )
    }

    private fun observeOnLocationListInfoLiveData() {
        mainViewModel.actionPanelLocationListInfoLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The header count uses distinct list ids, but the "following" branch checks the
                // raw size. For example, ids [a, a] give a count of 1 but a size of 2, so even a
                // shared location gets the "change" text and the default background.
                it?.contentIfNotHandled?.let { listInfos ->
                    val count = listInfos.listIds.distinct().count()
                    val (text, description) = listInfoProvider.getText(requireContext(), count, listInfos.selectedListUiModel)
                    binding?.listNameTextView?.text = text
                    binding?.listNameTextView?.contentDescription = description
                    val drawable = listInfoProvider.getIcon(requireContext(), count, listInfos.selectedListUiModel)
                    binding?.listNameTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                    if(listInfos.isSharedLocation && listInfos.listIds.size == 1){
                        binding?.changeTextView?.text = getString(R.string.following)
                        binding?.addBackgroundView?.setBackgroundResource(R.color.bg_gray)
                    }else{
                        binding?.changeTextView?.text = getString(R.string.change)
                        binding?.addBackgroundView?.setBackgroundResource(R.color.default_sheet_bg)
                    }
                }
            }
        )
    }

    /**
     * Any unhandled event collapses the panel; the value itself is not used.
     */
    private fun observeOnHideLabelViewLiveData() {
        mainViewModel.actionPanelHideLabelViewLiveData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.let {
                    animateCollapsed()
                }
            }
        )
    }

    private fun observeOnSavedAddressLiveData() {
        mainViewModel.actionPanelSavedAddressLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Only true acts: the saved state is applied, then cleared 250 ms later through
                // the postDelayed extension, giving a brief saved indication. False values are
                // consumed and ignored.
                it?.contentIfNotHandled?.let { isSaved ->
                    if (isSaved) {
                        viewModel.handleSavedAddress()
                        postDelayed({
                            viewModel.handleIsNotSavedAddress()
                        }, 250L)
                    }
                }
            }
        )
    }

    private fun observeOnUpdateButtonsLiveData() {
        mainViewModel.actionPanelUpdateButtonsLiveData.observe(
            viewLifecycleOwner,
            Observer {
                it?.contentIfNotHandled?.let { buttons ->
                    checkAdapter()
                    adapter.updateButtons(
                        buttons,
                        onbStateModel.isOnboardingRunning()
                    )
                }
            }
        )
    }

    private fun observeOnImportantForAccessibilityLiveData() {
        // The value is mapped through getActionPanelAccessibility and stored in the binding's
        // data-binding variable rather than applied to views by hand.
        mainViewModel.onActionPanelImportantForAccessibilityLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding?.actionPanelAccessibility = getActionPanelAccessibility(it)
            }
        }
    }

    private fun observeOnActionPanelShouldAnimateSaveButtonLiveData() {
        // A plain value, not an event, so the latest one is applied again whenever a new view
        // starts observing.
        mainViewModel.onActionPanelShouldAnimateSaveButtonLiveData.observe(viewLifecycleOwner) {
            it?.let {
                checkAdapter()
                adapter.setShouldAnimateSaveButton(it)
            }
        }
    }

    /**
     * Sharing needs a context, an activity and the location handler. If any is missing the request
     * is dropped after being consumed. Otherwise the keyboard is hidden, then the share text,
     * address details, list ids and the handler's distance to the end point are passed to the
     * share handler.
     */
    private fun observeShareLocationLiveData() {
        mainViewModel.shareLocationLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    val context = context
                    val activity = activity
                    val shareHandler = ShareHandlerDefaultImpl()

                    if (context != null && activity != null) {
                        hideKeyboard()
                        locationHandler?.let { handler ->
                            shareHandler.share(
                                activity,
                                getSharingText(it.endPoint, context, it.threeWordAddress, it.label),
                                it.threeWordAddress,
                                it.language,
                                it.label,
                                it.sharedListId,
                                it.sourceListId,
                                handler.getDistanceAway(
                                    LatLng(
                                        it.endPoint.latitude,
                                        it.endPoint.longitude
                                    )
                                )
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Same preconditions as sharing, minus the context: without an activity or location handler
     * the directions request is consumed and dropped.
     */
    private fun observeNavigateToLocationLiveData() {
        mainViewModel.navigateToLocationLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    val activity = activity
                    val directionsHandler = DirectionsHandlerDefaultImpl()

                    if (activity != null) {
                        locationHandler?.let { handler ->
                            directionsHandler.getDirections(
                                activity,
                                it.from,
                                it.to,
                                it.threeWordAddress,
                                it.isSavedLocation,
                                it.language,
                                it.sharedListId,
                                it.sourceListId,
                                handler.getDistanceAway(LatLng(it.to.latitude, it.to.longitude))
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * The pair's two values and a context go to the fragment view model, which owns the speech
     * engine; nothing is spoken if the fragment is detached.
     */
    private fun observeReadAloudLiveData() {
        mainViewModel.readAloudInfoLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    context?.let { context ->
                        viewModel.speakAddress(it.first, it.second, context)
                    }
                }
            }
        )
    }

    /**
     * The popup is shown first, and the address is spoken only from the popup's callback, using
     * the pair captured from the event.
     */
    private fun observeShowVolumeWarningLiveData() {
        mainViewModel.showVolumeWarningLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    binding?.volumeWarningPopup?.show {
                        context?.let { context ->
                            viewModel.speakAddress(it.first, it.second, context)
                        }
                    }
                }
            }
        )
    }

    /**
     * Reads the value directly rather than through contentIfNotHandled; the value is the button
     * type, passed back to whichever of the accept or cancel callbacks the popup fires.
     */
    private fun observeShowDefaultW3wAddressWarningLiveData() {
        mainViewModel.showDefaultW3wWarningLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.let { buttonType ->
                    binding?.defaultW3wWarningPopup
                        ?.show(
                            { mainViewModel.onDefaultW3wWarningAccepted(buttonType) },
                            { mainViewModel.onDefaultW3wWarningCancelled(buttonType) }
                        )
                }
            }
        )
    }

    private fun observeShowDeleteConfirmationLiveData() {
        mainViewModel.showDeleteLocationConfirmation.observe(
            viewLifecycleOwner,
            Observer {
                // pair.first chooses show or hide, and pair.second is the list count shown in the
                // description. Hiding happens only when the sheet is fully shown, at translationY
                // 0. The hidden offset equals the sheet height, so before layout the decision
                // waits for a one-shot layout listener.
                it?.contentIfNotHandled?.let { pair ->
                    binding?.deleteLocationConfirmation?.root?.let {
                        if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                            if (pair.first) {
                                showDeleteConfirmationSheet(true, pair.second?.toString())
                            } else if (binding?.deleteLocationConfirmation?.root?.translationY == 0f) {
                                showDeleteConfirmationSheet(false, null)
                            }
                        } else {
                            it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    it.removeOnLayoutChangeListener(this)
                                    if (pair.first) {
                                        showDeleteConfirmationSheet(true, pair.second?.toString())
                                    } else if (binding?.deleteLocationConfirmation?.root?.translationY == 0f) {
                                        showDeleteConfirmationSheet(false, null)
                                    }
                                }
                            })
                        }
                    }
                }
            }
        )
    }

    private fun observeOpenAddNoteScreenLiveData() {
        mainViewModel.openAddNoteScreenLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    // The existing note is passed as the initial text, and the action is cleared
                    // before launching; the result is not used.
                    val bundle = AddNoteActivity.getBundle(AddNoteActivity.INPUT_NOTE, it.analyticsSourceList)
                    bundle.putExtra("AddNoteActivity.EXTRA_INITIAL_TEXT", it.existingNote)
                    val intent = Intent(requireContext(), AddNoteActivity::class.java)
                    intent.putExtras(bundle)
                    intent.action = null
                    addNoteContract.launch(intent, null)
                }
            }
        )
    }

    private fun observeChangeListsLiveData() {
        mainViewModel.openChangeListsLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    val address = it.first
                    val sourceListId = it.second
                    // Both the address and the source list id must be present, or nothing opens.
                    // After launching, the activity swaps in a slide-up enter transition.
                    if (address != null && sourceListId != null) {
                        val bundle = Bundle().apply {
                            putExtra("CHANGE_LISTS_LOCATION_ID", address)
                            putExtra("CHANGE_LISTS_SOURCE_LIST_ID", sourceListId)
                        }
                        val intent = Intent(requireContext(), ChangeListsActivity::class.java)
                        intent.putExtras(bundle)
                        intent.action = null
                        changeListsContract.launch(intent, null)
                        activity?.overridePendingTransition(
                            R.anim.slide_in_bottom,
                            R.anim.no_animation
                        )
                    }
                }
            }
        )
    }

    private fun observeShowSaveLimitReachedLiveData() {
        mainViewModel.showSaveLimitReachedLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    // Only true shows the dialog; false is consumed silently.
                    if (it) {
                        DialogUtils.getInstance().getInfoDialog(
                            context,
                            getString(R.string.save_location_limit_reached)
                        )
                    }
                }
            }
        )
    }

    private fun observeSaveUnavailableErrorLiveData() {
        mainViewModel.showSaveUnavailableErrorLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    // Same as the save-limit observer, with the save-unavailable message.
                    if (it) {
                        DialogUtils.getInstance().getInfoDialog(
                            context,
                            getString(R.string.api_error_save_unavailable)
                        )
                    }
                }
            }
        )
    }

    private fun observeDefaultMapStateLiveData() {
        // The emitted value is ignored. Each emission only matters when the panel is hidden: it is
        // made visible and its current height is reported.
        mainViewModel.defaultMapStateLiveData.observe(viewLifecycleOwner) {
            binding?.actionPanelLayout?.let { actionPanel ->
                if (actionPanel.visibility != View.VISIBLE) {
                    actionPanel.visibility = View.VISIBLE
                    mainViewModel.onActionPanelTranslationAnimated(actionPanelHeight)
                }
            }
        }
    }

    private fun observeShouldShowCarouselViewLiveData() {
        mainViewModel.shouldShowCarouselViewLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Only an explicit false hides the panel; true and null leave visibility
                // unchanged.
                if (it == false) {
                    binding?.actionPanelLayout?.visibility = View.GONE
                }
            }
        )
    }

    private fun observeBackToListLiveData() {
        mainViewModel.btlChangedLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let { value ->
                    val visibility = if (value) View.VISIBLE else View.GONE
                    // When the strip already has the requested visibility, no height report is
                    // sent. When the view is missing, isStateUpToDate is false, but the later
                    // calls do nothing.
                    val isStateUpToDate = (binding?.backToListGroup != null) && (visibility == binding?.backToListGroup?.visibility)
                    binding?.backToListGroup?.visibility = visibility
                    if (!isStateUpToDate) {
                        binding?.backToListGroup?.apply {
                            // A visibility change alters the panel height, so the report waits for
                            // layout unless the strip is already laid out with no layout pending.
                            // For example, true arriving while the strip is GONE makes it VISIBLE,
                            // then reports actionPanelHeight after the pass.
                            if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                                mainViewModel.onActionPanelTranslationAnimated(actionPanelHeight)
                            } else {
                                this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View?,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        removeOnLayoutChangeListener(this)
                                        mainViewModel.onActionPanelTranslationAnimated(actionPanelHeight)
                                    }
                                })
                            }
                        }
                    }
                }
            }
        )
    }

    private fun observeDisableButtonAnimationLiveData() {
        mainViewModel.onDisableActionPanelButtonAnimationLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let {
                    // Drives the same adapter flag as the save-button observer, but as a one-shot
                    // event.
                    checkAdapter()
                    adapter.setShouldAnimateSaveButton(it)
                }
            }
        )
    }

    /**
     * Returns null when the view no longer exists. The view argument is cast unchecked, so callers
     * must pass a ViewGroup or a ClassCastException is thrown.
     */
    fun getActionsAttributes(actionPanelBottom: Int, view: View): ActionsAttributes? {
        return binding?.let {
            ActionsAttributes(
                it.actionsRecyclerView,
                view as ViewGroup,
                actionPanelBottom
            )
        }
    }

    /**
     * A body translationY of 0 means expanded. From any other offset, the body slides to 0, the
     * expanded flag is set, and the height is reported as animated. If the body is already at 0,
     * the height is reported as changed instead. Both reports are skipped while the photos flow
     * runs. Before layout, the same logic runs once after the next pass.
     */
    private fun animateExpanded() {
        binding?.bodyLayout?.let {
            it.apply {
                if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                    if (binding?.bodyLayout?.translationY != 0f) {
                        animateMapBottomSheet(0f)
                        photosFlowManager.isActionPanelExpanded = true
                        if (!photosFlowManager.isPhotosFlowRunning())
                            mainViewModel.onActionPanelTranslationAnimated(expandedHeight)
                    } else if (!photosFlowManager.isPhotosFlowRunning()) {
                        mainViewModel.onActionPanelTranslationChanged(expandedHeight)
                    }
                } else {
                    this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            removeOnLayoutChangeListener(this)
                            if (binding?.bodyLayout?.translationY != 0f) {
                                animateMapBottomSheet(0f)
                                photosFlowManager.isActionPanelExpanded = true
                                if (!photosFlowManager.isPhotosFlowRunning())
                                    mainViewModel.onActionPanelTranslationAnimated(expandedHeight)
                            } else if (!photosFlowManager.isPhotosFlowRunning()) {
                                mainViewModel.onActionPanelTranslationChanged(expandedHeight)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Acts only from the expanded state (translationY 0): the body slides down by
     * bodyLayoutTranslation, the expanded flag is cleared, and the collapsed height is reported
     * unless the photos flow is running. A panel that is already collapsed is left alone and
     * nothing is reported.
     */
    private fun animateCollapsed() {
        binding?.bodyLayout?.let {
            it.apply {
                if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                    if (binding?.bodyLayout?.translationY == 0f) {
                        animateMapBottomSheet(bodyLayoutTranslation.toFloat())
                        photosFlowManager.isActionPanelExpanded = false
                        if (!photosFlowManager.isPhotosFlowRunning()) {
                            mainViewModel.onActionPanelTranslationAnimated(collapsedHeight)
                        }
                    }
                } else {
                    this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            removeOnLayoutChangeListener(this)
                            if (binding?.bodyLayout?.translationY == 0f) {
                                animateMapBottomSheet(bodyLayoutTranslation.toFloat())
                                photosFlowManager.isActionPanelExpanded = false
                                if (!photosFlowManager.isPhotosFlowRunning()) {
                                    mainViewModel.onActionPanelTranslationAnimated(collapsedHeight)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Collapse offset for the body: its height minus the top shadow's height. For example, a body
     * of 400 px and a shadow of 24 px give 376 px. The value is 0 without a binding, which makes
     * animations target 0.
     */
    private val bodyLayoutTranslation: Int
        get() = binding?.let {
            val backgroundHeight = it.topShadowView.height
            val bodyHeight = it.bodyLayout.height
            bodyHeight - backgroundHeight
        } ?: 0

    /**
     * Visible height when collapsed: panel height minus the carousel's top, plus the shadow. For
     * example, a 600 px panel, carousel top 420 and shadow 24 give 204.
     */
    private val collapsedHeight: Int
        get() = binding?.let {
            val shadowHeight = it.topShadowView.height
            val panelHeight = it.actionPanelLayout.height

            val carousel = it.actionsRecyclerView
            val carouselTop = carousel.top

            panelHeight - carouselTop + shadowHeight
        } ?: 0

    /**
     * Visible height when expanded: panel height minus the body's top. For example, 600 and 150
     * give 450. It is 0 without a binding.
     */
    val expandedHeight: Int
        get() = binding?.let {
            val panelHeight = it.actionPanelLayout.height
            val bodyTop = it.bodyLayout.top

            panelHeight - bodyTop
        } ?: 0

    /**
     * Carousel top minus body height, which can be negative. For example, 420 and 400 give 20.
     */
    val actionPanelTop: Int
        get() = binding?.let {
            val carousel = it.actionsRecyclerView
            val carouselTop = carousel.top

            val body = it.bodyLayout
            val bodyHeight = body.height

            carouselTop - bodyHeight
        } ?: 0

    /**
     * Uses the view's shared ViewPropertyAnimator over 250 ms, and setListener replaces any
     * listener from an earlier call. At the end, translationY is set to the target again so the
     * final position is exact.
     */
    private fun animateMapBottomSheet(endValue: Float) {
        binding?.bodyLayout?.run {
            animate()
                .translationY(endValue)
                .setListener(object :
                    AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding?.bodyLayout?.translationY = endValue
                    }
                })
                .setDuration(250L)
                .start()
        }
    }

    /**
     * Returns early when the panel layout's translationY is already 0. Otherwise the body moves to
     * its collapsed offset, and the visible height reported is actionPanelHeight minus that
     * offset, skipped during the photos flow.
     */
    private fun show() {
        val value = binding?.actionPanelLayout?.translationY ?: 0f
        if (value == 0f) return

        val bodyTranslation = bodyLayoutTranslation
        animateMapBottomSheet(bodyTranslation.toFloat())
        if (!photosFlowManager.isPhotosFlowRunning()) {
            mainViewModel.onActionPanelTranslationAnimated(actionPanelHeight - bodyTranslation)
        }
    }

    /**
     * Slides the body down by the full current panel height and reports 0, even while the photos
     * flow runs.
     */
    private fun hide() {
        animateMapBottomSheet(actionPanelHeight.toFloat())
        mainViewModel.onActionPanelTranslationAnimated(0)
    }

    /**
     * The sheet starts pushed below its own bottom by its height. That height is 0 before layout,
     * so the offset is applied after the first pass if needed. Cancel hides the sheet, while
     * confirm notifies the view model and reports the current panel height.
     */
    private fun setupDeleteLocationConfirmationView() {
        binding?.deleteLocationConfirmation?.root?.let {
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                it.translationY = it.height.toFloat()
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        it.removeOnLayoutChangeListener(this)
                        it.translationY = it.height.toFloat()
                    }
                })
            }

            binding?.deleteLocationConfirmation?.let {
                it.deleteLocationCancelBtn.setOnClickListener {
                    showDeleteConfirmationSheet(false, null)
                }
                it.deleteLocationConfirmBtn.setOnClickListener {
                    mainViewModel.onDeleteLocationConfirmed()
                    mainViewModel.onActionPanelTranslationAnimated(actionPanelHeight)
                }

            }
        }
    }

    /**
     * Animates only on a real state change: show when the sheet is offset, hide when it sits at 0.
     * Repeated calls in the same direction do nothing. Accessibility is toggled off for the rest
     * of the screen while the sheet is up. A count of "1" picks the singular text; any other count
     * fills the plural format; null keeps the previous text.
     */
    internal fun showDeleteConfirmationSheet(shouldShow: Boolean, listsNumber: String?) {
        binding?.deleteLocationConfirmation?.run {
            if ((!shouldShow && root.translationY == 0f) || (shouldShow && root.translationY != 0f)) {
                mainViewModel.toggleAccessibility(!shouldShow)
                root.visibility = View.VISIBLE
                listsNumber?.let {
                    if (it == "1") {
                        deleteLocationDescriptionTextView.text = resources.getString(R.string.popup_delete_location_single_description)
                    } else {
                        deleteLocationDescriptionTextView.text = resources.getString(R.string.popup_delete_location_description, it)
                    }
                }
                // Runs from the sheet height to 0 when showing, and the reverse when hiding. For
                // example, a 300 px sheet animates 300 to 0 over 300 ms.
                val animator = ObjectAnimator.ofFloat(
                    root,
                    View.TRANSLATION_Y,
                    if (shouldShow) root.height.toFloat() else 0f,
                    if (!shouldShow) root.height.toFloat() else 0f
                )
                    .apply {
                        doOnEnd {
                            root.translationY = if (shouldShow) 0f else root.height.toFloat()
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                // Focus moves to the title on every end, hide included, and a
                                // hidden sheet is then made INVISIBLE so it cannot be reached
                                // while offscreen.
                                binding?.deleteLocationConfirmation?.deleteLocationTitleTextView?.requestAccessibilityFocus()
                                if (!shouldShow) {
                                    binding?.deleteLocationConfirmation?.root?.visibility = View.INVISIBLE
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                            override fun onAnimationStart(animation: Animator) {

                            }

                        })
                        duration = 300L
                    }
                animator.start()
            }
        }
    }

    /**
     * Chooses between the two derived heights using the flag that animateExpanded and
     * animateCollapsed keep in photosFlowManager.
     */
    val actionPanelHeight: Int
        get() = if (photosFlowManager.isActionPanelExpanded) expandedHeight else collapsedHeight

    /**
     * Builds a new settings module for each call and gives it a three-word address provider before
     * asking it for the share text for the end point, address and label.
     */
    private fun getSharingText(
        endPoint: LatLngLocation,
        context: Context,
        threeWordAddress: String,
        label: String
    ) =
        with(SettingsModuleImpl(context)) {
            threeWordAddressProvider = ThreeWordAddressProviderImpl()
            getSharingText(
                LatLng(endPoint.latitude, endPoint.longitude),
                threeWordAddress,
                label
            )
        }

    /**
     * Both flags must be true; onInit clears the locale flag when the engine fails to start.
     */
    private fun isReadAloudEnabled() =
        prefsManager.accessibilityReadAloud && prefsManager.isTTSLocaleAvailable

    /**
     * Repeats the adapter setup from onInit for events that arrive before TextToSpeech has
     * started. If the view is gone, the adapter is still created, just not attached to a
     * RecyclerView.
     */
    private fun checkAdapter() {
        if (!::adapter.isInitialized) {
            setupActions()
            adapter.setData(isReadAloudEnabled())
            checkActionPanelPadding()
        }
    }
}
