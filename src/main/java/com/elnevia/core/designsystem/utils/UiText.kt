/*
 * Represents user-visible text as either a literal string or a string resource id with formatting
 * arguments, and is serializable and parcelable. Arguments are stored as UiTextArg wrappers rather
 * than Any, and are unwrapped back to plain values only when the text is resolved through
 * Compose's stringResource or a Context.
 */
package com.elnevia.core.designsystem.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Serializable
sealed interface UiText : Parcelable {

    @Serializable
    @Parcelize
    data class DynamicString(val value: String) : UiText

    @Serializable
    @Parcelize
    data class StringResource(
        val id: Int,
        val args: List<UiTextArg> = emptyList()
    ) : UiText {

        /**
         * Wraps each array element through toUiTextArg, so any type other than the listed
         * primitives is kept as its toString text.
         */
        @Deprecated("Use StringResource(id, List<UiTextArg>) instead")
        constructor(id: Int, args: Array<Any>) : this(id, args.toUiTextArgs())
    }
}

fun UiTextArg.toAny(): Any = when (this) {
    is UiTextArg.StringArg -> value
    is UiTextArg.IntArg -> value
    is UiTextArg.FloatArg -> value
    is UiTextArg.DoubleArg -> value
    is UiTextArg.LongArg -> value
    is UiTextArg.BooleanArg -> value
}

/**
 * A Char 'x', for example, becomes StringArg("x") and resolves back as a String, not a Char.
 */
fun Any.toUiTextArg(): UiTextArg = when (this) {
    is String -> UiTextArg.StringArg(this)
    is Int -> UiTextArg.IntArg(this)
    is Float -> UiTextArg.FloatArg(this)
    is Double -> UiTextArg.DoubleArg(this)
    is Long -> UiTextArg.LongArg(this)
    is Boolean -> UiTextArg.BooleanArg(this)
    else -> UiTextArg.StringArg(this.toString())
}

fun Array<out Any>.toUiTextArgs(): List<UiTextArg> = map { it.toUiTextArg() }

@Composable
fun UiText.asString(): String {
    return when (this) {
        is UiText.DynamicString -> value
        is UiText.StringResource -> {
            val kotlinArgs = args.map { it.toAny() }.toTypedArray()
            stringResource(id, *kotlinArgs)
        }
    }
}

@Composable
fun UiText.asString(vararg extraArgs: Any): String {
    return when (this) {
        is UiText.DynamicString -> value
        is UiText.StringResource -> {
            // Extra args come after the stored ones, so with args [5] and extra "km" the format
            // receives 5 and then "km".
            val kotlinArgs = (args.map { it.toAny() } + extraArgs)
                .toTypedArray()
            stringResource(id, *kotlinArgs)
        }
    }
}

fun UiText.asString(context: Context): String {
    return when (this) {
        is UiText.DynamicString -> value
        is UiText.StringResource -> {
            val kotlinArgs = args.map { it.toAny() }.toTypedArray()
            context.getString(id, *kotlinArgs)
        }
    }
}
