package com.elnevia.feature.savedlists.phone.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.fenrera.resources.R

/**
 * Holds the cached composable lambda instances used by BulkAddToListActivity.
 *
 * Each lambda is created once and reused, instead of being recreated on every recomposition.
 */
internal object `ComposableSingletons$BulkAddToListActivityKt` {
    /**
     * Cached composable instance for displaying the "Saved locations" header text.
     */
    internal val `lambda$607201308`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.ocr_savedLocations_header)
        )
    }

    /**
     * Cached composable instance for displaying the "Back" icon.
     */
    internal val `lambda$_1802940228`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * Cached composable instance for the "Done" button text.
     */
    internal val `lambda$_139905686`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Done",
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Cached composable instance for the "My lists" section header.
     */
    internal val `lambda$_1136062687`: @Composable LazyItemScope.() -> Unit = {
        ListSectionHeader(
            text = stringResource(R.string.list_sharing_my_lists)
        )
    }

    /**
     * Cached composable instance for the "Add location list" text.
     */
    internal val `lambda$_1526008174`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.panel_add_location_list),
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Cached composable instance for the "Add" icon.
     */
    internal val `lambda$1822487822`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null
        )
    }

    /**
     * Cached composable instance for the "Create list" title.
     */
    internal val `lambda$_511531138`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.keyboard_input_title_create_list)
        )
    }

    /**
     * Cached composable instance for the check circle icon displayed on selected lists.
     */
    internal val `lambda$_686910278`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Cached composable instance for the screen preview with mock lists.
     */
    internal val `lambda$98218658`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = PreviewMockData.mockLists,
            selectedList = null,
            createList = false,
        )
    }

    /**
     * Cached composable instance for the screen preview with mock lists.
     */
    internal val `lambda$1219248414`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = PreviewMockData.mockLists,
            selectedList = null,
            createList = false
        )
    }

    /**
     * Cached composable instance for the screen preview with a selected list.
     */
    internal val `lambda$_642674439`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = PreviewMockData.mockLists,
            selectedList = PreviewMockData.mockLists[1],
            createList = false
        )
    }

    /**
     * Cached composable instance for the screen preview with a selected list.
     */
    internal val `lambda$478355317`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = PreviewMockData.mockLists,
            selectedList = PreviewMockData.mockLists[1],
            createList = false
        )
    }

    /**
     * Cached composable instance for the screen preview with empty lists.
     */
    internal val `lambda$1433582634`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = emptyList(),
            selectedList = null,
            createList = false
        )
    }

    /**
     * Cached composable instance for the screen preview with empty lists.
     */
    internal val `lambda$_1827817050`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = emptyList(),
            selectedList = null,
            createList = false
        )
    }

    /**
     * Cached composable instance for the screen preview with the create list dialog shown.
     */
    internal val `lambda$_122014064`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = PreviewMockData.mockLists,
            selectedList = null,
            createList = true
        )
    }

    /**
     * Cached composable instance for the screen preview with the create list dialog shown.
     */
    internal val `lambda$1122510604`: @Composable () -> Unit = {
        BulkAddToListScreenPreview(
            lists = PreviewMockData.mockLists,
            selectedList = null,
            createList = true
        )
    }
}
