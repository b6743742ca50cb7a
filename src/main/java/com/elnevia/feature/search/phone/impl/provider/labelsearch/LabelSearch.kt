/*
 * Search plugin that creates the saved-label provider. defaultConfig supplies maxResults 3 and no
 * focus. The client module's install block sets focus on this config type. build ignores
 * textDataSource and passes the config and both realm services to LabelSearchProvider.
 */
package com.elnevia.feature.search.phone.impl.provider.labelsearch

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.realmmodule.LocationRealmService
import com.elnevia.realmmodule.locationsLists.LocationsListsRealmService
import com.elnevia.search.wrapper.core.SearchProvider
import com.elnevia.search.wrapper.core.SimpleSearchPlugin

class LabelSearch(
    private val locationRealmService: LocationRealmService,
    private val locationsListsRealmService: LocationsListsRealmService
) : SimpleSearchPlugin<LabelSearchConfig, SearchProvider>() {

    override fun defaultConfig() = LabelSearchConfig()

    override fun build(
        config: LabelSearchConfig,
        textDataSource: W3WTextDataSource
    ): SearchProvider = LabelSearchProvider(config, locationRealmService, locationsListsRealmService)
}
