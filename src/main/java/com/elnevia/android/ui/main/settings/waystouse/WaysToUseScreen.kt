/*
 * Shows a screen with a top app bar holding a title and a back button, and puts Content in the
 * body. Content gets the fixed WaysToUseBuilder.waysToUseModels list, the source string and the
 * view model. A back tap only calls onBackClick; navigation is left to the caller.
 */
package com.elnevia.android.ui.main.settings.waystouse

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elnevia.android.R
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.core.ui.modifier.w3wTestTagsAsResourceId

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WaysToUseScreen(
    source: String?,
    viewModel: WaysToUseViewModel,
    onBackClick: () -> Unit
) {
    // The root, the bar and the back button each get their own w3wTestTag; w3wTestTagsAsResourceId
    // is applied once, on the root.
    Scaffold(
        modifier = Modifier
            .w3wTestTag("waysToUse.root")
            .w3wTestTagsAsResourceId(),
        topBar = {
            TopAppBar(
                modifier = Modifier.w3wTestTag("waysToUse.topBar"),
                title = { Text(text = stringResource(id = R.string.w3w_ways_to_use_title)) },
                navigationIcon = {
                    IconButton(
                        modifier = Modifier.w3wTestTag("waysToUse.back"),
                        onClick = { onBackClick() })
                    {
                        // contentDescription uses R.string.back, so accessibility services read a
                        // label for the icon-only button.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(id = R.string.back)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                )
            )
        }
    ) {
        // Modifier.padding(it) applies the Scaffold's inner padding so the content sits below the
        // top bar; a null source is passed on unchanged as type.
        Content(
            modifier = Modifier.padding(it),
            data = WaysToUseBuilder.waysToUseModels,
            type = source,
            viewModel = viewModel
        )
    }
}
