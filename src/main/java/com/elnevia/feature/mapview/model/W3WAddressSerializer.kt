/*
 * Serializes a W3WAddress through a flat surrogate that stores the language as two strings, code
 * and locale, instead of the language object. Serializing copies the address's fields into the
 * surrogate. Deserializing reads the surrogate back and rebuilds the language by lookup.
 */
package com.elnevia.feature.mapview.model

import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.core.types.language.W3WRFC5646Language
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [W3WAddress] (as carried by [MapViewMarker] into the map view) with its language as
 * the engine's code and locale; a language that is no RFC 5646 one comes back as a proprietary one.
 */
internal object W3WAddressSerializer : KSerializer<W3WAddress> {
    @Serializable
    private class Surrogate(
        val words: String,
        val center: W3WCoordinates?,
        val square: W3WRectangle?,
        val w3wCode: String,
        val w3wLocale: String?,
        val country: W3WCountry,
        val nearestPlace: String
    )

    /**
     * The descriptor is the surrogate's, so formats see exactly the surrogate's seven fields.
     */
    override val descriptor: SerialDescriptor = Surrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: W3WAddress) {
        encoder.encodeSerializableValue(
            Surrogate.serializer(),
            Surrogate(
                value.words, value.center, value.square, value.language.w3wCode,
                value.language.w3wLocale, value.country, value.nearestPlace
            )
        )
    }

    override fun deserialize(decoder: Decoder): W3WAddress {
        val s = decoder.decodeSerializableValue(Surrogate.serializer())
        // Both code and locale must match an RFC 5646 entry, and the first match wins. A pair with
        // no match becomes a proprietary language whose other two arguments are null, so only its
        // code and locale come back.
        val language = W3WRFC5646Language.entries.firstOrNull { it.w3wCode == s.w3wCode && it.w3wLocale == s.w3wLocale }
            ?: W3WProprietaryLanguage(s.w3wCode, s.w3wLocale, null, null)
        return W3WAddress(s.words, s.center, s.square, language, s.country, s.nearestPlace)
    }
}
