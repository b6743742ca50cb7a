package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.search.phone.impl.R

@Composable
fun SearchTipsSection(
    modifier: Modifier = Modifier,
    isOcrAvailable: Boolean = true,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .w3wTestTag("searchPhone.tipsSection"),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {

        SearchTipRow(
            icon = { Icon(painter = painterResource(id = R.drawable.ic_keyboard), contentDescription = null) },
            title = stringResource(R.string.search_keyboard_tip),
            subtitle = stringResource(R.string.search_keyboard_tip_example)
        )

        // The scan tip is only shown when text recognition is available
        if (isOcrAvailable) {
            SearchTipRow(
                icon = { Icon(painter = painterResource(id = R.drawable.ic_camera), contentDescription = null) },
                title = stringResource(R.string.search_scan_tip)
            )
        }
    }
}

@Composable
private fun SearchTipRow(
    icon: @Composable () -> Unit,
    title: String,
    subtitle: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon()

        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )

        // A null subtitle adds no Text, so spacedBy inserts no extra 12dp gap beneath the title.
        subtitle?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchTipsSectionPreview() {
    W3WTheme {
        // Default arguments apply here, so isOcrAvailable is true and both tips render.
        SearchTipsSection()
    }
}
