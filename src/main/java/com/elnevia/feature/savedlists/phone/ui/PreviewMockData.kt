package com.elnevia.feature.savedlists.phone.ui

import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationsListUiModel

// Preview data mocks
internal object PreviewMockData {
    /**
     * Four sample lists for previews, and only the first is of type FAVOURITE. The trailing
     * unnamed arguments fill the constructor parameters after createdBy in declared order.
     * createdAt is read separately for each entry when the object is first accessed, so the values
     * can differ by a few milliseconds.
     */
    val mockLists = listOf(
        LocationsListUiModel(
            id = 1L,
            name = "Favorites",
            listType = ListType.FAVOURITE.value,
            locationsCount = 5,
            listPosition = 0,
            color = "#E91E63",
            createdAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        ),
        LocationsListUiModel(
            id = 2L,
            name = "Coffee Shops",
            listType = ListType.OTHER.value,
            locationsCount = 8,
            listPosition = 0,
            color = "#2196F3",
            createdAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        ),
        LocationsListUiModel(
            id = 3L,
            name = "Weekend Plans",
            listType = ListType.OTHER.value,
            locationsCount = 12,
            listPosition = 0,
            color = "#4CAF50",
            createdAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        ),
        LocationsListUiModel(
            id = 4L,
            name = "Business Meetings",
            listType = ListType.OTHER.value,
            locationsCount = 3,
            listPosition = 0,
            color = "#FF9800",
            createdAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        )
    )
}
