/*
 * Runs a download screen that back presses cannot leave. Once the view exists, the fragment gets
 * its view model, subscribes to its LiveData and starts the download. Raw progress LiveData is
 * handed back to the view model, and the computed progress values update the title text. A true
 * data-download result starts observing the language download. A false result, or a finished
 * language download, sets RESULT_OK and finishes the host activity. An error swaps the description
 * for a retry button that asks the view model to download again.
 */
package com.elnevia.android.ui.wordlistupdate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.databinding.W3wDataDownloadFragmentBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import javax.inject.Inject

class W3wDataDownloadFragment : Fragment(), ApplicationProvider {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?. so view updates
     * are skipped while no view exists.
     */
    private var binding: W3wDataDownloadFragmentBinding? = null

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var defaultsProvider: DefaultsProvider
    @Inject lateinit var prefsManager: AppPrefsManager
    lateinit var viewModel: W3wDataDownloadViewModel

    companion object {
        fun newInstance(): W3wDataDownloadFragment {
            return W3wDataDownloadFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty callback is tied to this fragment's lifecycle and consumes back presses while
        // it is enabled, so the user cannot back out mid-download.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Do nothing
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit factory and providers are set
        // before any later lifecycle step reads them.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = W3wDataDownloadFragmentBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is lateinit and assigned only here, so onNetworkAvailable must not be called
        // before the view has been created.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            W3wDataDownloadViewModel::class.java
        )
        binding?.btnRetryDownload?.setOnClickListener {
            viewModel.retryDownload()
        }
        observeLiveData()
        // Observers are registered first. startDownload then shows 0 until the view model emits
        // its first progress value.
        startDownload()
    }

    private fun observeLiveData() {
        observeW3wDataDownloadProgress()
        observeW3wDataDownloadFinishedLiveData()
        observeDownloadErrorLiveData()
        observeLanguageDownloadFinishedLiveData()
        observeProgressValueLiveData()
    }

    fun onNetworkAvailable() {
        viewModel.onNetworkAvailable()
    }

    private fun observeProgressValueLiveData() {
        viewModel.progressValueLiveData.observe(this) {
            it?.let {
                updateProgress(it)
            }
        }
    }

    private fun observeW3wDataDownloadProgress() {
        viewModel.w3wDataDownloadProgress.observe(this) {
            it?.let {
                viewModel.onW3wDataDownloadProgress(it)
            }
        }
    }

    private fun startDownload() {
        viewModel.startDownload()
        updateProgress(0)
    }

    private fun observeW3wDataDownloadFinishedLiveData() {
        viewModel.w3wDataDownloadFinishedLiveData.observe(this) {
            it?.let {
                // true moves on to the language download. false skips it and closes the screen
                // with RESULT_OK.
                if (it) {
                    observeLanguageDownloadProgress()
                } else {
                    closeScreen()
                }
            }
        }
    }

    private fun observeLanguageDownloadProgress() {
        // If downloadLanguage returns null, no language progress is observed.
        viewModel.downloadLanguage()?.observe(this) {
            it?.let {
                viewModel.onLanguageDownloadProgress(it)
            }
        }
    }

    private fun observeDownloadErrorLiveData() {
        viewModel.downloadErrorLiveData.observe(this) {
            // Any non-null value shows the error, whatever it holds.
            it?.let {
                displayDownloadError()
            }
        }
    }

    private fun observeLanguageDownloadFinishedLiveData() {
        viewModel.languageDownloadFinishedLiveData.observe(this) {
            it?.let {
                if (it) {
                    closeScreen()
                }
            }
        }
    }

    private fun displayDownloadError() {
        binding?.bottomTextTitleView?.text = getString(R.string.select_language_connection_lost)
        binding?.bottomTextDescriptionView?.visibility = View.GONE
        binding?.btnRetryDownload?.visibility = View.VISIBLE
    }

    private fun hideDownloadError() {
        binding?.bottomTextDescriptionView?.visibility = View.VISIBLE
        binding?.btnRetryDownload?.visibility = View.GONE
    }

    /**
     * Every progress update also hides the error views, so a value arriving after a retry restores
     * the normal layout. For example, 40 fills the completed string with "40".
     */
    private fun updateProgress(progressVal: Int) {
        binding?.bottomTextTitleView?.text = getString(
            R.string.criticalUpdate_completed,
            progressVal.toString()
        )
        hideDownloadError()
    }

    private fun closeScreen() {
        val hostActivity = requireActivity()
        // The result is set before finish so the calling activity receives RESULT_OK.
        hostActivity.setResult(Activity.RESULT_OK)
        hostActivity.finish()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun provideApp(): Context {
        return requireActivity().applicationContext
    }
}
