/*
 * Exposes Mapbox as a search plugin whose build step turns a config and text data source into a
 * resolvable provider.
 */
package com.elnevia.search.wrapper.mapbox

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.search.wrapper.core.ResolvableSearchProvider
import com.elnevia.search.wrapper.core.SearchPlugin

public object MapboxSearch : SearchPlugin<MapboxConfig, ResolvableSearchProvider>() {
    /**
     * Each call creates a new provider instance.
     */
    override fun build(config: MapboxConfig, textDataSource: W3WTextDataSource): ResolvableSearchProvider =
        MapboxSearchProvider(config, textDataSource)
}
