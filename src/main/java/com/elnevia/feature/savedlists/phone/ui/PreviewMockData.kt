package com.elnevia.feature.savedlists.phone.ui

import com.elnevia.realmmodule.model.ListType
import com.elnevia.realmmodule.model.LocationsListUiModel

// Preview data mocks
internal object PreviewMockData {
    /**
     * Four sample lists for previews, and only the first is of type FAVOURITE. The trailing
     * unnamed arguments fill the constructor parameters after createdBy in declared order.
     * updatedAt is read separately for each entry when the object is first accessed, so the values
     * can differ by a few milliseconds.
     */
    val mockLists = listOf(
        LocationsListUiModel(
            id = 1L,
            label = "Favorites",
            type = ListType.FAVOURITE.value,
            count = 5,
            sortBy = 0,
            color = "#E91E63",
            updatedAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        ),
        LocationsListUiModel(
            id = 2L,
            label = "Coffee Shops",
            type = ListType.OTHER.value,
            count = 8,
            sortBy = 0,
            color = "#2196F3",
            updatedAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        ),
        LocationsListUiModel(
            id = 3L,
            label = "Weekend Plans",
            type = ListType.OTHER.value,
            count = 12,
            sortBy = 0,
            color = "#4CAF50",
            updatedAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        ),
        LocationsListUiModel(
            id = 4L,
            label = "Business Meetings",
            type = ListType.OTHER.value,
            count = 3,
            sortBy = 0,
            color = "#FF9800",
            updatedAt = System.currentTimeMillis(),
            createdBy = "user",
            null,
            null,
            null,
            null,
            false
        )
    )
}
