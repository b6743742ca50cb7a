package com.elnevia.components.compose.maps.models

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Colours of a marker: the square/pin [background] and the three slashes drawn on it ([slash]).
 */
@Serializable
data class W3WMarkerColor(
    @Serializable(with = ColorAsLongSerializer::class) val background: Color,
    @Serializable(with = ColorAsLongSerializer::class) val slash: Color
)

/**
 * Writes a [Color] as its packed 64-bit value.
 */
internal object ColorAsLongSerializer : KSerializer<Color> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("W3WMarkerColor.Color", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Color) =
        encoder.encodeLong(value.value.toLong())

    override fun deserialize(decoder: Decoder): Color = Color(decoder.decodeLong().toULong())
}
