package com.elnevia.android.ui.main.refactor

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.elnevia.android.databinding.ActivityMainNewBinding
import com.elnevia.android.ui.voicesearch.VoiceSearchFragment
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.fenrera.resources.base.BaseActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class MainActivityNew : BaseActivity(),
        ApplicationProvider,
        MapCompassMarginProvider,
        MapViewPortProvider,
        VoiceSearchFragment.OnVoiceResultCallback,
        CapabilityClient.OnCapabilityChangedListener {

    private lateinit var binding: ActivityMainNewBinding
    private lateinit var viewModel: MainViewModelNew

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        handleCapabilityChanged(capabilityInfo)
    }

    /**
     * Only the first node is used. An empty node set gives null, which the view model receives as
     * "no node".
     */
    internal fun handleCapabilityChanged(capabilityInfo: CapabilityInfo) {
        val nodes = capabilityInfo.nodes
        val node = nodes.firstOrNull()

        viewModel.onWearNodeUpdated(node)
    }

    private suspend fun checkIfWearHasApp() {
        withContext(Dispatchers.Default) {
            try {
                // FILTER_ALL also returns nodes that declare the capability but are not reachable
                // right now.
                val capability = getCapabilityClient().getCapability(
                        WEAR_APP_CAPABILITY, CapabilityClient.FILTER_ALL)
                        .await()

                Log.d(TAG, "Capability request succeeded.")

                // Switch back to the main thread before passing the result to the view model.
                withContext(Dispatchers.Main) {
                    handleCapabilityChanged(capability)
                }
            } catch (exception: CancellationException) {
                Log.d(TAG, "Capability request cancelled")
            } catch (exception: Throwable) {
                Log.e(TAG, "Capability request failed to return any results.")
                // If the task fails, then we don't know where the nodes are (or if there are any)
                viewModel.onWearNodeUpdated(null)
            }
        }
    }

    private suspend fun findAllNodes() {
        withContext(Dispatchers.Default) {
            try {
                val nodes = getNodeClient().connectedNodes.await()

                withContext(Dispatchers.Main) {
                    viewModel.onWearNodeUpdated(nodes.firstOrNull())
                }
            } catch (exception: CancellationException) {
                // Ignore cancellations
            } catch (exception: Throwable) {
                Log.d(TAG, "Node request failed to return any results.")
            }
        }
    }

    internal fun showUI() {
        binding.mapHamburgerMenuButton.visibility = View.VISIBLE
        binding.searchBoxCardView.visibility = View.VISIBLE
        binding.actionPanelFragment.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
        viewModel.setMapButtonsAndActionPanelVisibility(View.VISIBLE)
    }

    private fun showWearOsPrompt() {
        binding.wearPromptyLayout.checkIfShouldShowWearOSPromptLayout(
                {
                    viewModel.onUsageWearPromptShown()
                },
                {
                    // Runs in lifecycleScope, so the lookup is cancelled if the activity is
                    // destroyed.
                    lifecycleScope.launch {
                        findAllNodes()
                    }
                    viewModel.onUsageWearConfirmed()
                },
                {
                    viewModel.onUsageWearClosed()
                }
        )
    }

    private fun observeWearOSPromptLiveData() {
        viewModel.wearOsPromptLiveData.observe(this, {
            // The prompt is not shown while onboarding is running.
            if (!onbStateModel.isOnboardingRunning()) showWearOsPrompt()
        })
    }

    internal fun delaySceneTransitionAnimation(view: View) {
        // The simulated click fires 500 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            view.callOnClick()
        }, 500)
    }

    private fun observeNotificationsPermissionLiveData() {
        viewModel.notificationsPermissionLiveData.observe(this, {
            // A null value, or an API level below 33, skips the permission check.
            it?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }?.run {
                checkNotificationsPermission()
            }
        })
    }

    companion object {
        private const val TAG = "MainActivityNew"
        /**
         * This must match the capability name the wear app declares, or no node will be found.
         */
        private const val WEAR_APP_CAPABILITY = "w3w_android_main_wear_app"
    }
}
