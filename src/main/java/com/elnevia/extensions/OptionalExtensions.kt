package com.elnevia.extensions

import com.elnevia.javasdk.Optional

/** The value, or null when absent. */
fun <T> Optional<T>.getOrNull(): T? = if (isPresent) get() else null

/** The text, or "" when absent. */
fun Optional<String>.getOrEmpty(): String = orElse("")
