/*
 * One-off screen outcome: opening a map at a chosen address.
 */
package com.elnevia.feature.search.auto

import com.elnevia.core.types.domain.W3WAddress

sealed interface SearchAutoEffect {
    data class OpenMap(val address: W3WAddress) : SearchAutoEffect
}
