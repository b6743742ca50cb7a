package com.elnevia.feature.search.phone.impl.provider.labelsearch

import com.elnevia.search.wrapper.core.SearchResult

/**
 * Returns null when the extra is absent.
 */
fun SearchResult.listLabel(): String? = extras[LabelSearchProvider.EXTRA_LIST_LABEL]

fun SearchResult.listColor(): String? = extras[LabelSearchProvider.EXTRA_LIST_COLOR]
