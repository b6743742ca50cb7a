/*
 * Draws the gradient header at the top of the drawer menu, showing a pro logo to pro users and an
 * upgrade prompt to everyone else. One Column holds a transparent ListItem and a divider. The
 * isProUser flag picks the headline, the trailing arrow and the test tag, and decides whether a
 * tap reaches onClicked.
 */
package com.elnevia.android.ui.main.drawerMenu.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.elnevia.android.R
import com.elnevia.core.ui.color.rememberGradientBrush
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.w3wColorScheme

/**
 * With the default arguments the header renders in the non-pro state, and taps do nothing because
 * the default handler is empty.
 */
@Composable
fun DrawerMenuHeader(
    modifier: Modifier = Modifier,
    isProUser: Boolean = false,
    onClicked: () -> Unit = {}
) {
    // The gradient comes before statusBarsPadding, so it fills the area behind the status bar. The
    // clickable comes after it, so only the padded content area below the inset responds to taps.
    Column(
        modifier = modifier
            .background(brush = rememberGradientBrush())
            .statusBarsPadding()
            .then(
                Modifier.clickable {
                    // The header is clickable in both states, but a pro user's tap is dropped
                    // here, so onClicked only ever runs for non-pro users.
                    if (!isProUser) {
                        onClicked()
                    }
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The transparent containerColor set below lets the Column's gradient show through the
        // list item.
        ListItem(
            headlineContent = {
                if (isProUser) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_w3w_logo_pro),
                        contentDescription = stringResource(id = R.string.elnevia)
                    )
                } else {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // One line with an ellipsis keeps a long translated prompt from wrapping
                        // and pushing the lock icon onto a new line.
                        Text(
                            text = stringResource(id = R.string.cta_upgrade_to_pro),
                            color = MaterialTheme.w3wColorScheme.onBrand,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // The lock is decorative, so it has no content description; the -2.dp
                        // offset lifts it slightly against the vertically centred text.
                        Image(
                            painter = painterResource(R.drawable.ic_w3w_pro_lock_white),
                            contentDescription = null,
                            modifier = Modifier.offset(y = -2.dp)
                        )
                    }
                }
            },
            modifier = if (!isProUser) Modifier.w3wTestTag("drawer.header.upgrade") else Modifier,
            trailingContent = {
                if (!isProUser) {
                    // The arrow appears only in the non-pro state, matching the only state in
                    // which a tap does anything.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            },
            colors = ListItemDefaults.colors(
                containerColor = Color.Transparent
            )
        )

        // The divider is drawn in both states and separates the header from the menu content below
        // it.
        HorizontalDivider(
            thickness = 2.dp,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}
