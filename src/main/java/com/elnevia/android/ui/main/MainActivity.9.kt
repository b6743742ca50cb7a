package com.elnevia.android.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.wearable.CapabilityClient
import com.elnevia.android.R
import com.elnevia.android.databinding.ActivityMainBinding
import com.elnevia.android.locationhandler.AnalyticsHelper
import com.elnevia.android.ui.main.actionPanel.ActionPanelViewModel
import com.elnevia.android.ui.main.changeLists.ChangeListsActivity
import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.elnevia.android.ui.map.handlers.DirectionsHandlerDefaultImpl
import com.elnevia.android.ui.note.AddNoteActivity
import com.elnevia.android.utils.DialogUtils
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.base.BaseActivity
import com.fenrera.resources.utils.putExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.concurrent.CancellationException
import android.speech.tts.TextToSpeech

class MainActivity : BaseActivity(), ApplicationProvider,
    CapabilityClient.OnCapabilityChangedListener, TextToSpeech.OnInitListener {

    companion object {
        private const val TAG = "MainActivityNew"
        /**
         * Must equal the capability name the watch app advertises; if the two differ, no node is
         * ever found.
         */
        const val CAPABILITY_WEAR_APP = "w3w_android_main_wear_app"
    }

    internal lateinit var viewModel: MainViewModel
    internal lateinit var actionPanelViewModel: ActionPanelViewModel
    private lateinit var binding: ActivityMainBinding

    private lateinit var changeListsContract: ActivityResultLauncher<Intent>
    private lateinit var addNoteContract: ActivityResultLauncher<Intent>

    /**
     * The Task is awaited off the main thread, and the result is handled back on Main.
     */
    private suspend fun checkIfWearHasApp(): Unit = withContext(Dispatchers.Default) {
        try {
            // FILTER_ALL also returns paired nodes that are not currently reachable, not only
            // connected ones.
            val capabilityInfo = capabilityClient.getCapability(CAPABILITY_WEAR_APP, CapabilityClient.FILTER_ALL).await()
            Timber.tag(TAG).d("Capability request succeeded.")
            withContext(Dispatchers.Main) {
                handleWearCapability(capabilityInfo)
            }
        } catch (e: CancellationException) {
            Timber.tag(TAG).d("Capability request cancelled")
        } catch (t: Throwable) {
            Timber.tag(TAG).e("Capability request failed to return any results.")
            // Any failure is reported as no wear node.
            viewModel.onWearNodeUpdated(null)
        }
    }

    /**
     * The Task is awaited off the main thread, and the nodes are handled on Main.
     */
    private suspend fun findAllNodes(): Unit = withContext(Dispatchers.Default) {
        try {
            val nodes = nodeClient.connectedNodes.await()
            withContext(Dispatchers.Main) {
                handleNodes(nodes)
            }
        } catch (cancel: CancellationException) {
            // cancellation is ignored silently
        } catch (t: Throwable) {
            // Unlike the capability check, a failure here is only logged and the view model is not
            // told.
            Timber.tag(TAG).d("Node request failed to return any results.")
        }
    }

    internal fun showWearOsPrompt() {
        binding.wearPromptyLayout.checkIfShouldShowWearOSPromptLayout(
            onShown = {
                viewModel.handleIntent(Action.UsageWearPromptShown)
            }, onConfirmed = {
                lifecycleScope.launch {
                    // This runs in lifecycleScope, so it stops if the activity is destroyed. The
                    // confirmed event below is sent at once and does not wait for it.
                    handleWearPromptConfirmation(this@MainActivity)
                }
                viewModel.handleIntent(Action.UsageWearConfirmed)
            }, onClosed = {
                viewModel.handleIntent(Action.UsageWearClosed)
            }
        )
    }

    private fun observeBackToListLiveData() {
        viewModel.btlChangedLiveData.observe(
            this
        ) {
            it?.contentIfNotHandled?.let { showBackToListButton ->
                viewModel.updateBackToListVisibility(
                    showBackToListButton
                )
            }
        }
    }

    private fun observeSaveUnavailableErrorLiveData() {
        viewModel.showSaveUnavailableErrorLiveData.observe(this) {
            // Null content and false both skip the dialog.
            if (it?.contentIfNotHandled == true) {
                DialogUtils.getInstance()
                    .getInfoDialog(this, getString(R.string.api_error_save_unavailable))
            }
        }
    }

    private fun observeChangeListsLiveData() {
        viewModel.openChangeListsLiveData.observe(
            this
        ) {
            it?.contentIfNotHandled?.let { (locationId, sourceListId) ->
                if (locationId != null && sourceListId != null) {
                    val bundle = Bundle().apply {
                        putExtra("CHANGE_LISTS_LOCATION_ID", locationId)
                        putExtra("CHANGE_LISTS_SOURCE_LIST_ID", sourceListId)
                    }
                    changeListsContract.launch(Intent(this@MainActivity, ChangeListsActivity::class.java).apply {
                        putExtras(bundle)
                        action = null
                    })
                    // This must follow the launch to set the enter animation. The current screen
                    // stays still while the new one slides up.
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
                }
            }
        }
    }

    private fun observeOpenAddNoteScreenLiveData() {
        viewModel.openAddNoteScreenLiveData.observe(
            this
        ) {
            it?.contentIfNotHandled?.let { event ->
                AddNoteActivity.getBundle(0, event.analyticsSourceList)
                    .apply {
                        putExtra(
                            "AddNoteActivity.EXTRA_INITIAL_TEXT",
                            event.existingNote
                        )
                    }.let {
                        addNoteContract.launch(Intent(this@MainActivity, AddNoteActivity::class.java).apply {
                            putExtras(it)
                            action = null
                        })
                    }
            }
        }
    }

    private fun observeReadAloudLiveData() {
        viewModel.readAloudInfoLiveData.observe(this) { liveData ->
            liveData?.contentIfNotHandled?.let { (geocodeResult, locale) ->
                actionPanelViewModel.speakAddress(geocodeResult, locale, this)
            }
        }
    }

    internal fun handleNavigation(navigateToLocationEvent: NavigateToLocationEvent) {
        DirectionsHandlerDefaultImpl().getDirections(
            this,
            navigateToLocationEvent.from,
            navigateToLocationEvent.to,
            navigateToLocationEvent.threeWordAddress,
            navigateToLocationEvent.isSavedLocation,
            navigateToLocationEvent.language,
            navigateToLocationEvent.sharedListId,
            navigateToLocationEvent.sourceListId,
            viewModel.lastKnownLocation?.let {
                // The distance is sent only when a last known location exists; otherwise an empty
                // string is passed.
                AnalyticsHelper.distanceAway(
                    it, W3WCoordinates(
                        navigateToLocationEvent.to.lat,
                        navigateToLocationEvent.to.lng
                    ), this
                )
            } ?: "",
            navigateToLocationEvent.geoAppInfo?.packageName
        )
    }

}
