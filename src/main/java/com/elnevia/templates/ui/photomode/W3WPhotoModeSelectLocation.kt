/*
 * Draws a full-screen overlay for picking a photo's location. A top block holds an app bar with a
 * back arrow and a prompt, and a bottom sheet holds a preview image, the three-word address and a
 * Continue button, with the middle left transparent. The whole overlay slides in and out through
 * the animations in the layout config. Size and position callbacks report where the top and bottom
 * blocks sit, so the caller can lay other content out around them. Every callback is optional; a
 * null one is skipped through the safe-call invoke.
 */
package com.elnevia.templates.ui.photomode

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import com.elnevia.design.library.ui.components.ElneviaAddress
import com.fenrera.resources.R

/**
 * The opt-ins are needed because the Material 3 TopAppBar and Glide's GlideImage are both marked
 * experimental.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
@Composable
fun W3WPhotoModeSelectLocation(
    isEditMode: Boolean,
    isVisible: Boolean,
    threeWordsAddress: String,
    previewImagePath: Uri,
    modifier: Modifier = Modifier,
    layoutConfig: W3WPhotoModeSelectLocationDefaults.LayoutConfig = W3WPhotoModeSelectLocationDefaults.defaultLayoutConfig(),
    onTopAppBarGloballyPositioned: ((LayoutCoordinates) -> Unit)? = null,
    onTopViewSizeChanged: ((IntSize) -> Unit)? = null,
    onBottomViewSizeChanged: ((IntSize) -> Unit)? = null,
    onContinueButtonClick: (() -> Unit)? = null,
    onBackButtonClick: (() -> Unit)? = null
) {
    // The caller's modifier goes on the animation wrapper, not on the inner column. Once the exit
    // animation ends, the content leaves composition, so none of the size or position callbacks
    // fire while the overlay is hidden.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = layoutConfig.enterAnimation,
        exit = layoutConfig.exitAnimation,
    ) {
        // SpaceBetween pins the first child to the top and the second to the bottom. The
        // transparent gap between them lets whatever is drawn underneath show through.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                Modifier
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .onSizeChanged {
                        // This callback fires whenever the top block's measured size changes. The
                        // size covers both the app bar and the prompt text below it.
                        onTopViewSizeChanged?.invoke(it)
                    }) {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(id = R.string.menu_photos),
                            style = layoutConfig.titleStyle,
                        )
                    },
                    modifier = Modifier.onGloballyPositioned {
                        // This callback runs after every layout pass that places the app bar, not
                        // only when its size changes. It passes coordinates that the caller can
                        // turn into a window or root position.
                        onTopAppBarGloballyPositioned?.invoke(it)
                    },
                    navigationIcon = {
                        IconButton(onClick = {
                            onBackButtonClick?.invoke()
                        }) {
                            Icon(
                                imageVector = Icons.Outlined.ArrowBack,
                                contentDescription = null,
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                )
                // Edit mode shows the select-square prompt; otherwise the prompt says the photo
                // has no location.
                Text(
                    text = stringResource(
                        id = if (isEditMode) R.string.photos_select_square else
                            R.string.photos_no_location_prompt
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(layoutConfig.textPadding),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    textAlign = TextAlign.Center,
                    style = layoutConfig.textStyle,
                )
            }
            // The preview image and the address sheet are stacked in their own column, so
            // SpaceBetween keeps them together at the bottom.
            Column {
                // Glide loads the image from the URI asynchronously. The fixed size from the
                // config keeps the layout stable while the image loads.
                GlideImage(
                    model = previewImagePath,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(layoutConfig.imagePadding)
                        .size(layoutConfig.imageWidth, layoutConfig.imageHeight)
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged {
                            // The size is reported from outside the shadow, background and
                            // navigation-bar padding, so the height includes the system navigation
                            // bar inset. For example, a 200dp sheet over a 48dp bar inset reports
                            // about 248dp, converted to pixels.
                            onBottomViewSizeChanged?.invoke(it)
                        }
                        .shadow(
                            elevation = 12.dp,
                            shape = RoundedCornerShape(
                                topStart = layoutConfig.cornerRadius,
                                topEnd = layoutConfig.cornerRadius
                            ),
                        )
                        .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                        .navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The address text is styled by the config, so any change in text size changes
                    // the sheet height reported above.
                    ElneviaAddress(
                        words = threeWordsAddress,
                        modifier = Modifier.padding(layoutConfig.addressPaddingValues),
                        textStyles = layoutConfig.addressTextStyles
                    )

                    // The padding is applied inside the fixed height, so it shrinks the coloured
                    // button. For example, a 56dp height with 8dp of vertical padding on each side
                    // leaves 40dp of visible button.
                    Button(
                        onClick = {
                            onContinueButtonClick?.invoke()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(layoutConfig.buttonHeight)
                            .padding(layoutConfig.buttonPadding),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                        ),
                    ) {
                        // The label uses onSecondary to contrast with the secondary container
                        // colour set on the button.
                        Text(
                            text = stringResource(id = R.string.txt_continue),
                            color = MaterialTheme.colorScheme.onSecondary,
                            style = layoutConfig.buttonTextStyle,
                        )
                    }
                }
            }
        }
    }
}
