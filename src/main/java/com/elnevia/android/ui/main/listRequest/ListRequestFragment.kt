/*
 * Shows a shared-list request overlay or error overlay whenever the activity-wide MainViewModel
 * signals one. Dagger injects the factory, onViewCreated builds both view models and then observes
 * two LiveData streams. While an overlay is open, map gestures and accessibility stay off, and
 * closing it turns both back on; for a request, the confirm or cancel choice is passed on with the
 * list id.
 */
package com.elnevia.android.ui.main.listRequest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.databinding.FragmentListRequestBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.corecomponent.ApplicationProvider
import javax.inject.Inject

class ListRequestFragment : Fragment(), ApplicationProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentListRequestBinding
    private lateinit var viewModel: ListRequestViewModel
    private lateinit var mainViewModel: MainViewModel

    /**
     * Injection runs before super.onAttach so viewModelFactory is set before initViewModels reads
     * it.
     */
    override fun onAttach(context: Context) {
        provideDaggerSubComponent()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentListRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModels()
        observeLiveData()
    }

    private fun provideDaggerSubComponent() {
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    /**
     * MainViewModel is scoped to the activity, so this fragment shares the activity's instance;
     * ListRequestViewModel lives only as long as this fragment.
     */
    private fun initViewModels() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(ListRequestViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again on each onViewCreated; null values are ignored.
     */
    private fun observeLiveData() {
        mainViewModel.showShareListRequestLiveData.observe(viewLifecycleOwner) {
            it?.apply {
                displayShareListRequest(this)
            }
        }
        mainViewModel.showShareListErrorLiveData.observe(viewLifecycleOwner) {
            it?.let {
                displayShareListError()
            }
        }
    }

    /**
     * The id is reported as displayed before the overlay appears; both callbacks restore
     * accessibility and gestures, then pass the same id on as confirmed or cancelled.
     */
    private fun displayShareListRequest(sharedListId: Long){
        mainViewModel.disableMapGestures()
        viewModel.onListRequestDisplayed(sharedListId)
        mainViewModel.toggleAccessibility(false)
        binding.sharedListRequestLayout.showLayout(onConfirm = {
            mainViewModel.toggleAccessibility(true)
            mainViewModel.enableMapGestures()
            viewModel.onListRequestConfirmed(sharedListId)
        }, onClose = {
            mainViewModel.toggleAccessibility(true)
            mainViewModel.enableMapGestures()
            viewModel.onListRequestCancelled(sharedListId)
        })
    }

    /**
     * Closing only restores gestures and accessibility; no outcome is reported to a view model.
     */
    private fun displayShareListError(){
        mainViewModel.toggleAccessibility(false)
        mainViewModel.disableMapGestures()
        binding.sharedListErrorLayout.showLayout(
            onClose = {
                mainViewModel.toggleAccessibility(true)
                mainViewModel.enableMapGestures()
            }
        )
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun provideApp(): Context = requireActivity().applicationContext

}
