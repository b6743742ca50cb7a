/*
 * Draws the top overlay of the main screen. It stacks three layers in one Box: a group of banners
 * with a toast, a photo-mode location panel, and a column holding an optional ads banner, the
 * search bar and the shortcut row. Two layers can write the shared topViewHeight state: the banner
 * box when it is positioned, and the photo-mode top app bar. The search column reads that state in
 * a custom layout and is pushed down by that many pixels, so it sits below whichever layer wrote
 * last. The measured heights are passed back to the caller through callbacks, and the search bar
 * height is also fed back into the photo-mode text padding.
 */
package com.elnevia.android.ui.main.homecomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnevia.android.R
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.banners.TopNotification
import com.elnevia.android.ui.main.banners.TopNotificationType
import com.elnevia.android.ui.main.banners.TopToast
import com.elnevia.android.ui.main.banners.TopToastState
import com.elnevia.android.ui.map.data.SearchBoxAttributes
import com.elnevia.design.library.ui.extensions.toDp
import com.elnevia.feature.ads.ui.banner.W3WAdsBanner
import com.elnevia.templates.ui.featureshorcut.FeatureShortcut
import com.elnevia.templates.ui.featureshorcut.FeatureShortcutDefault
import com.elnevia.templates.ui.featureshorcut.ShortcutType
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerDefaults
import com.elnevia.templates.ui.photomode.W3WPhotoModeSelectLocation
import com.elnevia.templates.ui.photomode.W3WPhotoModeSelectLocationDefaults
import com.elnevia.templates.ui.searchbar.SearchBarDefaults
import com.elnevia.templates.ui.searchbar.SearchBar
import com.fenrera.resources.utils.DisplayMetricsConverter

/**
 * Holds no business state of its own: every click and dismissal goes to the caller's lambdas, and
 * the four height callbacks default to no-ops, so callers that don't need them can leave them out.
 */
@Suppress("LongMethod")
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun TopView(
    selectedAddress: String,
    uiState: MainViewModel.UiState,
    topToastState: TopToastState,
    onClickableTextClick: () -> Unit,
    onDismissGPSBanner: () -> Unit,
    onDismissTopNotification: () -> Unit,
    onDismissTopToast: () -> Unit,
    onNegativeButtonClick: (TopNotificationType) -> Unit,
    onPositiveButtonClick: (TopNotificationType) -> Unit,
    onBackButtonClick: () -> Unit,
    onContinueButtonClick: ()  -> Unit,
    onGloballyPositioned: (SearchBoxAttributes) -> Unit,
    onMenuClick: () -> Unit,
    onSearchClick: () -> Unit,
    onProLogoClicked: () -> Unit,
    onShortcutClick: (ShortcutType) -> Unit,
    modifier: Modifier = Modifier,
    onTopViewHeightUpdated: (Int) -> Unit = {},
    onSearchBarHeightUpdated: (Int) -> Unit = {},
    onPhotoModeTopViewSizeChanged: (Int) -> Unit = {},
    onPhotoModeBottomViewSizeChanged: (Int) -> Unit = {}
,
) {
    // Status bar inset in pixels, read even while the bar is hidden so the value doesn't jump when
    // it is shown or hidden; it is the smallest offset the search column is ever given.
    val navbarTopHeight = WindowInsets.statusBarsIgnoringVisibility.getTop(LocalDensity.current)
    // Saveable, so the offset survives recreation; it starts at the status bar height so the
    // search column stays clear of the status bar before anything is measured. Photo mode also
    // writes it, as its app bar height plus 16dp in pixels, or the status bar height when the bar
    // is shorter than that.
    val topViewHeight = rememberSaveable { mutableIntStateOf(navbarTopHeight) }
    // Store a height of the search bar
    val searchBarViewHeight = remember { mutableIntStateOf(0) }

    // This height includes the search column's topViewHeight offset, because the custom layout
    // below adds the offset to the height it reports.
    Box(modifier = modifier.onSizeChanged { onTopViewHeightUpdated(it.height) }) {
        // Banners and toast share this box, so its height is what pushes the search column down.
        Box(
            modifier = Modifier
                .onGloballyPositioned {
                    // The offset is never less than the status bar height: with a 72px inset, a
                    // 0px box gives 72 and a 300px box gives 300 (the banners already pad for the
                    // inset themselves).
                    topViewHeight.intValue = if (it.size.height > navbarTopHeight) it.size.height else navbarTopHeight }
                .fillMaxWidth()
        ) {
            // When false, no banners are composed, and the box height comes only from the toast.
            if (uiState.areTopBannersVisible) {
                // Status Banner View
                Column {
                    // Only the first visible banner adds the status bar inset to its top padding:
                    // error adds it only when the status banner is hidden, and notification only
                    // when both are hidden, via the null-to-0.dp fallback. For example, with
                    // status hidden and error shown, error gets 16dp plus the inset and
                    // notification just 16dp. The empty clickable with no indication takes taps on
                    // the banner without showing a ripple, so they don't reach layers drawn
                    // beneath it.
                    W3WNotificationBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {},
                        state = uiState.statusBannerState,
                        layoutConfig =
                        W3WNotificationBannerDefaults.defaultLayoutConfig(
                            contentPadding = PaddingValues(
                                16.dp,
                                16.dp + WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding(),
                                16.dp,
                                16.dp
                            )
                        ),
                        notificationColor =
                        NotificationColor(
                            containerColor = MaterialTheme.colorScheme.error,
                            textColor = MaterialTheme.colorScheme.onError,
                        ),
                    )

                    // Error Banner View
                    W3WNotificationBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {},
                        state = uiState.errorBannerState,
                        layoutConfig =
                        W3WNotificationBannerDefaults.defaultLayoutConfig(
                            contentPadding = PaddingValues(
                                16.dp,
                                16.dp + ((if (uiState.statusBannerState.isVisible) null else WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding()) ?: 0.dp),
                                16.dp,
                                16.dp
                            )
                        ),
                        onDismissed = onDismissGPSBanner,
                        onClickableTextClick = {
                            onClickableTextClick()
                        },
                    )

                    // Notification Banner View
                    TopNotification(
                        state = uiState.notificationState,
                        contentPadding = PaddingValues(
                            16.dp,
                            16.dp + ((if (uiState.statusBannerState.isVisible || uiState.errorBannerState.isVisible) null else WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding()) ?: 0.dp),
                            16.dp,
                            16.dp,
                        ),
                        onPositiveButtonClick = { type ->
                            onPositiveButtonClick(type)
                        },
                        onNegativeButtonClick = { type ->
                            onNegativeButtonClick(type)
                        },
                        onDismissed = onDismissTopNotification
                    )
                }
            }


            // Composed after the banner column in the same Box, so it draws over the banners, and
            // its size also counts toward the box height and thus the offset.
            TopToast(
                state = topToastState,
                onDismiss = onDismissTopToast
            )
        }

        // Photo mode select location view
        W3WPhotoModeSelectLocation(
            isEditMode = uiState.photoModeState.isInEditMode,
            isVisible = uiState.photoModeState.isVisible,
            threeWordsAddress = selectedAddress,
            previewImagePath = uiState.photoModeState.previewImageUri,
            onTopAppBarGloballyPositioned = {
                // Keep the search bar 16dp below this view
                topViewHeight.intValue = if (it.size.height > navbarTopHeight) DisplayMetricsConverter.convertDpToPixel(16f).toInt() + it.size.height else navbarTopHeight
            },
            layoutConfig = W3WPhotoModeSelectLocationDefaults.defaultLayoutConfig(
                textPadding = PaddingValues(
                    16.dp,
                    searchBarViewHeight.intValue.toDp() + WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding(),
                    16.dp,
                    24.dp
                ),
                buttonPadding = PaddingValues(16.dp, 16.dp, 16.dp, 40.dp)
            ),
            onTopViewSizeChanged = {
                onPhotoModeTopViewSizeChanged(it.height)
            },
            onBottomViewSizeChanged = {
                onPhotoModeBottomViewSizeChanged(it.height)
            },
            onContinueButtonClick = {
                onContinueButtonClick()
            },
            onBackButtonClick = {
                onBackButtonClick()
            }
        )


        // Search bar and shortcuts view
        Column(
            modifier = Modifier
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Measures the column with the incoming constraints unchanged, but reports a
                    // height grown by the offset. For example, with a 200px offset and a 150px
                    // column, the layout reports 350px and the column starts at y=200. The 8dp top
                    // padding sits inside this layout, so it adds to the gap below the offset.
                    layout(placeable.width, placeable.height + topViewHeight.intValue) {
                        // Relative placement mirrors x in right-to-left layouts, but x is 0, so
                        // only the vertical shift matters.
                        placeable.placeRelative(0, topViewHeight.intValue)
                    }
                }
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // AdsBanner
            if (!uiState.isProUser) {
                // Shown only to non-pro users, and collapsed while the photo-mode panel is visible
                // so it takes less space above the search bar.
                W3WAdsBanner(
                    eligibleFreeUser = true,
                    collapsed = uiState.photoModeState.isVisible
                )
            }
            // Search Bar
            SearchBar(
                modifier =
                Modifier
                    .onSizeChanged {
                        // This size is taken before the padding in the chain, so it includes the
                        // 8dp vertical padding added in photo mode.
                        onSearchBarHeightUpdated(it.height)
                        // The photo-mode text top padding reads this value plus the status bar
                        // inset, keeping the text below the search bar. It is plain remember, so
                        // it reads 0 after recreation until the bar is measured again. The
                        // positioned callback further down comes after the padding, so it reports
                        // the bar without padding, at its root position, which includes the
                        // offset.
                        searchBarViewHeight.intValue = it.height
                    }
                    .padding(
                        PaddingValues(
                            horizontal = 16.dp,
                            vertical = if (uiState.photoModeState.isVisible) 8.dp else 0.dp
                        )
                    )
                    .onGloballyPositioned { coordinates ->
                        onGloballyPositioned(
                            SearchBoxAttributes(
                                coordinates.size,
                                coordinates.positionInRoot()
                            )
                        )
                    },
                isMenuButtonEnabled = uiState.isMenuButtonEnabled,
                isNotificationDotVisible = uiState.isNotificationUnread,
                isProUser = uiState.isProUser,
                resourceString = SearchBarDefaults.ResourceString(stringResource(R.string.search_bar_placeholder_short)),
                contentDescription = SearchBarDefaults.ContentDescription(menuBtnDescription = stringResource(R.string.acc_options_menu), searchBtnDescription = stringResource(R.string.acc_search_bar)),
                onMenuClick = { onMenuClick() },
                onSearchClick = { onSearchClick() },
                onProLogoClicked = { onProLogoClicked() }
            )
            // Shortcut Bar
            if (!uiState.photoModeState.isVisible) {
                // Hidden in photo mode; the scan button is enabled only when the UI state reports
                // scanning as available.
                FeatureShortcut(
                    isProUser = uiState.isProUser,
                    buttonConfig = FeatureShortcutDefault.defaultButtonConfig(
                        scanEnabled = uiState.isSearchScanAvailable
                    ),
                    onShortcutClick = { onShortcutClick(it) },
                )
            }
        }
    }
}
