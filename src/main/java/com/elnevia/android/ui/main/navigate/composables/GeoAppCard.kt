/*
 * Renders a tappable tile for a geo app, with its icon stacked above its name and both centered.
 * GeoAppCard uses the app's name twice: as the icon's content description and as the label text.
 * GeoAppIcon chooses how to draw the icon by its variant: a resource id goes through
 * painterResource, and a Drawable is rasterized into a bitmap that is remembered per icon.
 * GeoAppText gives every label the same two-line height.
 */
package com.elnevia.android.ui.main.navigate.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.elnevia.android.ui.main.navigate.model.GeoAppInfo
import com.elnevia.android.ui.main.navigate.model.GeoAppInfoIcon
import com.elnevia.core.designsystem.utils.asString

@Composable
fun GeoAppCard(
    modifier: Modifier = Modifier,
    appInfo: GeoAppInfo,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GeoAppIcon(
            icon = appInfo.icon,
            contentDescription = appInfo.name.asString(),
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(8.dp))
        )
        GeoAppText(
            text = appInfo.name.asString()
        )
    }
}

@Composable
fun GeoAppIcon(
    icon: GeoAppInfoIcon,
    contentDescription: String? = null,
    modifier: Modifier = Modifier
) {
    when (icon) {
        is GeoAppInfoIcon.Resource -> Image(
            painter = painterResource(icon.id),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )

        is GeoAppInfoIcon.Drawable -> {
            // Create a bitmap from the drawable
            val bitmap = remember(icon) {
                // A Drawable with no intrinsic size reports a non-positive value, so 128 px is
                // used instead to keep toBitmap's dimensions positive; for example, -1 by 48
                // becomes 128 by 48.
                val intrinsicWidth = if (icon.drawable.intrinsicWidth > 0)
                    icon.drawable.intrinsicWidth else 128
                val intrinsicHeight = if (icon.drawable.intrinsicHeight > 0)
                    icon.drawable.intrinsicHeight else 128

                icon.drawable.toBitmap(intrinsicWidth, intrinsicHeight)
                    .asImageBitmap()
            }

            // Display the bitmap
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = ContentScale.FillWidth
            )
        }

    }
}

@Composable
fun GeoAppText(
    text: String
) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = 2,
        style = MaterialTheme.typography.bodySmall
    )
}
