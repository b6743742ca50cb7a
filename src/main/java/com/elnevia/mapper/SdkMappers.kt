package com.elnevia.mapper

import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WDistance
import com.elnevia.core.types.geometry.W3WGridSection
import com.elnevia.core.types.geometry.W3WLine
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.javasdk.AutosuggestOption
import com.elnevia.javasdk.AutosuggestOptions
import com.elnevia.javasdk.BoundingBox
import com.elnevia.javasdk.Coordinates
import com.elnevia.javasdk.Country
import com.elnevia.javasdk.Distance
import com.elnevia.javasdk.GridLine
import com.elnevia.javasdk.Language
import java.util.Locale

fun W3WCoordinates.toSdk(): Coordinates = Coordinates(lat, lng)

fun W3WRectangle.toSdk(): BoundingBox = BoundingBox(southwest.toSdk(), northeast.toSdk())

fun W3WLanguage.toSdk(): Language = Language(w3wCode, w3wLocale)

/**
 * Adds an option only for each field that is set, so options with every field null and no
 * countries give an empty array; all countries go into one clipTo call, so two countries yield a
 * single clipTo option.
 */
fun W3WAutosuggestOptions.toSdk(): Array<AutosuggestOption> {
    val options = mutableListOf<AutosuggestOption>()
    language?.let { options.add(AutosuggestOptions.language(it.toSdk())) }
    focus?.let { options.add(AutosuggestOptions.focus(it.toSdk())) }
    nResults?.let { options.add(AutosuggestOptions.nResults(it)) }
    nFocusResults?.let { options.add(AutosuggestOptions.nFocusResults(it)) }
    if (clipToCountry.isNotEmpty()) {
        options.add(AutosuggestOptions.clipTo(*clipToCountry.map { Country(it.twoLetterCode) }.toTypedArray()))
    }
    return options.toTypedArray()
}

fun Coordinates.toDomain(): W3WCoordinates = W3WCoordinates(lat, lng)

fun BoundingBox.toDomain(): W3WRectangle = W3WRectangle(sw.toDomain(), ne.toDomain())

/**
 * Both display names come from a java.util.Locale built from the code: first the English name,
 * then the language's own name for itself; the locale is kept only when it differs from the code.
 */
fun Language.toDomain(): W3WProprietaryLanguage {
    val javaLocale = Locale(code)
    return W3WProprietaryLanguage(
        code,
        locale.takeIf { it != code },
        javaLocale.getDisplayLanguage(Locale.ENGLISH),
        javaLocale.getDisplayLanguage(javaLocale)
    )
}

fun Country.toDomain(): W3WCountry = W3WCountry(code)

fun Distance.toDomain(): W3WDistance = W3WDistance(inKilometers())

fun List<GridLine>.toDomain(): W3WGridSection = W3WGridSection(map { W3WLine(it.start.toDomain(), it.end.toDomain()) })
