/*
 * Shows the AI legal disclaimer from the shared string resources as centred, small, normal-weight
 * text. Its colour comes from the theme's onSurfaceVariant, while size, letter spacing and line
 * height are fixed.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fenrera.resources.R

@Composable
fun LegalText(
    modifier: Modifier = Modifier
) {
    // FontWeight(400) is normal weight; the caller's modifier is applied unchanged.
    Text(
        stringResource(R.string.ai_legal_text),
        modifier = modifier,
        style = TextStyle(
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.4.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
    )
}
