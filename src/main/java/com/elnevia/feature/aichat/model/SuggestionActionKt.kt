/*
 * Maps each action type to a string id: the intent's non-blank action or "openActivity", or
 * "serverRequest." plus the message resource id.
 */
@file:JvmName("SuggestionActionKt")

package com.elnevia.feature.aichat.model

val SuggestionActionType.stableId: String
    get() = when (this) {
        is SuggestionActionType.OpenActivity ->
            intent.action?.takeIf { it.isNotBlank() } ?: "openActivity"
        is SuggestionActionType.ServerRequest ->
            "serverRequest.$message"
    }
