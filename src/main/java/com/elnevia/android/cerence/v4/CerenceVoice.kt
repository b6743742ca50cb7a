/*
 * Provides voice input by passing audio to a native recogniser and turning each recognised JSON
 * result into address suggestions. The Builder loads the native libraries, can copy model assets
 * to disk first, and has native code create the instance from the model paths. An initialize
 * overload stores the listener and the caller's sample rate, configures the native side at 16000
 * Hz, reports connected and starts the native run on an IO coroutine. sendData then resamples each
 * buffer to 16000 Hz before handing it over. Each result goes to the optional raw JSON hook and
 * then to CerenceVoiceAutoSuggestUtils.
 */
package com.elnevia.android.cerence.v4

import android.annotation.SuppressLint
import android.content.Context

import com.elnevia.android.cerence.v4.data.CerenceData
import com.elnevia.android.cerence.v4.data.CerenceDataStorePreferenceManager
import com.elnevia.android.cerence.v4.language.W3WTextLanguage
import com.elnevia.android.cerence.v4.resampler.CubicResampler
import com.elnevia.android.cerence.v4.resampler.Resampler
import com.elnevia.androidwrapper.voice.VoiceApiListener
import com.elnevia.androidwrapper.voice.VoiceApiListenerWithCoordinates
import com.elnevia.androidwrapper.voice.VoiceProvider
import com.elnevia.api.sdk.bridge.models.ElneViaSdk
import com.elnevia.core.domain.language.W3WLanguage
import com.elnevia.javawrapper.ElneViaJavaWrapper
import com.elnevia.javawrapper.request.AutosuggestOptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okio.ByteString

@SuppressLint("StaticFieldLeak")
class CerenceVoice private constructor(
    private val pointerToCPPCerenceManager: Long,
    private val asrPath: String,
    private val fcfPath: String,
    private val dataPath: String,
    cerenceResultProcessor: CerenceResultProcessor,
) :
    VoiceProvider {

    /**
     * Carries the pointer this instance was created with, and every native call below goes through
     * it.
     */
    private val cerenceCPPWrapper = CerenceCPPWrapper(pointerToCPPCerenceManager)
    /**
     * Rate of the caller's audio, set by initialize; it stays 0 until then, so sendData must
     * follow initialize for the resampler to get a real source rate.
     */
    private var audioSignalSampleRate: Int = 0 //resampling input signal
    /**
     * Set by initialize; its subtype decides whether results are requested with or without
     * coordinates.
     */
    private var resultListener: ResultListener? = null
    /**
     * Optional hook set by onJSONResult that receives each raw recogniser result before it is
     * turned into suggestions.
     */
    private var jsonResultCallback:((String) -> Unit)? = null
    private val resampler: Resampler = CubicResampler()
    /**
     * Every buffer is resampled to this rate, and setUp is given this rate rather than the
     * caller's.
     */
    private val cerenceInputSignalSampleRate = 16000 //constent needed by cerence.
    private var elneviaWrapper: ElneViaJavaWrapper
    override var baseUrl: String = "N/A"

    init {
        elneviaWrapper = when(cerenceResultProcessor){
            is CerenceResultProcessor.SDK ->{
                // Recognised text is turned into suggestions locally through ElneViaSdk, which
                // is also given this provider.
                ElneViaSdk(cerenceResultProcessor.engine, this)
            }
            is CerenceResultProcessor.API -> {
                cerenceResultProcessor.elneViaJavaWrapper
            }
        }
    }

    /**
     * Fallbacks read by CerenceVoiceAutoSuggestUtils: the language when the voice language is
     * blank, and the result count when the options ask for 0.
     */
    object Defaults {
        const val DEFAULT_LANGUAGE = "en"
        const val DEFAULT_N_RESULTS = 3
    }

    /**
     * The listener is stored before setUp so the callback finds it set; after setUp the listener
     * is told it is connected and the native run starts.
     */
    override fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int, //not needed
        voiceLanguage: String,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListener
    ) {
        resultListener = ResultListener.ListenerWithOutCoordinates(listener)
        audioSignalSampleRate = sampleRate
        cerenceCPPWrapper.setUp(
            asrPath,
            fcfPath,
            dataPath,
            cerenceInputSignalSampleRate,
            object : CerenceCPPWrapper.OnJsonFoundListener {
                // Called from native code for each result; in this overload the JSON hook runs
                // only when a result listener is set, then the text goes out for suggestions
                // without coordinates.
                override fun onResult(result: String) {
                    resultListener?.let { listener ->
                        jsonResultCallback?.invoke(result)
                        CerenceVoiceAutoSuggestUtils.processJSONResult(
                            voiceLanguage,
                            result,
                            listener,
                            elneviaWrapper,
                            autosuggestOptions
                        )
                    }
                }
            })
            listener.connected(this)
            runCerence()
    }

    /**
     * Stores the hook and returns this for chaining; the callback reads the field when a result
     * arrives, so it can be set before or after initialize.
     */
    fun onJSONResult(callback: (String) -> Unit): CerenceVoice {
        jsonResultCallback = callback
        return this
    }

    override fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        voiceLanguage: String,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListenerWithCoordinates
    ) {
        resultListener = ResultListener.ListenerWithCoordinates(listener)
        audioSignalSampleRate = sampleRate
        cerenceCPPWrapper.setUp(
            asrPath,
            fcfPath,
            dataPath,
            cerenceInputSignalSampleRate,
            object : CerenceCPPWrapper.OnJsonFoundListener {
                // Here the JSON hook runs before the listener check, then the result is sent for
                // suggestions with coordinates.
                override fun onResult(result: String) {
                    jsonResultCallback?.invoke(result)
                    resultListener?.let { listener ->
                        CerenceVoiceAutoSuggestUtils.processJSONResult(
                            voiceLanguage,
                            result,
                            listener,
                            elneviaWrapper,
                            autosuggestOptions
                        )
                    }
                }
            })
            listener.connected(this)
            runCerence()
    }

    /**
     * Looks the language up in the text-language map and uses that entry's code, falling back to
     * the language's own code when the map has no entry, then delegates to the string overload.
     */
    override fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        language: W3WLanguage,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListener
    ) {
        val w3wTextLanguage = W3WTextLanguage.w3wTextLanguageMap[language]
        initialize(
            sampleRate,
            samplesPerChannel,
            encoding,
            w3wTextLanguage?.code ?: language.code,
            autosuggestOptions,
            listener
        )
    }

    /**
     * Same lookup and fallback as above, delegating to the string overload with coordinates.
     */
    override fun initialize(
        sampleRate: Int,
        samplesPerChannel: Int,
        encoding: Int,
        language: W3WLanguage,
        autosuggestOptions: AutosuggestOptions,
        listener: VoiceApiListenerWithCoordinates
    ) {
        val w3wTextLanguage = W3WTextLanguage.w3wTextLanguageMap[language]
        initialize(
            sampleRate,
            samplesPerChannel,
            encoding,
            w3wTextLanguage?.code ?: language.code,
            autosuggestOptions,
            listener
        )
    }

    /**
     * Resamples the whole buffer from the caller's rate to 16000 Hz and passes the resampled
     * length as the count; for example, a 0.1 s buffer of 4410 samples at 44100 Hz should come out
     * near 1600 samples.
     */
    override fun sendData(readCount: Int, buffer: ShortArray) {
        val resampledBuffer = resampler.resample(
            buffer,
            audioSignalSampleRate,
            cerenceInputSignalSampleRate
        )
        cerenceCPPWrapper.addData(resampledBuffer.size, resampledBuffer)
    }

    override fun sendData(byteString: ByteString) {
        TODO("Not yet implemented")
    }

    /**
     * Only the native side is stopped; the listener and the JSON hook stay set.
     */
    override fun forceStop() {
        cerenceCPPWrapper.stop()
    }

    /**
     * Launches run on the IO dispatcher in a fresh scope so initialize returns without waiting for
     * it; the launched job is not kept.
     */
    private fun runCerence(){
        CoroutineScope(Dispatchers.IO).launch {
            cerenceCPPWrapper.run()
        }
    }

    @SuppressLint("StaticFieldLeak")
    class Builder(private val cerenceResultProcessor: CerenceResultProcessor) {

        /**
         * Loads every native library when Builder is first initialised, so they are present before
         * the external newCerenceManager is called.
         */
        companion object {
            init {
                System.loadLibrary("genericdca")
                System.loadLibrary("vocon3200_asr")
                System.loadLibrary("vocon3200_base")
                System.loadLibrary("vocon3200_gram2")
                System.loadLibrary("vocon3200_platform")
                System.loadLibrary("vocon3200_pron")
                System.loadLibrary("vocon3200_sem")
                System.loadLibrary("vocon3200_sem3")
                System.loadLibrary("vocon_ext_asr2sem")
                System.loadLibrary("vocon_ext_heap")
                System.loadLibrary("vocon_ext_stream")
                System.loadLibrary("cerence-lib")
                System.loadLibrary("cerence-android")
            }
        }

        /**
         * Implemented natively: receives the processor and the three paths and returns the
         * CerenceVoice built there.
         */
        private external fun newCerenceManager(
            cerenceResultProcessor: CerenceResultProcessor,
            asrPath: String,
            fcfPath: String,
            dataPath: String
        ): CerenceVoice

        /**
         * Copies the three named assets to disk through CerenceData and builds from the absolute
         * paths it returns.
         */
        fun build(context: Context, asrFileAssetName: String, datFileAssetName: String, fcfFileAssetName: String): CerenceVoice {

            val assetsLoader = CerenceData(context, CerenceDataStorePreferenceManager(context))
            val copyResult = assetsLoader.copyAssetsToDisk(
                asrFileAssetName,
                datFileAssetName,
                fcfFileAssetName
            )
            return this.build(
                asrPath = copyResult.asrFileAbsolutePath,
                dataPath = copyResult.datFileAbsolutePath,
                fcfPath = copyResult.fcfFileAbsolutePath,
            )
        }

        /**
         * Entry for files already on disk; the parameter order differs from the native call, so
         * arguments are passed by name.
         */
        fun build( asrPath: String, dataPath: String, fcfPath: String): CerenceVoice {
            return newCerenceManager(
                cerenceResultProcessor = cerenceResultProcessor,
                asrPath = asrPath,
                fcfPath = fcfPath,
                dataPath = dataPath
            )
        }
    }
}
