/*
 * Debug logging tagged with T's simple name; null messages log as empty.
 */
package com.elnevia.android.ui.map.viewmodel

import android.util.Log

inline fun <reified T : Any> logDebug(message: String?) = Log.d(
    T::class.java.simpleName,
    message ?: ""
)
