/*
 * Default cap on saved-address suggestions returned per label search.
 */
package com.elnevia.feature.search.phone.impl.provider.labelsearch

internal const val SAVED_ADDRESS_SUGGESTIONS_LIMIT = 3
