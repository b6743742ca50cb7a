/*
 * Draws the navigation drawer footer as a full-width row of two white icon buttons, each reporting
 * a FooterMenuType through onItemClick. The background is a gradient from rememberGradientBrush
 * for pro users and the drawer background colour otherwise.
 */
package com.elnevia.android.ui.main.drawerMenu.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.elnevia.android.R
import com.elnevia.android.ui.main.drawerMenu.FooterMenuType
import com.elnevia.core.ui.color.rememberGradientBrush

/**
 * With the default onItemClick, taps do nothing, so callers must supply a handler to act on a
 * footer item.
 */
@Composable
fun DrawerMenuFooter(
    modifier: Modifier = Modifier,
    isProUser: Boolean = false,
    onItemClick: (FooterMenuType) -> Unit = {}
) {
    (if (isProUser) modifier.background(
        brush = rememberGradientBrush(),
    ) else modifier.background(colorResource(id = R.color.navigation_drawer_bg)))
        .fillMaxWidth()
        .navigationBarsPadding()
        .run {
            // run hands the assembled modifier chain to Row as this.
            Row(
                modifier = this,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                IconButton(
                    onClick = { onItemClick(FooterMenuType.TWITTER) }
                ) {
                    // The white tint replaces the drawable's own colours, so it stays readable on
                    // either background.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_twitter),
                        contentDescription = stringResource(R.string.twitter),
                        tint = Color.White
                    )
                }
                // Same as the Twitter button, but it reports INSTAGRAM.
                IconButton(
                    onClick = { onItemClick(FooterMenuType.INSTAGRAM) }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_instagram),
                        contentDescription = stringResource(R.string.instagram),
                        tint = Color.White
                    )
                }
            }
        }
}
