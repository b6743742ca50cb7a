/*
 * Renders a swipeable pager of usage pages with a dot indicator below it. Each page shows an
 * image, a heading, an optional bitmap, a description and an outlined button. Content owns the
 * pager state and reports page changes to WaysToUseViewModel by item id. When a non-empty type is
 * passed, it jumps to the first matching item and sets the view model's scrolling flag around the
 * jump. While that flag is set, page reports are skipped and pages render empty.
 */
package com.elnevia.android.ui.main.settings.waystouse

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.elnevia.android.ui.main.uimodels.WaysToUseUiModel
import com.elnevia.preferences.AppPrefsManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
fun Content(
    modifier: Modifier = Modifier,
    data: List<WaysToUseUiModel>,
    type: String?,
    viewModel: WaysToUseViewModel
) {
    // The pager always starts on the first page, and any jump for the requested type moves it
    // afterwards.
    val pagerState = rememberPagerState(initialPage = 0)
    val scope = rememberCoroutineScope()
    // This flag is read through value both in the page-change collector and inside the pager
    // content, so both react to the same view-model state.
    val isScrolling = viewModel.isScrolling

    // Listen for page changes and update the view model.
    LaunchedEffect(pagerState) {
        // snapshotFlow turns reads of currentPage into a flow, and distinctUntilChanged drops
        // repeats, so a swipe from page 0 to 1 reports the id of data[1] only once. The effect is
        // keyed on pagerState, so it starts once for the remembered state.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { currentPage ->
                if (!isScrolling.value) viewModel.onPageChanged(data[currentPage].id)
            }
    }

    // The flag is set before the scroll is launched so that the collector ignores the page change
    // the jump causes. The flag is cleared only after scrollToPage returns.
    if (!type.isNullOrEmpty()) {
        viewModel.setScrollingState(true)
        // This picks the first item whose isOfType accepts the type string. Later matches are
        // ignored.
        val index = data.indexOfFirst {
            it.isOfType(type)
        }
        scope.launch {
            pagerState.scrollToPage(index)
            viewModel.setScrollingState(false)
        }
    }


    Column(
        modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the pager all the column height left over after the indicator is
        // measured.
        HorizontalPager(
            count = data.size,
            modifier = Modifier.weight(1f),
            state = pagerState
        ) { page ->
            if (!isScrolling.value) {
                // Pages are composed only while no jump is in progress, so every page stays blank
                // until the flag clears.
                val item = data[page]
                WaysToUsePage(
                    model = item,
                    onButtonClick = { viewModel.onButtonClick(item) }
                )
            }
        }
        // The indicator shares pagerState with the pager, so its active dot follows the pager's
        // current page.
        HorizontalPagerIndicator(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 24.dp),
            pagerState = pagerState,
            activeColor = MaterialTheme.colorScheme.secondary,
            inactiveColor = MaterialTheme.colorScheme.secondaryContainer
        )
    }
}

@Composable
private fun WaysToUsePage(model: WaysToUseUiModel, onButtonClick: () -> Unit) {
    val context = LocalContext.current
    val watPrefs = AppPrefsManager.getInstance(context)
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // This is the image
        Box(
            Modifier
                .fillMaxHeight()
                .weight(1f)
        ) {
            // Crop scales the vector to fill the whole box and clips the overflow. The heading
            // below is drawn on top of it.
            Image(
                imageVector = ImageVector.vectorResource(id = model.imageId),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The padding before the background leaves a 16dp gap under the strip, and the padding
            // after it sits inside the coloured strip. The text is pinned to the image's
            // bottom-start corner.
            Text(
                text = stringResource(id = model.textId),
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .background(MaterialTheme.colorScheme.background)
                    .padding(start = 24.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
                    .wrapContentWidth()
                    .align(Alignment.BottomStart),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        // This is the description with the button
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The extra bitmap is drawn only when the model supplies a resource id.
            model.descriptionImagesId?.let {
                Image(
                    bitmap = ImageBitmap.imageResource(it),
                    contentDescription = "",
                )
            }
            // The 16dp top gap is added only when the bitmap sits above the text, and it is 0dp
            // otherwise.
            Text(
                text = stringResource(id = model.contentDescriptionId),
                modifier = Modifier.padding(top = if (model.descriptionImagesId != null) 16.dp else 0.dp),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyLarge
            )
            // RoundedCornerShape(100) rounds the corners by 100 percent, which gives the button a
            // pill outline.
            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                onClick = {
                    onButtonClick()
                },
                shape = RoundedCornerShape(100)
            ) {
                Text(
                    text = stringResource(id = model.buttonTitle),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
