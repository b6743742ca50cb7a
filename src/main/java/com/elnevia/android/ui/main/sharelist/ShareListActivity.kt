/*
 * Shows one list's sharing screen. onCreate injects the ViewModel factory, inflates the binding
 * and obtains the ViewModel. It then wires clicks, hides both bottom sheets and registers
 * observers, and only then calls viewModel.init with the list id, title and share type from the
 * extras. User actions flow one way into the ViewModel, and results come back only through the
 * LiveData observers, which update views and the collaborator adapter. The two sheet behaviours
 * and the adapter are the screen's shared state, and the click handlers reach them through the
 * fields below.
 */
package com.elnevia.android.ui.main.sharelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityShareListBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.utils.Result
import com.elnevia.corecomponent.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenrera.resources.base.BaseActivity
import java.util.Locale
import javax.inject.Inject

/**
 * Shares one list: the link type (off, invite, public), the collaborators invited by email, and
 * the link itself. SavedLocationsActivity opens it with [getIntent].
 */
class ShareListActivity : BaseActivity(), ApplicationProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ShareListViewModel
    private lateinit var binding: ActivityShareListBinding
    private lateinit var collaboratorAdapter: CollaboratorAdapter
    /**
     * Both behaviours are set in initBottomSheets and read with ?. in click handlers, so any
     * handler that runs before they are set does nothing to the sheets.
     */
    private var shareTypeSheetBehavior: BottomSheetBehavior<View>? = null
    private var removeEmailSheetBehavior: BottomSheetBehavior<View>? = null

    override fun provideApp(): Context = applicationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityShareListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ViewModel is scoped to this activity's ViewModelStore. After a configuration change
        // the same instance comes back, and init is called on it again.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ShareListViewModel::class.java)

        // A missing title becomes an empty string, which goes both to the toolbar and to the
        // ViewModel.
        val listTitle = intent.getStringExtra(EXTRA_LIST_TITLE) ?: ""
        binding.toolbarTitle.text = listTitle
        binding.toolbarBackIcon.setOnClickListener { finish() }
        initCollaborators()
        initBottomSheets()
        observeLiveData()
        // A missing list id reads as 0L, and a missing or null share type falls back to lowercase
        // "off". For example, getIntent(ctx, 5L, "Trips", null) leads to init(5L, "Trips", "off").
        viewModel.init(
            intent.getLongExtra(EXTRA_LIST_ID, 0L),
            listTitle,
            intent.getStringExtra(EXTRA_SHARE_TYPE) ?: "OFF".lowercase(Locale.getDefault())
        )
    }

    private fun initCollaborators() {
        // Selecting a collaborator only records the id in the ViewModel and opens the remove
        // sheet. deleteCollaborator later takes no id and acts on that stored selection.
        collaboratorAdapter = CollaboratorAdapter { collaboratorId ->
            viewModel.onCollaboratorSelected(collaboratorId)
            removeEmailSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = collaboratorAdapter
        }
        binding.shareButton.setOnClickListener {
            val email = binding.emailInput.text?.toString()?.trim().orEmpty()
            if (email.isNotEmpty()) viewModel.addCollaborator(email) else viewModel.onSharePressed()
        }
        binding.w3wLinkLayout.setOnClickListener { viewModel.onCopyLinkPressed() }
    }

    private fun initBottomSheets() {
        // Both sheets start hidden and open only on explicit taps: the permission row for the
        // share-type sheet, and a collaborator row for the remove sheet.
        shareTypeSheetBehavior = BottomSheetBehavior.from<View>(binding.shareListBottomSheet.root).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        removeEmailSheetBehavior = BottomSheetBehavior.from<View>(binding.removeEmailBottomSheet.root).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.permissionLayout.setOnClickListener {
            viewModel.logPermissionSheetOpen()
            shareTypeSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        with(binding.shareListBottomSheet) {
            // Each option hides the sheet and sends its type through onShareTypeSelected. The
            // private and public options log first, and OFF logs nothing.
            linkOffRadioButton.setOnClickListener { onShareTypeSelected("OFF") }
            linkPrivateRadioButton.setOnClickListener {
                viewModel.logPermissionSheetPrivate()
                onShareTypeSelected("INVITE")
            }
            linkPublicRadioButton.setOnClickListener {
                viewModel.logPermissionSheetPublic()
                onShareTypeSelected("PUBLIC")
            }
            copyLinkLayout.setOnClickListener { viewModel.onCopyLinkPressed() }
            // The transparent view behind each sheet acts as tap-outside-to-dismiss and changes no
            // data.
            shareListTransparentView.setOnClickListener { shareTypeSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN }
        }
        with(binding.removeEmailBottomSheet) {
            removeEmailTextView.setOnClickListener {
                // The sheet is hidden before the delete is requested. The row itself leaves only
                // when getDeleteCollaboratorLiveData reports the id.
                removeEmailSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                viewModel.deleteCollaborator()
            }
            removeEmailTransparentView.setOnClickListener { removeEmailSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN }
        }
    }

    private fun onShareTypeSelected(shareType: String) {
        shareTypeSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // The upper-case type names are lowercased here with the default locale before they reach
        // the ViewModel.
        viewModel.onShareTypeChanged(shareType.lowercase(Locale.getDefault()))
    }

    private fun observeLiveData() {
        viewModel.getShareTypeLiveData().observe(this) { binding.permissionTypeTextView.text = it }
        // The observed value is a pair, and only its second part, the link, is shown.
        viewModel.getLinkLiveData().observe(this) { (_, link) -> binding.w3wLinkTextView.text = link }
        viewModel.getCollaboratorsLiveData().observe(this) { collaboratorAdapter.refreshItems(it) }
        viewModel.getAddCollaboratorLiveData().observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    binding.emailInput.setText("")
                    binding.errorTextView.visibility = View.GONE
                    // A successful add clears the input and error, appends the collaborator, and
                    // scrolls to the position the adapter reports back.
                    collaboratorAdapter.addItem(result.data) { binding.recyclerView.scrollToPosition(it) }
                }
                is Result.Error -> binding.errorTextView.visibility = View.VISIBLE
            }
        }
        // An invite typed before the list had a link is sent again once the link exists.
        viewModel.getRetryAddLiveData().observe(this) { if (it) viewModel.addCollaborator(binding.emailInput.text?.toString()?.trim().orEmpty()) }
        // The copy retry is wrapped in an event, so contentIfNotHandled lets it fire once even if
        // the value is delivered again, for example after recreation.
        viewModel.getRetryCopyLiveData().observe(this) { if (it.contentIfNotHandled == true) viewModel.onCopyLinkPressed() }
        viewModel.getDeleteCollaboratorLiveData().observe(this) { id ->
            collaboratorAdapter.removeItem(id) {}
        }
        // The shared text is the title, a space, and whatever the link TextView shows at that
        // moment, so an empty link view yields the title alone.
        viewModel.getSendShareListLinkLiveData().observe(this) { state ->
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "${state.listTitle} ${binding.w3wLinkTextView.text}")
            }, getString(R.string.menu_share)))
        }
        // Toast events are also consumed once, so a redelivered event shows nothing.
        viewModel.getShowToastLiveData().observe(this) { event ->
            event.contentIfNotHandled?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        viewModel.getShowOfflinePopupLiveData().observe(this) {
            binding.offlineLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * The keys are prefixed with the class name so they can't collide with other extras on the
         * same intent.
         */
        private const val EXTRA_LIST_ID = "ShareListActivity.LIST_ID"
        private const val EXTRA_LIST_TITLE = "ShareListActivity.LIST_TITLE"
        private const val EXTRA_SHARE_TYPE = "ShareListActivity.SHARE_TYPE"

        /**
         * shareType may be null, and onCreate then treats it as "off".
         */
        fun getIntent(context: Context, listId: Long, listTitle: String, shareType: String?): Intent =
            Intent(context, ShareListActivity::class.java).apply {
                putExtra(EXTRA_LIST_ID, listId)
                putExtra(EXTRA_LIST_TITLE, listTitle)
                putExtra(EXTRA_SHARE_TYPE, shareType)
            }
    }
}
