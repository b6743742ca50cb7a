/*
 * Lets the user choose which saved lists a location belongs to, for the location id, and optional
 * source list id, passed in the launching intent. onCreate injects dependencies, builds the list
 * adapter, asks the view model for lists and wires the back, done and confirm controls to
 * view-model calls that receive the adapter's current selection. The view model replies through
 * LiveData streams observed here: list contents, a list to select, a close signal with the chosen
 * list ids, an unsaved-changes sheet, a limit dialog and a paywall. New lists are named on a
 * note-entry screen, and its returned text goes back to the view model.
 */
package com.elnevia.android.ui.main.changeLists

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityChangeListsBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegate
import com.elnevia.android.ui.main.locations.ListAccessibilityDelegateImpl
import com.elnevia.android.ui.map.adapters.SavedListsAdapter
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.templates.ui.actionpanel.savelist.SavedLocationExceedDialog
import com.fenrera.resources.base.BaseActivity
import javax.inject.Inject

class ChangeListsActivity : BaseActivity(), ApplicationProvider {

    private lateinit var binding: ActivityChangeListsBinding
    private lateinit var savedListsAdapter: SavedListsAdapter

    lateinit var viewModel: ChangeListsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills viewModelFactory, which must be set before ViewModelProvider reads it a few lines
        // below.
        provideDaggerSubComponent()
        super.onCreate(savedInstanceState)
        binding = ActivityChangeListsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val locationId: String? = intent.getStringExtra(CHANGE_LISTS_LOCATION_ID)
        val sourceListId: String? = intent.getStringExtra(CHANGE_LISTS_SOURCE_LIST_ID)
        findViewById<TextView>(R.id.toolbar_title)!!.text =
            findViewById<TextView>(R.id.toolbar_title)!!.resources.getString(R.string.panel_change_location_action_title)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ChangeListsViewModel::class.java)
        // The adapter must exist before the click handlers and observers below, which all use
        // savedListsAdapter.
        setupSavedListsView(sourceListId)

        // finish() does not return early, so with no location id the rest of onCreate still wires
        // up the views before the screen closes.
        if (locationId != null) {
            viewModel.onListsRequested(locationId)
        } else {
            finish()
        }

        findViewById<ImageView>(R.id.toolbarBackIcon)!!.setOnClickListener {
            viewModel.onBackIconPressed(
                savedListsAdapter.getAllSelectedItems()
            )
        }

        // System back is routed the same way as the toolbar icon. Nothing here closes the
        // activity; that happens when closeScreenLiveData emits.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackIconPressed(
                savedListsAdapter.getAllSelectedItems()
            )
        }

        binding.toolbarDoneTextView.setOnClickListener {
            viewModel.onDoneButtonPressed(
                savedListsAdapter.getAllSelectedItems()
            )
        }

        // Start with the confirmation sheet hidden below its own height
        binding.changeListsDeleteConfirmation.post {
            // post defers this until after layout, so height is measured. Read earlier it would be
            // 0 and the sheet would stay on screen.
            binding.changeListsDeleteConfirmation.translationY =
                binding.changeListsDeleteConfirmation.height.toFloat()
        }

        // Hides the sheet by sliding it down; passing null leaves the description text as it was.
        binding.deleteLocationConfirmation.deleteLocationCancelBtn.setOnClickListener { showDeleteConfirmationSheet(false, null) }
        binding.deleteLocationConfirmation.deleteLocationConfirmBtn.setOnClickListener {viewModel.onDeleteLocationConfirmed()}

        observeLiveData()
    }

    override fun onAttachedToWindow() {
        applyEdgeToEdgePadding(binding.toolbarDoneTextView, true, false)
        super.onAttachedToWindow()
    }

    override fun provideApp(): Context {
        return applicationContext
    }

    private fun provideDaggerSubComponent() {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }


    private fun setupSavedListsView(sourceListId: String?) {
        val listAccessibilityDelegate: ListAccessibilityDelegate = ListAccessibilityDelegateImpl()
        // The first callback does nothing; the second opens the note-entry screen to name a new
        // list, with the source list id in its bundle.
        savedListsAdapter = SavedListsAdapter(
            listAccessibilityDelegate,
            { },
            {
                val bundle = AddNoteActivity.getBundle(
                    AddNoteActivity.INPUT_LIST_NAME,
                    sourceListId
                )
                val intent = Intent(this, AddNoteActivity::class.java)
                // getBundle may return null, in which case the intent carries no extras.
                bundle?.let { intent.putExtras(it) }
                intent.action = null
                // The result arrives in addNoteContract, which passes the entered text to
                // onNewListCreated.
                addNoteContract.launch(intent, null)
            })
        binding.changeListsRecyclerView.adapter = savedListsAdapter
    }

    private fun observeLiveData() {
        observeListsLiveData()
        observeCloseScreenLiveData()
        observeShowNotSavedPopupLiveData()
        observeSelectListLiveData()
        observeShowLocationExceededPopupLiveData()
        observeShowPaywallLiveData()
    }

    private fun observeListsLiveData() {
        viewModel.listsLiveData.observe(this) { lists ->
            lists?.let { savedListsAdapter.refreshItems(lists) }
        }
    }

    private fun observeCloseScreenLiveData() {
        // A non-null value closes with RESULT_OK and the list ids under "CHANGED_LISTS_EXTRA";
        // null closes with RESULT_CANCELED.
        viewModel.closeScreenLiveData.observe(this) { lists ->
            lists?.let {
                val returnIntent = Intent()
                returnIntent.putExtra("CHANGED_LISTS_EXTRA", lists as ArrayList<String>)
                setResult(RESULT_OK, returnIntent)
                finish()
            } ?: run {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun observeShowNotSavedPopupLiveData() {
        viewModel.showNotSavedPopupLiveData.observe(this) { data ->
            val shouldShow = data.first
            val listsNumber = data.second
            // Only a true flag with a non-null count shows the sheet; a false emission does
            // nothing, so the sheet is hidden only through the cancel button.
            if (shouldShow && listsNumber != null) {
                showDeleteConfirmationSheet(shouldShow, listsNumber.toString())
            }
        }
    }

    private fun observeShowLocationExceededPopupLiveData() {
        viewModel.showLocationExceedLimitPopupLiveData.observe(this) { shouldShow ->
            if (shouldShow) {
                // Each true emission adds a new ComposeView to the root; dismiss removes that view
                // from its parent. remember keyed on composeView keeps the same lambda across
                // recompositions.
                val composeView = ComposeView(this)
                composeView.setContent {
                    W3WTheme {
                        val dismiss: () -> Unit = remember(composeView) {
                            {
                                (composeView.parent as? ViewGroup)?.removeView(composeView)
                            }
                        }
                        SavedLocationExceedDialog(
                            onDismiss = dismiss
                        )
                    }
                }
                binding.root.addView(composeView)
            }
        }
    }

    private fun observeShowPaywallLiveData() {
        viewModel.showPaywallLiveData.observe(this) { shouldShow ->
            if (shouldShow) {
                // Launched through saveCopyPaywallContract, which calls onPaywallClosed only on
                // RESULT_OK.
                saveCopyPaywallContract.launch(
                    PurchaseActivity.createIntent(this)
                )
            }
        }
    }

    private fun showDeleteConfirmationSheet(shouldShow: Boolean, listsNumber: String?) {
        // Set to VISIBLE when hiding too; a hidden sheet stays visible but is translated below its
        // own height.
        binding.changeListsDeleteConfirmation.visibility = View.VISIBLE

        listsNumber?.let { numberString ->
            val number = numberString.toIntOrNull()
            // "1" picks the singular text. Any other string, such as "3" or one that does not
            // parse, fills the plural template with the raw string.
            if (number == 1) {
                binding.deleteLocationConfirmation.deleteLocationDescriptionTextView.text = resources.getString(R.string.popup_delete_location_single_description)
            } else {
                binding.deleteLocationConfirmation.deleteLocationDescriptionTextView.text = resources.getString(R.string.popup_delete_location_description, listsNumber)
            }
        }

        // Showing animates translationY from height to 0 (slides up); hiding animates from 0 to
        // height. The start point is fixed rather than read from the current position, so a
        // repeated call jumps before animating.
        ObjectAnimator.ofFloat(
            binding.changeListsDeleteConfirmation,
            "translationY",
            if (shouldShow) binding.changeListsDeleteConfirmation.height.toFloat() else 0f,
            if (!shouldShow) binding.changeListsDeleteConfirmation.height.toFloat() else 0f
        ).apply {
            duration = 300
            start()
        }
    }

    private fun observeSelectListLiveData() {
        viewModel.selectListLiveData.observe(this) { id ->
            savedListsAdapter.selectList(id)
        }
    }

    /**
     * Registered as a property initializer so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val saveCopyPaywallContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.onPaywallClosed()
        }
    }

    private val addNoteContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // If the result has no data or no text under this key, no list is created.
            result.data?.getStringExtra("AddNoteActivity.EXTRA_FINAL_TEXT")?.let {
                viewModel.onNewListCreated(it)
            }
        }
    }


    override fun finish() {
        super.finish()
        // Called after super.finish so every close, including the missing-location path, slides
        // out to the bottom.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom_fast)
    }

    companion object {
        /**
         * Intent extra keys that callers set and onCreate reads; without a location id the screen
         * closes at once.
         */
        const val CHANGE_LISTS_LOCATION_ID = "CHANGE_LISTS_LOCATION_ID"
        const val CHANGE_LISTS_SOURCE_LIST_ID = "CHANGE_LISTS_SOURCE_LIST_ID"
    }

}
