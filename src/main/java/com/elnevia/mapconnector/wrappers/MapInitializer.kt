/*
 * Single entry point that prepares a map, given a context and a token.
 */
package com.elnevia.mapconnector.wrappers

import android.content.Context

interface MapInitializer {
    fun init(context: Context, token: String)
}
