package com.elnevia.core.designsystem.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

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
         * Converts the untyped array so the instance keeps its serializable List form.
         */
        @Deprecated("Use StringResource(id, List<UiTextArg>) instead")
        constructor(id: Int, args: Array<Any>) : this(id, args.toUiTextArgs())
    }
}
