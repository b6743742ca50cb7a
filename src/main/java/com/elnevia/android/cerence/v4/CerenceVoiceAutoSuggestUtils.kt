/*
 * Sends a recognised result string to the autosuggest wrapper and delivers the outcome to the
 * listener. processJSONResult picks the request with or without coordinates from the listener's
 * subtype and runs it with execute. On success it passes the suggestions on; on failure it passes
 * an APIError carrying only the response's message. configureAutosuggestOptions prepares the
 * options for each request.
 */
package com.elnevia.android.cerence.v4

import com.elnevia.javawrapper.ElneViaJavaWrapper
import com.elnevia.javawrapper.request.AutosuggestInputType
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.response.APIError

object CerenceVoiceAutoSuggestUtils {

    internal fun processJSONResult(
        voiceLanguage: String,
        result: String,
        resultListener: ResultListener,
        elneviaWrapper: ElneViaJavaWrapper,
        autoSuggestOptions: AutosuggestOptions
    ) {
        // A listener that is neither subtype gets no call and no error.
        if (resultListener is ResultListener.ListenerWithCoordinates) {
            val response = elneviaWrapper
                .autosuggestWithCoordinates(result)
                .options(configureAutosuggestOptions(autoSuggestOptions, voiceLanguage))
                .execute()
            if (response.isSuccessful) {
                resultListener.listener.suggestionsWithCoordinates(
                    response.suggestions
                )
            } else {
                val error = APIError()
                error.message = response.error.message
                resultListener.listener.error(error)
            }
        } else if (resultListener is ResultListener.ListenerWithOutCoordinates) {
            val response = elneviaWrapper
                .autosuggest(result)
                .options(configureAutosuggestOptions(autoSuggestOptions, voiceLanguage))
                .execute()
            if (response.isSuccessful) {
                resultListener.listener.suggestions(
                    response.suggestions
                )
            } else {
                val error = APIError()
                error.message = response.error.message
                resultListener.listener.error(error)
            }
        }
    }

    /**
     * Changes the caller's options object in place and returns it, so the forced input type and
     * defaults stay on it: a blank language such as "  " becomes "en", and nResults 0 becomes 3
     * while any other count is kept.
     */
    private fun configureAutosuggestOptions(
        autoSuggestOptions: AutosuggestOptions,
        voiceLanguage: String
    ): AutosuggestOptions {
        autoSuggestOptions.inputType = AutosuggestInputType.VOCON_HYBRID
        if (voiceLanguage.isBlank()) {
            autoSuggestOptions.setLanguage(CerenceVoice.Defaults.DEFAULT_LANGUAGE)
        } else {
            autoSuggestOptions.setLanguage(voiceLanguage)
        }
        if (autoSuggestOptions.nResults == 0) {
            autoSuggestOptions.nResults = CerenceVoice.Defaults.DEFAULT_N_RESULTS
        }
        return autoSuggestOptions
    }
}
