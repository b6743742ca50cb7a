/*
 * Shows a strip of top banners above the main screen, such as an offline notice and a location
 * notice, and keeps the shared activity-level MainViewModel told about connectivity, location
 * availability and whether any banner is showing. Dagger injection runs in onAttach so the factory
 * exists before onViewCreated builds both view models and starts observing. The offline LiveData
 * drives the banner's visibility, tint and the strip's own visibility. Meanwhile network-state
 * updates are compared with the banner now shown. Location changes arrive through a local
 * broadcast receiver that lives from onStart to onStop, and onResume re-reads the status to catch
 * changes made while stopped.
 */
package com.elnevia.android.ui.main.banners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elnevia.android.databinding.FragmentTopBannerBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.utils.extensions.getBackgroundColor
import com.elnevia.android.utils.extensions.toggleViewGroupVisibility
import com.elnevia.corecomponent.ApplicationProvider
import com.fenrera.resources.utils.livedata.observeNonNull
import javax.inject.Inject

class TopBannerFragment : Fragment(), ApplicationProvider {

    /**
     * Filled by provideDaggerSubComponent during onAttach, so it is only safe to read from
     * onAttach onward.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: TopBannerViewModel
    private lateinit var mainViewModel: MainViewModel
    /**
     * Nulled in onDestroyView; every later access goes through safe calls so late LiveData or
     * broadcast callbacks do nothing once the view is gone.
     */
    private var binding: FragmentTopBannerBinding? = null

    private val locationAvailabilityChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            // Only the presence of the extra is checked, never its value; the actual status is
            // re-read from the activity.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && intent.hasExtra("W3WApplication.CONNECTIVITY_CHANGE_LOCATION_ENABLE")) {
                    mainViewModel.onLocationAvailabilityChanged(requireActivity().getLocationStatus())
                }
            }
        }

    override fun onAttach(context: Context) {
        // Injection must precede super.onAttach and any view model lookup, otherwise
        // viewModelFactory is uninitialised.
        provideDaggerSubComponent()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTopBannerBinding.inflate(inflater, container, false)
        return binding?.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModels()
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Catches location changes broadcast while the receiver was unregistered between onStop
        // and onStart.
        activity?.apply { mainViewModel.onLocationAvailabilityChanged(this.getLocationStatus()) }
    }

    override fun onStart() {
        super.onStart()
        initReceivers()
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(locationAvailabilityChangeReceiver)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun initViewModels() {
        viewModel = ViewModelProvider(this,
            viewModelFactory)[TopBannerViewModel::class.java]
        // Scoped to the activity, so this instance is shared with other screens, unlike the
        // fragment-scoped TopBannerViewModel.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModel::class.java]
    }

    /**
     * Registration is skipped silently if the fragment has no context; onStop still unregisters.
     */
    private fun initReceivers() = context?.let {
        LocalBroadcastManager.getInstance(it).apply {
            registerReceiver(locationAvailabilityChangeReceiver,
                IntentFilter("W3WApplication.LOCATION_AVAILABILITY_CHANGE_ACTION"))
        }
    }

    private fun provideDaggerSubComponent() {
        DaggerLaunchComponent.builder().plus(AppInjectHelper.provideSubComponent(this))
            .build().inject(this)
    }

    private fun observeLiveData() {
        observeOfflineLiveData()
        observeNetworkConnection()
    }

    private fun observeOfflineLiveData() {
        mainViewModel.offlineBannerVisibilityLiveData.observeNonNull(viewLifecycleOwner) {
            binding?.apply {
                // The view is looked up with a safe call, so a layout without this banner just
                // skips the update.
                mapNetworkTopBannerTextView?.visibility = if (it) View.VISIBLE else View.GONE
            }
            onBannerVisibilityChanged()
        }
    }

    private fun observeNetworkConnection() {
        viewModel.networkState.observeNonNull(viewLifecycleOwner) {
            // Report connectivity only when it disagrees with the offline banner currently shown
            val visible = binding?.mapNetworkTopBannerTextView?.visibility == View.VISIBLE
            // For example, Error while the banner is hidden reports false. Connected while it is
            // visible reports true. Matching states and any other NetworkState are ignored.
            if (it == NetworkState.Error) {
                if (!visible) {
                    mainViewModel.onConnectivityChanged(false)
                }
            } else if (it == NetworkState.Connected) {
                if (visible) {
                    mainViewModel.onConnectivityChanged(true)
                }
            }
        }
    }

    private fun onBannerVisibilityChanged() {
        // True when at least one child of the root is visible; no binding counts as no banner.
        val hasVisibleBanner = binding?.topBannerRoot?.children?.any { it.visibility == View.VISIBLE } ?: false
        mainViewModel.onTopBannerVisibilityChanged(hasVisibleBanner)
        // The network banner's colour wins when it is visible. When no colour is found, the
        // existing tint is left as it was.
        getBackgroundColor()?.apply {
            binding?.topBannerRoot?.backgroundTintList = ColorStateList.valueOf(this)
        }
        binding?.topBannerRoot?.toggleViewGroupVisibility()
    }

    private fun getBackgroundColor() =
        if (binding?.mapNetworkTopBannerTextView?.visibility == View.VISIBLE) {
            binding?.mapNetworkTopBannerTextView?.getBackgroundColor()
        } else {
            binding?.mapLocationTopBannerTextView?.getBackgroundColor()
        }


    override fun provideApp(): Context {
        // Throws if the fragment is not attached to an activity.
        return requireActivity().applicationContext
    }
}
