/*
 * Wraps a speech recogniser and a suggestion builder behind W3WVoiceSearchProvider as one app-wide
 * instance. prepareVoiceRecogniser must run first: it copies the recogniser data file, finds the
 * dialect's voice assets, and builds the voice provider and VoiceBuilderWithCoordinates. Until
 * then start, stop and option updates do nothing. Options and the result listener given early are
 * kept in fields and handed to the builder once it exists. Each search yields two asynchronous
 * parts, the JSON voice data and the mapped suggestions, and a result is passed on only when both
 * are held.
 */
package com.elnevia.android.ui.voicesearch.cerence

import android.content.Context

import androidx.core.util.Consumer

import com.elnevia.android.cerence.v4.CerenceResultProcessor
import com.elnevia.android.cerence.v4.CerenceVoice
import com.elnevia.android.ui.voicesearch.W3WVoiceSearchProvider
import com.elnevia.android.ui.voicesearch.W3WVoiceSearchProviderResult
import com.elnevia.androidwrapper.voice.Microphone
import com.elnevia.androidwrapper.voice.VoiceBuilderWithCoordinates
import com.elnevia.androidwrapper.voice.VoiceProvider
import com.elnevia.api.sdk.bridge.models.ElneViaSdk
import com.elnevia.javasdk.IEngine
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.sdkwrapper.model.SearchResult
import com.elnevia.sdkwrapper.model.W3wSDKModel

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class W3WCerence private constructor(
    private val context: Context,
    private val w3wEngine: IEngine
) : W3WVoiceSearchProvider {

    /**
     * Set at the end of setup and never cleared, so later prepare calls answer onReady at once
     * without rebuilding anything.
     */
    private var setUpComplete: Boolean = false

    /**
     * voiceData and searchResults hold the two halves of one search; both are reset to null after
     * each delivered result.
     */
    private var voiceData: String? = null
    private var searchResults: List<SearchResult>? = null

    /**
     * Copied from the app asset of the same name when missing; its absolute path is passed to the
     * recogniser build.
     */
    private val asrFile =
        File(context.filesDir.toString() + "/bin/static_data/", "vocon3200_asr.dat")
    private val microphone = Microphone(
        Microphone.getOptimalSampleRate(16000),
        2,
        16,
        1
    )

    /**
     * Null until setup builds it; it is cast to CerenceVoice to register the JSON callback.
     */
    private var cerenceVoice : VoiceProvider? = null
    private var onSuggestionsCallback: Consumer<W3WVoiceSearchProviderResult>? = null
    private var onW3WCerenceReadyCallback: Consumer<W3WVoiceSearchProvider>? = null

    private var options: AutosuggestOptions? = null
    private var w3wWrapper: ElneViaSdk? = null
    private var voiceBuilderWithCoordinates: VoiceBuilderWithCoordinates? = null

    companion object {
        private var w3wCerence: W3WCerence? = null

        /**
         * Uses double-checked locking on the class object. Only the first call's context and
         * engine are used, and later arguments are ignored. The application context is kept rather
         * than the caller's, so no Activity is held.
         */
        fun getInstance(
            context: Context,
            w3wEngine: IEngine
        ): W3WCerence {
            return w3wCerence ?: synchronized(W3WCerence::class.java) {
                w3wCerence ?: W3WCerence(context.applicationContext, w3wEngine).also {
                    w3wCerence = it
                }
            }
        }
    }

    override fun stopVoiceSearch() {
        voiceBuilderWithCoordinates?.stopListening()
    }

    /**
     * The options are stored as well as forwarded, so options set before setup reach the builder
     * when it is created.
     */
    override fun updateAutoSuggestOptions(options: AutosuggestOptions) {
        this.options = options
        voiceBuilderWithCoordinates?.updateAutosuggestOptions(options)
    }

    /**
     * The listener is stored because the builder and voice are null before setup, so registering
     * here does nothing then; setup registers it again.
     */
    override fun onResult(onVoiceResultsListener: Consumer<W3WVoiceSearchProviderResult>): W3WVoiceSearchProvider {
        onSuggestionsCallback = onVoiceResultsListener
        setOnResultCallback(onVoiceResultsListener)
        return this
    }

    // A result is delivered once both the suggestions and the voice data have arrived
    private fun setOnResultCallback(onVoiceResultsListener: Consumer<W3WVoiceSearchProviderResult>) {
        // Whichever half arrives second triggers delivery. For example, if JSON comes first,
        // voiceData is set while searchResults is null, so nothing is sent; when the suggestions
        // arrive they are mapped, find voiceData present, and one result goes out.
        voiceBuilderWithCoordinates?.onSuggestions { suggestions ->
            searchResults = suggestions.map {
                SearchResult(
                    countryCode = it.country,
                    language = it.language,
                    threeWordAddress = it.words,
                    fromSdk = true,
                    latitude = it.coordinates.lat,
                    longitude = it.coordinates.lng,
                    placeName = it.nearestPlace
                )
            }
            if (voiceData != null) {
                onVoiceResultsListener.accept(createW3WVoiceSearchProviderResult())
            }
        }

        (cerenceVoice as CerenceVoice?)?.onJSONResult {
            voiceData = it
            if (searchResults != null) {
                onVoiceResultsListener.accept(createW3WVoiceSearchProviderResult())
            }
        }

    }

    /**
     * Clearing both fields makes the next search wait for fresh halves instead of pairing with
     * stale ones.
     */
    private fun createW3WVoiceSearchProviderResult(): W3WVoiceSearchProviderResult {
        val result = W3WVoiceSearchProviderResult(
            voiceData!!,
            searchResults!!
        )
        voiceData = null
        searchResults = null
        return result
    }

    override fun onSignalUpdate(callback: Consumer<Float>): W3WVoiceSearchProvider {
        // This works before setup because the microphone exists from construction.
        microphone.onListening(callback)
        return this
    }

    override fun startVoiceSearch() {
        voiceBuilderWithCoordinates?.startListening()
    }

    override fun prepareVoiceRecogniser(
        onReady: Consumer<W3WVoiceSearchProvider>,
        onFailure: Consumer<String>
    ) {
        if (setUpComplete) {
            onReady.accept(this)
            return
        }

        // Runs on the main thread; the file copy switches to IO inside the utility.
        CoroutineScope(Dispatchers.Main).launch {

            if (!asrFile.exists()) {
                W3WCerenceUtils.writeDataFilesToInternalDir(context, arrayOf(asrFile))
            }

            val assets = W3WCerenceUtils.getSelectedLanguageAssets()
            var fcfPath: String? = assets[0]
            var datPath: String? = assets[1]

            // The builder takes the dialect's language code once. A later dialect change is not
            // applied, because setUpComplete stays true and prepare returns early.
            if (fcfPath != null && datPath != null && W3wSDKModel.currentDialect?.languageCode != null) {
                cerenceVoice = CerenceVoice.Builder(CerenceResultProcessor.SDK(w3wEngine))
                    .build(asrFile.absolutePath, datPath!!, fcfPath)

                w3wWrapper = ElneViaSdk(w3wEngine, cerenceVoice!!)

                voiceBuilderWithCoordinates = VoiceBuilderWithCoordinates(
                    w3wWrapper!!,
                    microphone,
                    W3wSDKModel.currentDialect?.languageCode!!
                )
            } else if (W3wSDKModel.currentDialect?.voiceCode == null) {
                onFailure.accept("Voice code cannot be null")
            } else {
                onFailure.accept("Vocon voice assets not found")
            }

            // Options and the listener recorded before this point are now applied to the new
            // builder.
            setUpComplete = true
            options?.let {
                voiceBuilderWithCoordinates?.updateAutosuggestOptions(it)
            }
            onSuggestionsCallback?.let {
                setOnResultCallback(it)
            }

            onW3WCerenceReadyCallback?.accept(this@W3WCerence)
            onReady.accept(this@W3WCerence)
        }

    }
}
