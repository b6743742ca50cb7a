/*
 * Contract for creating the Intent that launches search, given a Context and an optional starting
 * W3WCoordinates location.
 */
package com.elnevia.feature.search.phone.api

import android.content.Context
import android.content.Intent

import com.elnevia.core.types.geometry.W3WCoordinates

interface SearchActivityProvider {
    fun createIntent(
        context: Context,
        location: W3WCoordinates? = null
    ): Intent
}
