package com.elnevia.search.wrapper.core

import com.elnevia.core.datasource.text.W3WTextDataSource

/**
 * Builds a provider from a configuration given at install time.
 */
abstract class SearchPlugin<C : SearchConfig, P : SearchProvider> {
    abstract fun build(config: C, textDataSource: W3WTextDataSource): P
}
