/*
 * Draws a map search bar on top of ElneviaSearchBar, with a pro lock/unlock logo at the start, a
 * search icon and prompt text in the middle, and a menu button with an optional notification dot
 * at the end. Callers pass display flags and nullable callbacks, and each tap area invokes its
 * callback only when one is supplied, so an omitted callback makes that tap do nothing. The prompt
 * text comes from a caller-supplied ResourceString, while icon descriptions are optional. The
 * remaining functions are previews that render the bar under different flag, theme and
 * layout-direction settings. Every part carries a "map.searchBar.*" test tag so UI tests can
 * locate it.
 */
package com.elnevia.templates.ui.searchbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.components.ElneviaSearchBar
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.templates.R

/**
 * If contentDescription is null, neither the search icon nor the menu icon gets an accessibility
 * label. isMenuButtonEnabled affects only the menu button, and isProUser only chooses which logo
 * drawable is drawn.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    isMenuButtonEnabled: Boolean = true,
    isNotificationDotVisible: Boolean = false,
    isProUser: Boolean = false,
    resourceString: SearchBarDefaults.ResourceString,
    contentDescription: SearchBarDefaults.ContentDescription? = null,
    onMenuClick: (() -> Unit)? = null,
    onSearchClick: (() -> Unit)? = null,
    onProLogoClicked: (() -> Unit)? = null,
) {
    // The caller's modifier comes first in the chain, with the fixed 58 dp height and the root
    // test tag appended after it. A tap on the middle content goes to onContentClick, which
    // forwards to onSearchClick.
    ElneviaSearchBar(
        content = {
            Row(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .w3wTestTag("map.searchBar.input"),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The search icon uses the same onSurfaceVariant colour as the prompt text, so the
                // two read as one unit.
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = contentDescription?.searchBtnDescription,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // weight(1f) gives the text all the row width left over after the 20 dp icon and
                // the 4 dp gap, so a long prompt is confined to that space rather than pushing out
                // of the row.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    text = resourceString.textSearch,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        },
        onContentClick = { onSearchClick?.invoke() },
        modifier = modifier
            .height(58.dp)
            .w3wTestTag("map.searchBar.root"),
        leadingActions = {
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .offset(y = -2.dp)
                    .w3wTestTag("map.searchBar.proLogo")
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onProLogoClicked?.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                // The surrounding Box is clickable with indication set to null, so tapping the
                // logo shows no ripple. Its interaction source is remembered so it persists across
                // recompositions. Tint is Unspecified to keep the drawable's own colours, and the
                // null description leaves the logo unannounced.
                Icon(
                    painter = painterResource(id = if (isProUser) R.drawable.ic_w3w_pro_unlock else R.drawable.ic_w3w_pro_lock),
                    modifier = Modifier.padding(end = 8.dp),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            }

        },
        trailingActions = {
            IconButton(
                onClick = { onMenuClick?.invoke() },
                modifier = Modifier.w3wTestTag("map.searchBar.menuButton"),
                enabled = isMenuButtonEnabled,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                // When isNotificationDotVisible is false the badge lambda emits nothing, so only
                // the plain menu icon is shown.
                BadgedBox(
                    badge = {
                        if (isNotificationDotVisible) {
                            // The Badge has no content, so it renders as a bare dot in the primary
                            // colour, nudged down by 2 dp.
                            Badge(
                                modifier = Modifier
                                    .offset(y = 2.dp)
                                    .w3wTestTag("map.searchBar.notificationDot"),
                                containerColor = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                ) {
                    Icon(
                        imageVector = Icons.Filled.Menu,
                        contentDescription = contentDescription?.menuBtnDescription
                    )
                }
            }
        },
        cardElevation = CardDefaults.elevatedCardElevation(10.dp)
    )
}


/**
 * Renders the bar with every flag at its default: menu enabled, no dot and the locked logo.
 */
@Composable
@Preview(showBackground = true)
fun PreviewSearchBarDefault() {
    W3WTheme {
        SearchBar(
            resourceString = SearchBarDefaults.ResourceString(
                textSearch = stringResource(id = R.string.btn_search_box_txt)
            )
        )
    }
}

/**
 * Same as the default preview, but with the notification dot shown on the menu button.
 */
@Composable
@Preview(showBackground = true)
fun PreviewSearchBarAlternate() {
    W3WTheme {
        SearchBar(
            isNotificationDotVisible = true,
            resourceString = SearchBarDefaults.ResourceString(
                textSearch = stringResource(id = R.string.btn_search_box_txt)
            )
        )
    }
}

/**
 * Forces right-to-left layout so start and end padding mirror, placing the logo on the right and
 * the menu on the left. This preview is not wrapped in W3WTheme, so theme lookups use the
 * MaterialTheme defaults.
 */
@Composable
@Preview(name = "Arabic (RTL)", locale = "ar")
fun PreviewRtlLayout() {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        SearchBar(
            resourceString = SearchBarDefaults.ResourceString(
                textSearch = stringResource(id = R.string.btn_search_box_txt)
            )
        )
    }
}


/**
 * Shows the dot together with an explicit isProUser of false, so the locked logo and the dot
 * appear at the same time.
 */
@Composable
@Preview(showBackground = true, name = "VersionComparator - Null + New")
fun PreviewSearchBarVariant4() {
    W3WTheme {
        SearchBar(
            isNotificationDotVisible = true,
            isProUser = false,
            resourceString = SearchBarDefaults.ResourceString(
                textSearch = stringResource(id = R.string.btn_search_box_txt)
            )
        )
    }
}

/**
 * Passes isProUser as false explicitly, which gives the same output as the default preview.
 */
@Composable
@Preview(showBackground = true, name = "VersionComparator - Equal Versions")
fun PreviewSearchBarVariant5() {
    W3WTheme {
        SearchBar(
            isProUser = false,
            resourceString = SearchBarDefaults.ResourceString(
                textSearch = stringResource(id = R.string.btn_search_box_txt)
            )
        )
    }
}

/**
 * Renders the default bar with W3WTheme's dark colour scheme, so the onSurfaceVariant and primary
 * colours come from the dark palette.
 */
@Composable
@Preview(showBackground = true)
fun DarkTheme() {
    W3WTheme(darkTheme = true) {
        SearchBar(
            resourceString = SearchBarDefaults.ResourceString(
                textSearch = stringResource(id = R.string.btn_search_box_txt)
            )
        )
    }
}
