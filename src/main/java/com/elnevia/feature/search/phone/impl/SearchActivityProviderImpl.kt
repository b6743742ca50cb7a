/*
 * Implements SearchActivityProvider by handing the Context and optional location straight to
 * SearchActivity.createIntent. The empty injectable constructor lets Dagger create it with no
 * dependencies.
 */
package com.elnevia.feature.search.phone.impl

import android.content.Context
import android.content.Intent

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.feature.search.phone.api.SearchActivityProvider
import com.elnevia.feature.search.phone.impl.ui.SearchActivity

import javax.inject.Inject

class SearchActivityProviderImpl @Inject constructor() : SearchActivityProvider {
    override fun createIntent(context: Context, location: W3WCoordinates?): Intent {
        return SearchActivity.createIntent(context, location)
    }
}
