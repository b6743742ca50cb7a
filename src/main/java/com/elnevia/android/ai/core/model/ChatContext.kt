package com.elnevia.android.ai.core.model

/*
* Context of the chat: the optional location and the language code.
* */
data class ChatContext(
    val latitude: Double?,
    val longitude: Double?,
    val languageCode: String,
)
