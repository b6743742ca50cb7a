/*
 * Answers the wrapper's autosuggest requests from an on-device engine. Both request kinds go
 * through suggest. It turns the input into one or more queries, runs each through the engine with
 * options translated from the wrapper's form, then merges, dedups and limits the results. The
 * coordinate variant also converts each kept suggestion's words into a square through the engine.
 * The voice provider is held and exposed here, but not otherwise used.
 */
package com.elnevia.api.sdk.bridge.models

import com.elnevia.androidwrapper.voice.VoiceProvider
import com.elnevia.javasdk.AutosuggestOption
import com.elnevia.javasdk.Circle
import com.elnevia.javasdk.Country
import com.elnevia.javasdk.Distance
import com.elnevia.javasdk.IEngine
import com.elnevia.javasdk.Language
import com.elnevia.javawrapper.ElneViaJavaWrapper
import com.elnevia.javawrapper.request.AutosuggestInputType
import com.elnevia.javawrapper.request.AutosuggestOptions
import com.elnevia.javawrapper.request.AutosuggestRequest
import com.elnevia.javawrapper.request.Coordinates
import com.elnevia.javawrapper.response.APIError
import com.elnevia.javawrapper.response.Autosuggest
import com.elnevia.javawrapper.response.Suggestion
import com.elnevia.javawrapper.response.SuggestionWithCoordinates
import org.json.JSONException
import org.json.JSONObject
import com.elnevia.javasdk.AutosuggestOptions as EngineOptions
import com.elnevia.javasdk.Coordinates as EngineCoordinates

/**
 * The three-word-address API answered by the on-device engine; [voiceProvider] is the recogniser
 * whose results it turns into suggestions.
 */
class ElneViaSdk(
    private val engine: IEngine,
    val voiceProvider: VoiceProvider
) : ElneViaJavaWrapper() {

    override fun autosuggest(input: String): AutosuggestRequest<Suggestion> =
        AutosuggestRequest(input) { text, options -> suggest(text, options) { it } }

    override fun autosuggestWithCoordinates(input: String): AutosuggestRequest<SuggestionWithCoordinates> =
        AutosuggestRequest(input) { text, options ->
            suggest(text, options) { suggestion ->
                val square = engine.convertToCoordinates(suggestion.words).get()
                SuggestionWithCoordinates(suggestion, Coordinates(square.lat, square.lng))
            }
        }

    private fun <T : Suggestion> suggest(
        input: String,
        options: AutosuggestOptions,
        convert: (Suggestion) -> T
    ): Autosuggest<T> {
        // Voice-hybrid input is the recogniser's JSON, so each hypothesis becomes its own query.
        // Any other input type is searched as a single query.
        val queries = try {
            if (options.inputType == AutosuggestInputType.VOCON_HYBRID) hypotheses(input) else listOf(input)
        } catch (e: JSONException) {
            // Unreadable JSON comes back as an Autosuggest carrying an APIError, instead of an
            // exception escaping the request.
            return Autosuggest(APIError().apply { message = "Unreadable voice result: ${e.message}" })
        }
        val engineOptions = engineOptions(options)
        // An nResults of zero or below means no limit. For example, two queries returning 3
        // suggestions each, with 2 addresses shared, leave 4 distinct suggestions; an nResults of
        // 3 trims these to 3.
        val limit = options.nResults.takeIf { it > 0 } ?: Int.MAX_VALUE
        // flatMap keeps query order, and distinctBy keeps the first occurrence. Suggestions from
        // earlier hypotheses therefore win over duplicates from later ones.
        val suggestions = queries
            .flatMap { engine.autosuggest(it, *engineOptions) }
            .distinctBy { it.threeWordAddress }
            .take(limit)
            .map {
                convert(
                    Suggestion(it.threeWordAddress, it.country.code, it.nearestPlace.orElse(null), it.language.code)
                )
            }
        return Autosuggest(suggestions)
    }

    /**
     * The words of each recogniser hypothesis ("_hypotheses", each with "_items" whose
     * "_orthography" is one word), joined with dots.
     */
    private fun hypotheses(json: String): List<String> {
        // For example, a hypothesis whose items have the orthographies a, b and c becomes the
        // query a.b.c.
        val hypotheses = JSONObject(json).getJSONArray("_hypotheses")
        return (0 until hypotheses.length()).map { index ->
            val items = hypotheses.getJSONObject(index).getJSONArray("_items")
            (0 until items.length()).joinToString(".") { items.getJSONObject(it).getString("_orthography") }
        }
    }

    /**
     * Adds only the options the caller set. The focus count and circle clipping are sent only
     * alongside a focus, and the circle is centred on that focus point. A null or empty country
     * list adds nothing.
     */
    private fun engineOptions(options: AutosuggestOptions): Array<AutosuggestOption> {
        val result = mutableListOf<AutosuggestOption>()
        options.language?.let { result.add(EngineOptions.language(Language(it))) }
        options.focus?.let { focus ->
            val center = EngineCoordinates(focus.lat, focus.lng)
            result.add(EngineOptions.focus(center))
            if (options.nFocusResults > 0) result.add(EngineOptions.nFocusResults(options.nFocusResults))
            options.clipToCircleRadius?.let {
                result.add(EngineOptions.clipTo(Circle(center, Distance.kilometers(it))))
            }
        }
        options.clipToCountry?.takeIf { it.isNotEmpty() }?.let { countries ->
            result.add(EngineOptions.clipTo(*countries.map { Country(it) }.toTypedArray()))
        }
        // nResults is also sent to the engine. Each query is therefore capped there, as well as
        // after merging.
        if (options.nResults > 0) result.add(EngineOptions.nResults(options.nResults))
        return result.toTypedArray()
    }
}
