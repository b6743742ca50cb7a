/*
 * Draws the connected-platforms screen from a view model's state flow and turns the view model's
 * one-shot effects into navigation. ConnectedPlatformsScreen collects uiState and draws the main
 * list. It also draws whichever sheets the state currently holds: available platforms, OTP
 * success, device connect or disconnect. It registers four activity-result launchers and hands
 * them to ConnectedPlatformsEffectHandler, which starts activities for each effect and then sends
 * ConsumeEffect back. User input flows the other way: every composable reports through onAction,
 * which ends in viewModel.onAction. When a paywall or login effect carries a retry action, the
 * screen stores it, and the purchase result callback replays it.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.android.ui.main.settings.language.LanguageSettingsActivity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityOptionsCompat
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.impl.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.model.Platform
import com.elnevia.feature.connectedplatforms.impl.model.label
import com.elnevia.feature.connectedplatforms.impl.ui.availableplatforms.AvailablePlatformsContent
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.otp.components.OTPConnectedSuccessBottomSheet
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.QRCodeScanActivity
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.components.DeviceConnectBottomSheet
import com.elnevia.feature.connectedplatforms.impl.ui.connectiontypes.qrcode.getDeviceLinkParamsResult
import com.elnevia.feature.connectedplatforms.impl.ui.disconnect.DisconnectPlatformContent
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState
import com.elnevia.usermanagement.login.LoginActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Owns every piece of screen-level wiring: the state subscription, the shared list scroll state,
 * the pending retry action and the launchers. It passes these down, so the child composables stay
 * stateless and only emit actions.
 */
@Composable
fun ConnectedPlatformsScreen(
    viewModel: ConnectedPlatformsViewModel,
    openOTPConnectFlow: (platform: Platform) -> Unit
) {
    // The State object is kept as well as its delegated value because scrollToSection receives the
    // State itself. Reading it inside the coroutine sees the latest list, not a copy captured when
    // the scroll effect fired.
    val stateDelegate = viewModel.uiState.collectAsState()
    val state by stateDelegate
    // Hoisted here so the LazyColumn in ConnectedPlatformsContent and the scroll coroutine drive
    // the same list position.
    val listState = rememberLazyListState()
    // Action to replay once the login or purchase flow returns.
    var pendingAction : ConnectedPlatformsAction? by remember { mutableStateOf(null) }
    // Needed because scrolling suspends, while the effect handler's scrollToSection callback is a
    // plain function.
    val scope = rememberCoroutineScope()
    // Replays the stored action when the user already counts as pro or the purchase activity
    // returned RESULT_OK. Either way the action is cleared afterwards. For example, if the user
    // cancels while not pro, the pending action is dropped and not run later.
    val purchaseLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (state.isPro || result.resultCode == RESULT_OK) {
                pendingAction?.let(viewModel::onAction)
            }
            pendingAction = null
        }
    )

    // On success, or when already pro, sends OpenLanguageSettings again so the view model can now
    // emit the effect that opens the settings screen. A cancelled purchase by a non-pro user does
    // nothing.
    val languageSettingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (state.isPro || result.resultCode == RESULT_OK) {
                viewModel.onAction(ConnectedPlatformsAction.OpenLanguageSettings)
            }
        }
    )
    // The login result is ignored here; this launcher only exists so the handler can start
    // LoginActivity through the activity-result API.
    val loginLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { }
    )

    // Only a RESULT_OK scan whose data intent yields parsed link params reaches the view model. A
    // cancelled scan, missing data or failed parse sends nothing.
    val qrCodeScanActivityContract = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == RESULT_OK) {
                val params = result.data?.let { intent -> intent.getDeviceLinkParamsResult() }
                params?.let {
                    viewModel.onAction(
                        ConnectedPlatformsAction.ShowDetectedDevice(params)
                    )
                }
            }
        }
    )

    // The main content is always composed; the blocks below add sheets only while their part of
    // the state is present.
    ConnectedPlatformsContent(
        state = state,
        listState = listState,
        onAction = viewModel::onAction
    )

    // A null availablePlatformsState keeps the available-platforms content out of the composition
    // entirely. isPro is passed alongside it from the top-level state.
    state.availablePlatformsState?.let { availablePlatformState ->
        AvailablePlatformsContent(
            state = availablePlatformState,
            isPro = state.isPro,
            onAction = viewModel::onAction
        )
    }

    // Shown only when the success state exists and its isVisible flag is true, so the state can
    // stay set while the sheet is hidden.
    state.connectedSuccessfullyState?.let { connectedSuccessfullyState ->
        if (connectedSuccessfullyState.isVisible) {
            OTPConnectedSuccessBottomSheet(
                connectedSuccessfullyState,
                viewModel::onAction
            )
        }
    }

    // deviceConnectState itself is never null here; the sheet appears only once a detected device
    // has been stored in it, for example after ShowDetectedDevice.
    state.deviceConnectState.let { deviceConnectState ->
        deviceConnectState.device?.let { device ->
            DeviceConnectBottomSheet(
                device = device,
                connectState = deviceConnectState,
                onAction = viewModel::onAction
            )
        }
    }

    // A non-null disconnectPlatformState is what opens the disconnect content; clearing it removes
    // it.
    state.disconnectPlatformState?.let { disconnectPlatformState ->
        DisconnectPlatformContent(
            state = disconnectPlatformState,
            onAction = viewModel::onAction
        )
    }

    // Each trigger callback writes pendingAction before the handler launches the purchase or login
    // activity, so the value is in place when the result returns.
    ConnectedPlatformsEffectHandler(
        effect = viewModel.effect,
        onAction = viewModel::onAction,
        scrollToSection = { section ->
            scope.launch {
                scrollToSection(stateDelegate, section, listState)
            }
        },
        openOTPConnectFlow = openOTPConnectFlow,
        qrCodeScanActivityContract = qrCodeScanActivityContract,
        connectedPlatformsPurchaseContract = purchaseLauncher,
        languageSettingsPurchaseContract = languageSettingsLauncher,
        loginActivityContract = loginLauncher,
        onLoggedInTriggered = { pendingAction = it },
        onConnectedPlatformPaywallTriggered = { pendingAction = it },
    )
}

/**
 * Remembered with both colours as keys, so the same Brush is reused across recompositions and
 * rebuilt only when a colour changes.
 */
@Composable
fun rememberGradientBrush(
    gradientStartColor: Color = Color(0xFF0A3049),
    gradientEndColor: Color = Color.Black
): Brush {
    return remember(gradientStartColor, gradientEndColor) {
        Brush.horizontalGradient(
            colors = listOf(
                gradientStartColor,
                gradientEndColor
            )
        )
    }
}

/**
 * Translates each effect from the flow into navigation: it either starts a launcher, so the result
 * comes back to ConnectedPlatformsScreen, or starts an activity directly where no result is
 * needed.
 */
@Suppress("LongParameterList")
@Composable
fun ConnectedPlatformsEffectHandler(
    effect: Flow<ConnectedPlatformsEffect?>,
    onAction: (ConnectedPlatformsAction) -> Unit,
    scrollToSection: (SupportedPlatformTypes) -> Unit,
    openOTPConnectFlow: (platform: Platform) -> Unit,
    qrCodeScanActivityContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    connectedPlatformsPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    languageSettingsPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    loginActivityContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onLoggedInTriggered: (ConnectedPlatformsAction?) -> Unit,
    onConnectedPlatformPaywallTriggered: (ConnectedPlatformsAction) -> Unit,
) {
    // Requires the hosting activity to be a BaseActivityCompose; any other host fails this cast
    // with a ClassCastException.
    val activity = LocalActivity.current as BaseActivityCompose
    val context = LocalContext.current

    // Each effect is handled in onEffect, and then onConsumeEffect sends ConsumeEffect back to the
    // view model.
    LaunchedEffectHandler(
        effectFlow = effect,
        onEffect = { effect ->
            when (effect) {
                is ConnectedPlatformsEffect.ScrollToSection -> {
                    scrollToSection(effect.section)
                }

                is ConnectedPlatformsEffect.ShowConnectedPlatformPaywall -> {
                    // The retry action is stored first so that the purchase result callback can
                    // replay it.
                    onConnectedPlatformPaywallTriggered(effect.retry)
                    // The purchase intent carries the platform id, the platform type id and the
                    // trigger. When the effect has no automotive data, oem, car brand and car
                    // model are all passed as null.
                    connectedPlatformsPurchaseContract.launch(
                        PurchaseActivity.createConnectedPlatformIntent(
                            activity,
                            effect.platform.id,
                            effect.platform.type.id,
                            effect.triggerPlatform,
                            effect.automotive?.oem,
                            effect.automotive?.carBrand,
                            effect.automotive?.carModel
                        )
                    )
                }

                is ConnectedPlatformsEffect.OpenLoginScreen -> {
                    // The retry may be null, which leaves nothing pending for this login.
                    onLoggedInTriggered(effect.retry)
                    loginActivityContract.launch(Intent(activity, LoginActivity::class.java).apply {
                        // The intent's action is explicitly cleared, and the launch passes no
                        // ActivityOptions.
                        action = null
                    }, null)
                }

                is ConnectedPlatformsEffect.OpenQRCodeConnectFlow -> {
                    // Launched through the QR launcher with a slide-from-bottom animation, so the
                    // scan result returns to the callback that emits ShowDetectedDevice.
                    val intent = QRCodeScanActivity.createIntent(activity, effect.platform)
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        activity,
                        R.anim.slide_in_bottom,
                        R.anim.slide_out_bottom_fast,
                    )
                    qrCodeScanActivityContract.launch(intent, options)
                }

                is ConnectedPlatformsEffect.OpenPlatformApp -> {
                    // A platform without an app package does nothing. Otherwise the installed
                    // app's launcher intent is preferred, and the store listing for that package
                    // id is opened as a fallback.
                    val platformPackage = effect.platform.appPackage
                    platformPackage?.let {
                        // Any failure while starting either intent, such as no activity able to
                        // handle the store URL, is logged and swallowed so the screen keeps
                        // running.
                        try {
                            val launchIntent =
                                activity.packageManager.getLaunchIntentForPackage(it)
                            if (launchIntent != null) {
                                activity.startActivity(launchIntent)
                            } else {
                                val storeIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$it")
                                )
                                activity.startActivity(storeIntent)
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Could not open $it")
                        }
                    }
                }

                is ConnectedPlatformsEffect.OpenOTPConnectFlow -> {
                    // The OTP flow is delegated to the caller's callback instead of an activity
                    // launch, so this handler never sees its result.
                    openOTPConnectFlow(effect.platform)
                }

                // Started directly with no result callback; the paywall result for language
                // settings arrives through ShowPaywallLanguageSettings instead.
                ConnectedPlatformsEffect.OpenLanguageSettings -> {
                    activity.startActivity(LanguageSettingsActivity.newIntent(activity, null, null, null))
                }

                // A plain purchase intent with no platform details. Its result lands in
                // languageSettingsLauncher, which re-sends OpenLanguageSettings on success.
                ConnectedPlatformsEffect.ShowPaywallLanguageSettings -> {
                    languageSettingsPurchaseContract.launch(
                        PurchaseActivity.createIntent(activity)
                    )
                }

                is ConnectedPlatformsEffect.OpenConnectedPlatformsReadMore -> {
                    // The read-more link is opened with ACTION_VIEW on whatever uri the view model
                    // supplied.
                    val intent = Intent(Intent.ACTION_VIEW, effect.uri)
                    context.startActivity(intent)
                }
            }
        },
        onConsumeEffect = { onAction(ConnectedPlatformsAction.ConsumeEffect) }
    )
}

/**
 * Stateless rendering of the list screen. The loading, offline, error, empty and logged-off flags
 * are checked independently, so more than one of these blocks can be composed at the same time.
 */
@Composable
fun ConnectedPlatformsContent(
    state: ConnectedPlatformsState,
    listState: LazyListState = rememberLazyListState(),
    onAction: (ConnectedPlatformsAction) -> Unit,
) {
    Box(
        modifier = Modifier.w3wTestTag("connectedPlatforms.list.root")
    ) {
        // The spinner is the first child of the outer Box, so the Column composed after it is laid
        // on top of it.
        if (state.shouldShowLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.w3wColorScheme.outlineMedium,
            )
        }

        // The description ends with the read-more text, and the same string is passed as
        // clickableText. That trailing read-more text is what the banner pairs with
        // onClickableTextClick.
        val readMoreText = stringResource(R.string.map_my_location_gps_read_more)
        val bannerDescription = buildString {
            appendLine(stringResource(R.string.connected_platforms_description_updated))
            append(readMoreText)
        }

        Column {
            // Banner sits at the top of the main content, without extra padding.
            val colorScheme = MaterialTheme.colorScheme

            // Banner colours come from the Material colour scheme rather than the w3w scheme, so
            // they follow the app theme, including dark mode.
            val bannerColor = NotificationColor(
                containerColor = colorScheme.inversePrimary,
                textColor = colorScheme.onSecondaryContainer,
                positiveButtonContentColor = colorScheme.secondary,
            )

            // The banner state is remembered, so the banner keeps its own state across
            // recompositions; it starts visible.
            val bannerState = rememberW3WNotificationBannerState(
                isVisible = true,
                type = NotificationType.NORMAL,
                description = UiText.DynamicString(bannerDescription),
                clickableText = UiText.DynamicString(readMoreText)
            )

            W3WNotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                state = bannerState,
                notificationColor = bannerColor,
                onClickableTextClick = { onAction(ConnectedPlatformsAction.BannerReadMoreClick) }
            )

            // weight(1f) gives this Box all height left between the top banner and the add button,
            // which keeps the button pinned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                if (state.shouldShowOffline) {
                    W3WNotificationBanner(
                        modifier = Modifier.fillMaxWidth(),
                        state = W3WNotificationBannerState(
                            isVisible = true,
                            type = NotificationType.ERROR,
                            description = UiText.StringResource(R.string.connected_platforms_no_connection)
                        ),
                    )
                }

                // The error message is formatted with errorCode, using 0 when the state has an
                // error but no code. Its clickable text sends RetryConnectedPlatforms.
                if (state.error != null) {
                    W3WNotificationBanner(
                        modifier = Modifier.fillMaxWidth(),
                        state = W3WNotificationBannerState(
                            isVisible = true,
                            type = NotificationType.ERROR,
                            description = UiText.StringResource(R.string.connected_platforms_error, arrayOf(state.errorCode ?: 0)),
                            clickableText = UiText.StringResource(R.string.connected_platforms_error_button)
                        ),
                        onClickableTextClick = { onAction(ConnectedPlatformsAction.RetryConnectedPlatforms) }
                    )
                }

                // The empty message is centred in the weighted Box.
                if (state.shouldShowEmpty) {
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.Center),
                        text = stringResource(R.string.connected_platforms_empty_connected),
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                // The logged-off message and login button are centred together. The button sends
                // OpenLoginScreen, and the view model turns that into the login effect handled
                // above.
                if (state.shouldShowUserLoggedOff) {
                    Column(
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = stringResource(R.string.connected_platforms_logged_out_message),
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.outline,
                            style = MaterialTheme.typography.bodyMedium,
                        )

                        OutlinedButton(
                            onClick = {
                                onAction(ConnectedPlatformsAction.OpenLoginScreen)
                            },
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = stringResource(R.string.connected_platforms_login_button),
                                style = MaterialTheme.typography.labelLarge.copy(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W500,
                                    lineHeight = 20.sp,
                                    letterSpacing = (-0.5).sp
                                )
                            )
                        }
                    }

                }

                // The list is composed only when there is at least one entry, so an empty list
                // leaves room for the empty or logged-off message.
                if (state.connected.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(0.dp),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // Keys must be unique within the LazyColumn. Headers are keyed by
                        // platformType, OTP items by platform id plus phone number, and device
                        // items by platform id plus device code. For example, platform id a with
                        // phone 123 becomes a_123, while its header becomes header_ followed by
                        // the type.
                        items(
                            count = state.connected.size,
                            key = { index ->
                                when (val item = state.connected[index]) {
                                    is ConnectedPlatformListItem.Header -> "header_${item.platformType}"
                                    is ConnectedPlatformListItem.Item -> when (val conn = item.connection) {
                                        is Connection.Otp -> "${conn.platform.id}_${conn.phoneNumber}"
                                        is Connection.DeviceCode -> "${conn.platform.id}_${conn.deviceCode}"
                                    }
                                }
                            }
                        ) { index ->
                            ConnectedPlatformItemContent(state.connected, index, onAction, state)
                        }
                    }
                }
            }

            // Modifiers apply in order: the background is drawn before the 16dp padding, so the
            // padding band and the navigation-bar inset are painted in the surface colour around
            // the button.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(16.dp)
                    .navigationBarsPadding()
                    .w3wTestTag("connectedPlatforms.list.add"),
                onClick = { onAction(ConnectedPlatformsAction.AddAConnection) },
                enabled = state.isConnected && state.error == null && !state.isLoading
            ) {
                Text(stringResource(R.string.connected_platforms_add_a_connection))
            }
        }
    }
}

/**
 * One row for a single connection: the platform icon, its label with connection-specific detail
 * lines, and a disconnect button whose effect is decided entirely by the caller's callback.
 */
@Composable
internal fun ConnectionItem(
    connection: Connection,
    onDisconnectPlatform: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative (null content description) because the platform label next to it
        // already names it.
        Icon(
            painter = connection.platform.icon.asPainter(),
            contentDescription = null,
        )
        Column(
            Modifier.weight(1f)
        ) {
            Text(
                text = connection.platform.label(),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface
                )
            )
            // OTP rows always show the phone number. Device rows show the device name only when it
            // is not blank and the connected-on text only when it is non-null, so a device row may
            // show just the label.
            when (connection) {
                is Connection.Otp -> Text(
                    text = connection.phoneNumber,
                    color = MaterialTheme.w3wColorScheme.outlineMedium,
                    style = MaterialTheme.typography.bodyMedium
                )

                is Connection.DeviceCode -> {
                    connection.deviceName.takeIf { it.isNotBlank() }?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.w3wColorScheme.outlineMedium,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    connection.connectedOn?.let {
                        Text(
                            text = it.asString(),
                            color = MaterialTheme.w3wColorScheme.outlineMedium,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
        FilledTonalButton(
            onClick = onDisconnectPlatform
        ) {
            Text(
                text = stringResource(R.string.connected_platforms_disconnect),
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 20.sp,
                    letterSpacing = (-0.5).sp
                )
            )
        }
    }
}

/* --------------------------------- Previews ------------------------------ */

@Preview(showBackground = true)
@Composable
fun Preview_ConnectedServicesScreen_Loading() {
    // Preview of the loading state, with isLoading set to true and every other field left at its
    // default.
    W3WTheme {
        ConnectedPlatformsContent(
            state = ConnectedPlatformsState(
                isLoading = true
            ),
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_ConnectedServicesScreen_Offline() {
    W3WTheme {
        // Preview with isConnected = false; the add button is disabled in it because enabled
        // requires isConnected.
        ConnectedPlatformsContent(
            state = ConnectedPlatformsState(
                isConnected = false
            ),
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun Preview_ConnectedServicesScreen_EmptyConnected() {
    W3WTheme {
        // Preview with isConnected = true and no connections in the list, so the LazyColumn is not
        // composed.
        ConnectedPlatformsContent(
            state = ConnectedPlatformsState(
                isConnected = true
            ),
            onAction = {}
        )
    }
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun Preview_ConnectedServicesScreen_Loading_Dark() {
    // Same loading state as the light preview, rendered with the night UI mode.
    W3WTheme {
        ConnectedPlatformsContent(
            state = ConnectedPlatformsState(
                isLoading = true
            ),
            onAction = {}
        )
    }
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun Preview_ConnectedServicesScreen_Offline_Dark() {
    // Same isConnected = false state as the light offline preview, rendered with the night UI
    // mode.
    W3WTheme {
        ConnectedPlatformsContent(
            state = ConnectedPlatformsState(
                isConnected = false
            ),
            onAction = {}
        )
    }
}

@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun Preview_ConnectedServicesScreen_EmptyConnected_Dark() {
    // Same isConnected = true state as the light empty preview, rendered with the night UI mode.
    W3WTheme {
        ConnectedPlatformsContent(
            state = ConnectedPlatformsState(
                isConnected = true
            ),
            onAction = {}
        )
    }
}
