/*
 * Shows a bottom-sheet voice search screen that starts listening as soon as its view is created,
 * animates a pulse view from signal levels and hands recognised results to the hosting activity.
 * The provider is obtained in onCreate and configured from the fragment arguments. onViewCreated
 * wires the sheet callback and asks the provider to prepare; the provider's readiness callback
 * sets isListening and starts the search on the UI thread. Each result is checked for a non-empty
 * hypotheses array: an empty one shows a no-results state, and any other collapses the sheet,
 * calls the activity's onBackPressed and forwards the result to the activity. Collapsing or hiding
 * the sheet, or destroying the view, stops the provider.
 */
package com.elnevia.android.ui.voicesearch

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elnevia.analyticsconnector.AirshipScreen
import com.elnevia.analyticsfactory.AirshipScreenManager
import com.elnevia.android.ui.voicesearch.cerence.W3WCerence
import com.elnevia.android.ui.voicesearch.voiceanim.VoiceSignalParser
import com.elnevia.javawrapper.request.AutosuggestInputType
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.request.Coordinates
import com.elnevia.sdkwrapper.W3wSdk
import com.fenrera.resources.utils.applyWindowPaddingInset
import com.fenrera.ui.voicesearch.R
import com.fenrera.ui.voicesearch.databinding.FragmentVoiceSearchBinding
import org.json.JSONException
import org.json.JSONObject

class VoiceSearchFragment : Fragment(), SignalUpdateListener {
    /**
     * Results are delivered by casting the host activity to this interface, so a host that does
     * not implement it fails with ClassCastException when a result arrives.
     */
    interface OnVoiceResultCallback {
        fun onVoiceResult(jsonResult: String)

        /**
         * Callback that gives access to the result of the voice search in a object such is
         * [W3WVoiceSearchProviderResult]
         * @param result voice search result
         */
        fun onVoiceResult(result: W3WVoiceSearchProviderResult)
    }

    private var dismissVoiceScreen: ImageView? = null
    /**
     * Set true only when the provider reports the recogniser is prepared, and reset on each
     * result. It decides whether a tap on the pulse view prepares again or only plays the
     * fake-running animation.
     */
    private var isListening = false

    private var voiceSearchSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses ?., so provider
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: FragmentVoiceSearchBinding? = null

    var signalListener: SignalUpdateListener? = null

    val handler = Handler(Looper.getMainLooper())

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            handleBottomSheetState(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Collapsed and hidden both count as dismissal. For example, a background tap sets
     * STATE_COLLAPSED, which lands here, stops the provider and navigates back. All other states
     * are ignored.
     */
    private fun handleBottomSheetState(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_COLLAPSED -> {
                cancelVoiceSearch()
                removeSignalUpdateListener()
                activity?.onBackPressed()
            }
            else -> {
            }
        }
    }

    /**
     * Assigned in onCreate, so every method that touches it, including cancelVoiceSearch in
     * onDestroyView, needs onCreate to have run first.
     */
    private lateinit var w3WVoiceSearchProvider: W3WVoiceSearchProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws NullPointerException if W3wSdk.iEngine has not been set before this
        // fragment is created.
        w3WVoiceSearchProvider =
            W3WCerence.getInstance(requireContext(), W3wSdk.iEngine!!)
        // Without arguments the provider keeps whatever autosuggest options it already holds.
        if (arguments != null) {
            w3WVoiceSearchProvider.updateAutoSuggestOptions(configureAutoSuggestOptionsFromBundle(requireArguments()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVoiceSearchBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AirshipScreenManager.trackScreen(AirshipScreen.VOICE)

        binding?.bottomLayout?.applyWindowPaddingInset(false, true)

        voiceSearchSheetBehavior = binding?.bottomLayout?.let { BottomSheetBehavior.from<View>(it) }

        voiceSearchSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        // Both the background and the close button only collapse the sheet; the actual cancel and
        // back navigation happen in handleBottomSheetState.
        view.findViewById<View>(R.id.bottomLayoutBg)?.setOnClickListener { v: View? -> hideSearchContainer() }

        dismissVoiceScreen = view.findViewById(R.id.dismissVoiceScreen)
        dismissVoiceScreen?.setOnClickListener { v: View? -> hideSearchContainer() }

        binding?.voiceAnimLayout?.voicePulseLayout?.setOnClickListener { v: View? -> handleVoiceSearch() }

        // Listening starts as soon as the screen is shown, without a tap.
        handleVoiceSearch()
        signalListener = this

    }

    /**
     * The sheet callback is detached before the binding is dropped, so a later state change can no
     * longer reach handleBottomSheetState for a view that is being torn down.
     */
    override fun onDestroyView() {
        AirshipScreenManager.trackScreen(AirshipScreen.VOICE, true)
        cancelVoiceSearch()
        removeSignalUpdateListener()
        voiceSearchSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        binding = null
        super.onDestroyView()
    }

    private fun hideSearchContainer() {
        voiceSearchSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun handleVoiceSearch() {
        if (!isListening) {
            prepareRecogniser()
        } else {
            binding?.voiceAnimLayout?.voicePulseLayout?.setVoiceStatus(VoiceSearchState.FakeVoiceRunning)
        }
    }

    override fun onResume() {
        super.onResume()
        view?.apply {
            // If the view is already laid out, the sheet is expanded immediately; otherwise the
            // expansion waits for the first layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                if (voiceSearchSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                    voiceSearchSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removing the listener first makes it one-shot; without this, any later
                        // layout change would force a collapsed sheet back to expanded.
                        v!!.removeOnLayoutChangeListener(this)
                        if (voiceSearchSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                            voiceSearchSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                })
            }
        }
    }

    fun onVoiceResult(jsonResult: String) {
        isListening = false
        // Empty covers both a missing or zero-length hypotheses array and unparsable JSON. The
        // sheet then stays open showing NoResults, and because isListening is false, the next tap
        // prepares again.
        if (isResultsEmpty(jsonResult)) {
            activity?.runOnUiThread {
                binding?.voiceAnimLayout?.voicePulseLayout?.setVoiceStatus(VoiceSearchState.NoResults)
            }
        } else {
            activity?.let { currentActivity ->
                currentActivity.runOnUiThread {
                    binding?.voiceAnimLayout?.voicePulseLayout?.onVoiceResultsRetrieved()
                    voiceSearchSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    currentActivity.onBackPressed()
                    (currentActivity as OnVoiceResultCallback).onVoiceResult(jsonResult)
                    removeSignalUpdateListener()
                }
            }
        }
    }

    /**
     * Handles the result delivered by the voice search provider
     * @param result the result of the voice search
     */
    private fun onVoiceResult(result: W3WVoiceSearchProviderResult) {
        isListening = false
        // Same flow as the String variant, but only voiceData decides emptiness; the whole result
        // object is forwarded.
        if (isResultsEmpty(result.voiceData)) {
            activity?.runOnUiThread {
                binding?.voiceAnimLayout?.voicePulseLayout?.setVoiceStatus(VoiceSearchState.NoResults)
            }
        } else {

            activity?.let { currentActivity ->
                currentActivity.runOnUiThread {
                    binding?.voiceAnimLayout?.voicePulseLayout?.onVoiceResultsRetrieved()
                    voiceSearchSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    currentActivity.onBackPressed()
                    (currentActivity as OnVoiceResultCallback).onVoiceResult(result)
                    removeSignalUpdateListener()
                }
            }
        }
    }

    /**
     * Returns false only when the string parses and its HYPOTHESES_ARRAY has at least one element.
     * For example, {"_hypotheses":[]} gives true, and a missing key makes getJSONArray throw
     * JSONException, which is caught, so the result is also true.
     */
    private fun isResultsEmpty(jsonResult: String?): Boolean {
        try {
            val json = JSONObject(jsonResult)
            val words = json.getJSONArray(HYPOTHESES_ARRAY)
            if (words.length() > 0) {
                return false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return true
    }

    private fun startVoiceSearch() {

        // Both handlers are registered before startVoiceSearch is called. The result handler's !!
        // throws if the provider passes null. Signal levels on this path go through
        // lerpVoiceSignal, not the transform used by onSignalUpdate.
        w3WVoiceSearchProvider.onResult {
            onVoiceResult(it!!)
        }.onSignalUpdate {
            binding?.voiceAnimLayout?.voicePulseLayout?.setVoiceStatus(
                VoiceSearchState.VoiceRunning,
                VoiceSignalParser.lerpVoiceSignal(it)
            )
        }
        w3WVoiceSearchProvider.startVoiceSearch()
    }

    private fun cancelVoiceSearch() {
        // Reached from sheet dismissal and from onDestroyView, so it can run more than once for
        // one session.
        w3WVoiceSearchProvider.stopVoiceSearch()
    }

    /**
     * SignalUpdateListener path: maps the raw dB value through VoiceSignalParser.transform and
     * posts the update to the UI thread.
     */
    override fun onSignalUpdate(dB: Int) {
        activity?.runOnUiThread {
            val lvlSignal = VoiceSignalParser.transform(dB)
            binding?.voiceAnimLayout?.voicePulseLayout?.setVoiceStatus(
                VoiceSearchState.VoiceRunning,
                lvlSignal
            )
        }
    }

    private fun removeSignalUpdateListener() {
        signalListener = null
    }

    /**
     * Prepares the recogniser and starts listening once it is ready
     */
    private fun prepareRecogniser() {
        // The readiness callback may arrive on any thread; the flag is set there, and
        // prepareRecogniserFinished moves the start onto the UI thread.
        w3WVoiceSearchProvider.prepareVoiceRecogniser(Consumer {
            isListening = true
            prepareRecogniserFinished()
        })
    }

    fun prepareRecogniserFinished() {
        Log.d(TAG, "prepareRecogniserFinished")
        // If the fragment is detached when preparation completes, activity is null and the search
        // is never started.
        activity?.let {
            it.runOnUiThread {
                startVoiceSearch()
            }
        }
    }

    fun destroyedRecogniserFinished() {
        Log.d(TAG, "destroyedRecogniserFinished")
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroyFragment")
        super.onDestroy()
    }

    companion object {
        val TAG: String = VoiceSearchFragment::class.java.simpleName

        const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        private const val DEFAULT_LATITUDE = 0.0
        const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"
        private const val DEFAULT_LONGITUDE = 0.0
        const val EXTRA_CLIPPED_COUNTRIES = "EXTRA_CLIPPED_COUNTRIES"
        const val EXTRA_IS_CLIPPED_COUNTRIES = "EXTRA_IS_CLIPPED_COUNTRIES"
        const val EXTRA_SEARCH_RADIUS = "EXTRA_SEARCH_RADIUS"
        const val EXTRA_VOICE_SEARCH_AVAILABILITY = "extraVoiceSearchAvailability"

        /**
         * Of these JSON keys, this class reads only HYPOTHESES_ARRAY, in isResultsEmpty.
         */
        const val HYPOTHESES_ARRAY = "_hypotheses"
        const val ORTHOGRAPHY_RESULT = "_orthography"
        const val ITEMS_ARRAY = "_items"

        const val THREE_WORD_ADDRESS_FORMAT = "%s.%s.%s"

        private const val NUANCE_SIGNAL_UPDATE_INTERVAL = 100L
    }

    /**
     * Requests 3 results, with 1 focused on the bundle coordinates. Missing latitude or longitude
     * default to 0.0, so a focus is always set. For example, a bundle holding only
     * EXTRA_CLIPPED_COUNTRIES ["GB"] clips to GB, because EXTRA_IS_CLIPPED_COUNTRIES defaults to
     * true.
     */
    private fun configureAutoSuggestOptionsFromBundle(bundle: Bundle): AutosuggestOptions {
        val coords = bundle.getDouble(EXTRA_LATITUDE, DEFAULT_LATITUDE)
        val latLng = bundle.getDouble(EXTRA_LONGITUDE, DEFAULT_LONGITUDE)

        val clipToCountries: List<String>? = bundle.getStringArrayList(EXTRA_CLIPPED_COUNTRIES)
        val shouldClipToCountries = bundle.getBoolean(EXTRA_IS_CLIPPED_COUNTRIES, true)
        val clipToCircle = bundle.getDouble(EXTRA_SEARCH_RADIUS, 0.0)

        val options = AutosuggestOptions()
        options.nResults = 3
        options.inputType = AutosuggestInputType.VOCON_HYBRID
        options.nFocusResults = 1
        options.focus = Coordinates(coords, latLng)

        if (shouldClipToCountries) {
            if (!clipToCountries.isNullOrEmpty()) {
                options.clipToCountry = clipToCountries
            }
        }
        // A radius of 0 or an absent radius leaves circle clipping unset; only a positive value is
        // applied.
        if (clipToCircle > 0) {
            options.clipToCircleRadius = clipToCircle
        }
        return options
    }
}
