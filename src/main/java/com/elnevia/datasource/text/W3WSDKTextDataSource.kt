package com.elnevia.datasource.text

import android.content.Context
import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WError
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WGridSection
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.error.BadWordsError
import com.elnevia.error.SDKError
import com.elnevia.extensions.getOrEmpty
import com.elnevia.extensions.getOrNull
import com.elnevia.javasdk.IEngine
import com.elnevia.javasdk.Language
import com.elnevia.javasdk.Suggestion
import com.elnevia.javasdk.W3wEngines
import com.elnevia.mapper.toDomain
import com.elnevia.mapper.toSdk

public class W3WSDKTextDataSource private constructor(private val engine: IEngine) : W3WTextDataSource {
    override fun autosuggest(input: String, options: W3WAutosuggestOptions?): W3WResult<List<W3WSuggestion>> {
        return try {
            val sdkOptions = options?.toSdk()
            // When options are null, an empty array is spread, so the engine receives only the
            // input text.
            val autosuggest = engine.autosuggest(input, *sdkOptions ?: arrayOf())
            // Rank is index.inc(), so the first suggestion gets rank 1. Coordinates and square are
            // looked up per suggestion only when includeCoordinates is true; otherwise both stay
            // null.
            val result: List<W3WSuggestion> = autosuggest.mapIndexed { index: Int, suggestion: Suggestion ->
                val sdkCoordinates = if (options?.includeCoordinates == true) engine.convertToCoordinates(suggestion.threeWordAddress).getOrNull() else null
                val sdkSquare = if (options?.includeCoordinates == true) engine.gridSquare(sdkCoordinates) else null
                W3WSuggestion(W3WAddress(suggestion.threeWordAddress, sdkCoordinates?.toDomain(), sdkSquare?.toDomain(), suggestion.language.toDomain(), suggestion.country.toDomain(), suggestion.nearestPlace.getOrEmpty()), index.inc(), suggestion.distanceToFocus.getOrNull()?.toDomain())
            }
            W3WResult.Success(result)
        } catch (error: Exception) {
            W3WResult.Failure(SDKError(error))
        }
    }

    override fun availableLanguages(): W3WResult<Set<W3WProprietaryLanguage>> {
        return try {
            W3WResult.Success(engine.availableLanguages(false).map(Language::toDomain).toSet())
        } catch (error: Exception) {
            // Failures here are wrapped in a plain W3WError, whereas the other methods use
            // SDKError or BadWordsError.
            W3WResult.Failure(W3WError(error))
        }
    }

    override fun convertTo3wa(coordinates: W3WCoordinates, language: W3WLanguage): W3WResult<W3WAddress> {
        return try {
            // The local name shadows the parameter. Country and nearest place use these input
            // coordinates, but the grid square uses the coordinates looked up again from the
            // returned words.
            val coordinates = coordinates.toSdk()
            val sdkLanguage = language.toSdk()
            val words = engine.convertTo3WA(coordinates, sdkLanguage).getOrEmpty()
            val sdkCoordinates = engine.convertToCoordinates(words).getOrNull()
            val sdkSquare = engine.gridSquare(sdkCoordinates)
            val sdkCountry = engine.country(coordinates)
            val sdkPlace = engine.nearestPlace(coordinates, sdkLanguage).getOrEmpty()
            // The language in the result is the caller's argument, not a value read back from the
            // engine.
            W3WResult.Success(W3WAddress(words, sdkCoordinates?.toDomain(), sdkSquare.toDomain(), language, sdkCountry.toDomain(), sdkPlace))
        } catch (error: Exception) {
            W3WResult.Failure(SDKError(error))
        }
    }

    override fun convertToCoordinates(words: String): W3WResult<W3WAddress> {
        return try {
            val sdkCoordinates = engine.convertToCoordinates(words).getOrNull()
            val sdkSquare = engine.gridSquare(sdkCoordinates)
            val sdkCountry = engine.country(sdkCoordinates)
            // The language is detected from the words and then passed to the nearest-place lookup.
            val sdkLanguage = engine.languageOf3wa(words).get()
            val nearestPlave = engine.nearestPlace(sdkCoordinates, sdkLanguage).getOrEmpty()
            W3WResult.Success(W3WAddress(words, sdkCoordinates?.toDomain(), sdkSquare.toDomain(), sdkLanguage.toDomain(), sdkCountry.toDomain(), nearestPlave))
        } catch (error: Exception) {
            // Any exception in this method is reported as BadWordsError, including ones from the
            // square, country or language steps.
            W3WResult.Failure(BadWordsError(error))
        }
    }

    override fun gridSection(boundingBox: W3WRectangle): W3WResult<W3WGridSection> {
        return try {
            val grid = engine.gridSection(boundingBox.toSdk())
            W3WResult.Success(grid.toDomain())
        } catch (error: Exception) {
            W3WResult.Failure(SDKError(error))
        }
    }

    override fun isValid3wa(words: String): W3WResult<Boolean> {
        return try {
            // The words count as valid only when the unwrapped coordinates are non-null. An
            // exception yields a Failure, not false.
            val sdkCoordinates = engine.convertToCoordinates(words).getOrNull()
            W3WResult.Success(sdkCoordinates != null)
        } catch (error: Exception) {
            W3WResult.Failure(SDKError(error))
        }
    }

    override fun version(version: W3WTextDataSource.Version): String {
        return  when (version) {
            // Library is a fixed string in this class; the other two cases ask the engine.
            W3WTextDataSource.Version.Library -> "4.4.0"
            W3WTextDataSource.Version.DataSource -> engine.version()
            W3WTextDataSource.Version.Data -> engine.dataVersion()
        }
    }

    public companion object {
        /**
         * JvmStatic lets Java callers write W3WSDKTextDataSource.create(...) without going through
         * Companion. This overload builds a device engine from the Context.
         */
        @JvmStatic
        public fun create(context: Context): W3WSDKTextDataSource {
            return W3WSDKTextDataSource(W3wEngines.newDeviceEngine(context))
        }

        /**
         * This overload wraps an IEngine that the caller already has, with no device setup.
         */
        @JvmStatic
        public fun create(engine: IEngine): W3WSDKTextDataSource {
            return W3WSDKTextDataSource(engine)
        }
    }
}
