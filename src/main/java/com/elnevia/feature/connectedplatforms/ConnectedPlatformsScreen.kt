/*
 * Builds the connected-platforms screen in Compose. It collects the view model's UI state, draws
 * the list of connected platforms with its banners and add button, and overlays whichever bottom
 * sheets the state currently holds. User input travels up as ConnectedPlatformsAction values sent
 * to the view model's onAction. One-off ConnectedPlatformsEffect values come back through
 * ConnectedPlatformsEffectHandler, which turns them into activity launches, external intents or
 * scrolls. Launcher callbacks created in ConnectedPlatformsScreen turn activity results back into
 * actions, and the platform a paywall or login was opened for is kept in remembered screen state
 * until the purchase callback reads and clears it.
 */
package com.elnevia.feature.connectedplatforms

import android.app.Activity
import android.content.Intent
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityOptionsCompat
import com.elnevia.core.data.model.AutomotiveParams
import com.elnevia.core.data.model.SupportedPlatformTypes
import com.elnevia.core.designsystem.utils.asPainter
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.base.BaseActivityCompose
import com.elnevia.core.ui.modifier.testTagIfDebugOrBeta
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wColorScheme
import com.elnevia.feature.connectedplatforms.automotive.AutomotiveScanActivity
import com.elnevia.feature.connectedplatforms.automotive.getAutomotiveParamsResult
import com.elnevia.feature.connectedplatforms.automotive.components.AutomotiveBottomSheet
import com.elnevia.feature.connectedplatforms.availableplatforms.AvailablePlatformsContent
import com.elnevia.feature.connectedplatforms.disconnect.DisconnectPlatformContent
import com.elnevia.feature.connectedplatforms.messaging.components.MessagingPlatformConnectedSuccessBottomSheet
import com.elnevia.feature.connectedplatforms.model.AutomotivePlatformUiModel
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformListItem
import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.MessagingPlatformUiModel
import com.elnevia.feature.connectedplatforms.model.UnknownMessagingPlatform
import com.elnevia.feature.connectedplatforms.model.WhatsApp
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.templates.ui.notification.NotificationColor
import com.elnevia.templates.ui.notification.NotificationType
import com.elnevia.templates.ui.notification.banner.W3WNotificationBanner
import com.elnevia.templates.ui.notification.banner.W3WNotificationBannerState
import com.elnevia.templates.ui.notification.banner.rememberW3WNotificationBannerState
import com.elnevia.usermanagement.login.LoginActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Entry point for the Connected Platforms screen.
 *
 * Renders [ConnectedPlatformsContent] together with its bottom sheets and handles the
 * one-off effects emitted by [ConnectedPlatformsViewModel].
 */
@Composable
fun ConnectedPlatformsScreen(
    viewModel: ConnectedPlatformsViewModel,
    openMessagingPlatformLinkFlow: (MessagingPlatformUiModel) -> Unit,
) {
    // Collecting as state makes every new UI state emission recompose this screen; the launcher
    // callbacks below also read it for their isPro checks.
    val state by viewModel.uiState.collectAsState()
    // This scope is bound to the composition, so coroutines launched from it, such as section
    // scrolls, are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Hoisted here rather than left to ConnectedPlatformsContent's default, so ScrollToSection
    // effects and the rendered LazyColumn share one scroll position.
    val listState = rememberLazyListState()
    // Platform waiting to be connected once the paywall or login flow returns
    var platformToConnect by remember { mutableStateOf<ConnectedPlatformUiModel?>(null) }

    // Result of the connected-platform paywall. A pro user, or a purchase activity returning
    // RESULT_OK, lets the pending platform go ahead. In every case the pending platform is cleared
    // afterwards, so a later unrelated result cannot reuse it.
    val connectedPlatformsPurchaseLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (state.isPro || result.resultCode == Activity.RESULT_OK) {
                // Nothing happens when no platform was stored. The ShowConnectedPlatformPaywall
                // effect stores one before it launches this activity.
                platformToConnect?.let {
                    // An automotive platform that already carries a device code skips the plain
                    // connect and goes to the detected-platform flow. One with a null code falls
                    // through to ConnectPlatform like any other platform.
                    if (it is AutomotivePlatformUiModel && it.deviceCode != null) {
                        // Rebuilds AutomotiveParams from the model's own fields. The !! restates
                        // the null check just made, because the property is not smart-cast here.
                        viewModel.onAction(
                            ConnectedPlatformsAction.ShowDetectedAutomotivePlatform(
                                automotiveParams =
                                    AutomotiveParams(
                                        deviceCode = it.deviceCode!!,
                                        carBrand = it.carBrand,
                                        carModel = it.carModel,
                                        oem = it.oem,
                                        automotiveType = it.automotiveType,
                                    ),
                            ),
                        )
                    } else {
                        // Messaging platforms, and automotive platforms without a device code, are
                        // connected directly.
                        viewModel.onAction(ConnectedPlatformsAction.ConnectPlatform(it))
                    }
                }
            }
            platformToConnect = null
        }

    // Result of the paywall opened for language settings. When the user is pro or the purchase
    // activity returns RESULT_OK, the view model is asked to open the language settings; otherwise
    // the result is dropped.
    val languageSettingsLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (state.isPro || result.resultCode == Activity.RESULT_OK) {
                viewModel.onAction(ConnectedPlatformsAction.OpenLanguageSettings)
            }
        }

    val loginLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { }

    // Result of the automotive scan activity. Only a RESULT_OK with non-null data that
    // getAutomotiveParamsResult can parse produces an action; cancelled scans and a null parse are
    // ignored.
    val automotiveScanLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Copies each parsed field into a new AutomotiveParams, the same shape the paywall
                // callback builds, so both paths reach ShowDetectedAutomotivePlatform with the
                // same data.
                result.data?.let { data ->
                    getAutomotiveParamsResult(data)?.let { params ->
                        viewModel.onAction(
                            ConnectedPlatformsAction.ShowDetectedAutomotivePlatform(
                                automotiveParams =
                                    AutomotiveParams(
                                        deviceCode = params.deviceCode,
                                        carBrand = params.carBrand,
                                        carModel = params.carModel,
                                        oem = params.oem,
                                        automotiveType = params.automotiveType,
                                    ),
                            ),
                        )
                    }
                }
            }
        }

    // Scroll handling
    val onSectionClick: (SupportedPlatformTypes) -> Unit =
        remember(scope, state, listState) {
            { section: SupportedPlatformTypes ->
                scope.launch {
                    // The enclosing remember is keyed on state as well as scope and listState. The
                    // lambda is therefore rebuilt on every state change, and the scroll target is
                    // looked up in the current list rather than a stale one.
                    scrollToPlatformSection(
                        state = state,
                        target = section,
                        listState = listState,
                    )
                }
            }
        }

    // Connected Platforms
    ConnectedPlatformsContent(
        state = state,
        listState = listState,
        onAction = viewModel::onAction,
    )

    // UI Sheets
    state.availablePlatformsState?.let {
        // Each sheet below is composed only while its slice of state is non-null, so the view
        // model opens or closes a sheet by setting or clearing that field.
        AvailablePlatformsContent(
            availablePlatformsState = it,
            isPro = state.isPro,
            onAction = viewModel::onAction,
        )
    }
    // The success sheet also requires isVisible, so its state can stay in place while the sheet is
    // hidden.
    state.connectedSuccessfullyState?.let {
        if (it.isVisible) {
            MessagingPlatformConnectedSuccessBottomSheet(
                messagingPlatformConnectedState = it,
                onAction = viewModel::onAction,
            )
        }
    }
    // automotiveConnectState itself is always present; only a platform set inside it brings up the
    // sheet.
    state.automotiveConnectState.platform?.let {
        AutomotiveBottomSheet(
            platform = it,
            automotiveConnectState = state.automotiveConnectState,
            onAction = viewModel::onAction,
        )
    }

    state.disconnectPlatformState?.let {
        DisconnectPlatformContent(
            state = it,
            onAction = viewModel::onAction,
        )
    }

    // Effects Handler
    ConnectedPlatformsEffectHandler(
        effect = viewModel.effect,
        onAction = viewModel::onAction,
        scrollToSection = onSectionClick,
        openMessagingPlatformLinkFlow = openMessagingPlatformLinkFlow,
        automotiveScanActivityContract = automotiveScanLauncher,
        connectedPlatformsPurchaseContract = connectedPlatformsPurchaseLauncher,
        languageSettingsPurchaseContract = languageSettingsLauncher,
        loginActivityContract = loginLauncher,
        onLoggedInTriggered = { platformToConnect = it },
        onConnectedPlatformPaywallTriggered = { platformToConnect = it },
    )
}

/**
 * Remembers a left-to-right gradient between the two colours and rebuilds it only when either
 * colour changes. An endX of positive infinity stretches the gradient to the right edge of
 * whatever area it fills, so one brush fits any width.
 */
@Composable
fun rememberGradientBrush(
    gradientStartColor: Color = Color(0xFF0A3049),
    gradientEndColor: Color = Color.Black,
): Brush =
    remember(gradientStartColor, gradientEndColor) {
        Brush.horizontalGradient(
            colors =
                listOf(
                    gradientStartColor,
                    gradientEndColor,
                ),
            startX = 0f,
            endX = Float.POSITIVE_INFINITY,
        )
    }

/**
 * Maps each one-off ConnectedPlatformsEffect to an activity launch, external intent or scroll, and
 * reports consumption back with ConsumeEffect. Callers pass in the launchers, so the result
 * callbacks stay in ConnectedPlatformsScreen. The two trigger callbacks let the caller record the
 * platform a paywall or login was opened for.
 */
@Composable
fun ConnectedPlatformsEffectHandler(
    effect: Flow<ConnectedPlatformsEffect>,
    onAction: (ConnectedPlatformsAction) -> Unit,
    scrollToSection: (SupportedPlatformTypes) -> Unit,
    openMessagingPlatformLinkFlow: (MessagingPlatformUiModel) -> Unit,
    automotiveScanActivityContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    connectedPlatformsPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    languageSettingsPurchaseContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    loginActivityContract: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onLoggedInTriggered: (ConnectedPlatformUiModel) -> Unit,
    onConnectedPlatformPaywallTriggered: (ConnectedPlatformUiModel) -> Unit,
) {
    // Precondition: this composable must be hosted in a BaseActivityCompose. Any other activity,
    // or no activity at all, makes this cast throw.
    val activity = LocalActivity.current as BaseActivityCompose
    // Used only for the read-more link; every other launch goes through the activity.
    val context = LocalContext.current
    // The handler is remembered against every launcher and callback it uses. A recomposition that
    // supplies new ones yields a new handler instead of one that calls stale references.
    val handler: suspend (ConnectedPlatformsEffect) -> Unit = remember(
        onConnectedPlatformPaywallTriggered,
        connectedPlatformsPurchaseContract,
        activity,
        openMessagingPlatformLinkFlow,
        automotiveScanActivityContract,
        languageSettingsPurchaseContract,
        onLoggedInTriggered,
        loginActivityContract,
        scrollToSection,
        context,
    ) {
        { effect ->
            when (effect) {
                is ConnectedPlatformsEffect.ShowConnectedPlatformPaywall -> {
                    // The platform is stored before the paywall launches, because the purchase
                    // launcher's callback reads it when the activity returns.
                    onConnectedPlatformPaywallTriggered(effect.platform)
                    // Null for non-automotive platforms, in which case the four automotive extras
                    // below are passed as null.
                    val automotiveType =
                        effect.platform as? AutomotivePlatformUiModel
                    connectedPlatformsPurchaseContract.launch(
                        PurchaseActivity.createConnectedPlatformIntent(
                            activity,
                            effect.platform.id,
                            effect.platform.platformType.id,
                            automotiveType?.automotiveType?.id,
                            automotiveType?.oem,
                            automotiveType?.carBrand,
                            automotiveType?.carModel,
                        ),
                    )
                }

                is ConnectedPlatformsEffect.OpenMessagingPlatformConnectFlow -> {
                    // Messaging connect flows are delegated to the caller-supplied callback
                    // instead of an activity launcher, so no result comes back here.
                    openMessagingPlatformLinkFlow(effect.platform)
                }

                is ConnectedPlatformsEffect.OpenAutoPlatformConnectFlow -> {
                    // The scan activity opens with the custom enter and exit animations passed as
                    // launch options; its result arrives in automotiveScanLauncher in the screen.
                    val intent = AutomotiveScanActivity.createIntent(activity, effect.platform)
                    val options =
                        ActivityOptionsCompat.makeCustomAnimation(
                            activity,
                            R.anim.slide_in_bottom,
                            R.anim.slide_out_bottom_fast,
                        )
                    automotiveScanActivityContract.launch(intent, options)
                }

                ConnectedPlatformsEffect.ShowPaywallLanguageSettings -> {
                    // Uses the general purchase intent, not the connected-platform one. No
                    // platform is stored, and the result only decides whether language settings
                    // open.
                    languageSettingsPurchaseContract.launch(
                        PurchaseActivity.createIntent(activity),
                    )
                }

                ConnectedPlatformsEffect.OpenLanguageSettings -> {}

                is ConnectedPlatformsEffect.OpenMessagingPlatform -> {
                    // The inner when handles each messaging platform type;
                    // UnknownMessagingPlatform does nothing.
                    val platform = effect.platform
                    when (platform) {
                        is WhatsApp -> {
                            try {
                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable activity available to this app, which sends control
                                // to the fallback below.
                                val launchIntent =
                                    activity.packageManager.getLaunchIntentForPackage("com.whatsapp")
                                if (launchIntent != null) {
                                    activity.startActivity(launchIntent)
                                } else {
                                    // Fallback that opens the app's store listing through a VIEW
                                    // intent on a web URL. Any exception from either start is
                                    // swallowed by the catch below.
                                    val marketIntent =
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"),
                                        )
                                    activity.startActivity(marketIntent)
                                }
                            } catch (e: Exception) {
                                // Nothing to do if neither WhatsApp nor the store can be opened
                            }
                        }

                        is UnknownMessagingPlatform -> {}
                    }
                }

                is ConnectedPlatformsEffect.OpenLoginScreen -> {
                    // As with the paywall, the platform is recorded through the caller's callback
                    // before login launches.
                    onLoggedInTriggered(effect.platform)
                    val intent =
                        Intent(activity, LoginActivity::class.java).apply {
                            action = null
                        }
                    loginActivityContract.launch(intent)
                }

                is ConnectedPlatformsEffect.ScrollToSection -> {
                    // Routed to the screen's onSectionClick, which scrolls the shared listState in
                    // a coroutine.
                    scrollToSection(effect.section)
                }

                is ConnectedPlatformsEffect.OpenConnectedPlatformsReadMore -> {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            effect.uri,
                        )
                    // Opens effect.uri with whichever app handles ACTION_VIEW. It is started
                    // directly from the context rather than through a launcher, because no result
                    // is needed.
                    context.startActivity(intent)
                }
            }
        }
    }

    // Remembered per onAction, so the same lambda instance is handed to LaunchedEffectHandler
    // across recompositions.
    val onConsume =
        remember(onAction) {
            {
                onAction(ConnectedPlatformsAction.ConsumeEffect)
            }
        }

    // LaunchedEffectHandler receives the effect flow together with the suspend handler and the
    // consume callback.
    LaunchedEffectHandler(
        effectFlow = effect,
        onEffect = handler,
        onConsumeEffect = onConsume,
    )
}

/**
 * Draws the main list screen from state alone and owns no state except the default listState. The
 * vertical layout is an always-visible info banner, then a weighted area holding status messages
 * and the list, then the add-connection button below.
 */
@Composable
fun ConnectedPlatformsContent(
    state: ConnectedPlatformsState,
    listState: LazyListState = rememberLazyListState(),
    onAction: (ConnectedPlatformsAction) -> Unit,
) {
    // The loading spinner is the first child of this Box, so the Column composed after it is
    // layered above it.
    Box(modifier = Modifier.testTagIfDebugOrBeta("connectedPlatforms.list.root")) {
        if (state.shouldShowLoading) {
            CircularProgressIndicator(
                modifier =
                    Modifier
                        .size(36.dp)
                        .align(Alignment.Center),
                color = MaterialTheme.w3wColorScheme.outlineMedium,
            )
        }
        // The read-more text is appended to the description after a newline and also passed as
        // linkText, so the banner's link label matches the end of its message.
        val readMore = stringResource(R.string.map_my_location_gps_read_more)
        val description = stringResource(R.string.connected_platforms_description_updated) + "\n" + readMore
        Column {
            // Unlike the banners below, this banner state is remembered, so it survives
            // recomposition instead of being rebuilt each time.
            W3WNotificationBanner(
                modifier = Modifier.fillMaxWidth(),
                state =
                    rememberW3WNotificationBannerState(
                        isVisible = true,
                        type = NotificationType.NORMAL,
                        message = UiText.DynamicString(description),
                        linkText = UiText.DynamicString(readMore),
                    ),
                colors =
                    NotificationColor(
                        MaterialTheme.colorScheme.inversePrimary,
                        MaterialTheme.colorScheme.onSecondaryContainer,
                        Color.Transparent,
                        MaterialTheme.colorScheme.onSecondaryContainer,
                        MaterialTheme.colorScheme.secondary,
                        MaterialTheme.colorScheme.onSecondary,
                    ),
                onLinkClick = { onAction(ConnectedPlatformsAction.BannerReadMoreClick) },
            )
            // weight(1f) gives this area all the height left over by the top banner and the
            // button, which keeps the button at the bottom.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                // These checks are independent, so several can be true at once, and their content
                // then shares this Box.
                if (state.shouldShowOffline) {
                    W3WNotificationBanner(
                        modifier = Modifier.fillMaxWidth(),
                        state =
                            W3WNotificationBannerState(
                                isVisible = true,
                                type = NotificationType.ERROR,
                                message = UiText.StringResource(R.string.connected_platforms_no_connection),
                            ),
                    )
                }
                // errorCode fills the message's format argument, and a null code is shown as 0.
                // The action button sends RetryConnectedPlatforms.
                if (state.error != null) {
                    W3WNotificationBanner(
                        modifier = Modifier.fillMaxWidth(),
                        state =
                            W3WNotificationBannerState(
                                isVisible = true,
                                type = NotificationType.ERROR,
                                message =
                                    UiText.StringResource(
                                        R.string.connected_platforms_error,
                                        arrayOf(state.errorCode ?: 0),
                                    ),
                                showAction = true,
                                actionText = UiText.StringResource(R.string.connected_platforms_error_button),
                            ),
                        onActionClick = { onAction(ConnectedPlatformsAction.RetryConnectedPlatforms) },
                    )
                }
                if (state.shouldShowEmpty) {
                    Text(
                        text = stringResource(R.string.connected_platforms_empty_connected),
                        modifier =
                            Modifier
                                .padding(16.dp)
                                .align(Alignment.Center),
                        color = MaterialTheme.colorScheme.outline,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The logged-off message and its button are stacked in a Column centred in the
                // area. The button dispatches OpenLoginScreen to the view model.
                if (state.shouldShowUserLoggedOff) {
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        Text(
                            text = stringResource(R.string.connected_platforms_logged_out_message),
                            modifier = Modifier.padding(16.dp),
                            color = MaterialTheme.colorScheme.outline,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        OutlinedButton(
                            onClick = { onAction(ConnectedPlatformsAction.OpenLoginScreen) },
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        ) {
                        }
                    }
                }
                // The list is composed only when there is at least one item; with an empty list,
                // the area is left to the status content above.
                if (state.connected.isNotEmpty()) {
                    // Uses the hoisted listState, so ScrollToSection effects move this list.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(0.dp),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // Stable keys let Compose keep item state across updates, and they must be
                        // unique, because a repeated key in a LazyColumn throws. Headers use their
                        // platform type. Platforms use the id plus any phone number or device
                        // code, so id p1 with phone 123 gives p1_123, and two entries sharing an
                        // id still differ.
                        itemsIndexed(
                            items = state.connected,
                            key = { _, item ->
                                when (item) {
                                    is ConnectedPlatformListItem.Header -> "header_${item.platformType}"
                                    is ConnectedPlatformListItem.Platform ->
                                        buildString {
                                            append(item.platform.id)
                                            val platform = item.platform
                                            if (platform is MessagingPlatformUiModel) {
                                                platform.phoneNumber?.let { append("_").append(it) }
                                            }
                                            if (platform is AutomotivePlatformUiModel) {
                                                platform.deviceCode?.let { append("_").append(it) }
                                            }
                                        }
                                }
                            },
                        ) { _, item ->
                            when (item) {
                                is ConnectedPlatformListItem.Header -> {}
                                is ConnectedPlatformListItem.Platform ->
                                    PlatformItem(
                                        model = item.platform,
                                        onDisconnect = {
                                            onAction(ConnectedPlatformsAction.DisconnectPlatform(item.platform))
                                        },
                                    )
                            }
                        }
                    }
                }
            }
            // Enabled only when state.isConnected is true, there is no error and nothing is
            // loading. Padding comes after the background, so the button sits inset on a
            // full-width surface-coloured strip with room for the navigation bar.
            Button(
                onClick = { onAction(ConnectedPlatformsAction.AddAConnection) },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(16.dp)
                        .navigationBarsPadding()
                        .testTagIfDebugOrBeta("connectedPlatforms.list.add"),
                enabled = state.isConnected && state.error == null && !state.isLoading,
            ) {
            }
        }
    }
}

/**
 * Draws one row per connected platform: an icon, a weighted text column that pushes the button to
 * the end, and a disconnect button that only calls onDisconnect.
 */
@Composable
private fun PlatformItem(
    model: ConnectedPlatformUiModel,
    onDisconnect: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative; the label text next to it carries the meaning.
        Icon(painter = model.iconRes.asPainter(), contentDescription = null)

        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = model.labelRes.asString(),
                style =
                    MaterialTheme.typography.titleMedium
                        .copy(MaterialTheme.colorScheme.onSurface),
            )
            // Secondary lines depend on the model type. Automotive rows may show a device name and
            // a connection description, and messaging rows a phone number. Each line is skipped
            // when its value is null, and any other model type shows only the label.
            when (model) {
                is AutomotivePlatformUiModel -> {
                    model.deviceName?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.w3wColorScheme.outlineMedium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    model.connectedOnDescriptionRes?.let {
                        Text(
                            text = it.asString(),
                            color = MaterialTheme.w3wColorScheme.outlineMedium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                is MessagingPlatformUiModel -> {
                    model.phoneNumber?.let {
                        Text(
                            text = it,
                            color = MaterialTheme.w3wColorScheme.outlineMedium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }

        // onDisconnect is the lambda built by the list, which wraps this row's platform in a
        // DisconnectPlatform action.
        FilledTonalButton(
            onClick = onDisconnect,
        ) {
        }
    }
}

@Composable
fun Preview_ConnectedServicesScreen_Loading() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_Offline() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_EmptyConnected() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_ConnectedPopulated() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_ManyConnected() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_Error() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_Loading_Dark() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_Offline_Dark() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_EmptyConnected_Dark() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_ConnectedPopulated_Dark() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_ManyConnected_Dark() {
    W3WTheme {
    }
}

@Composable
fun Preview_ConnectedServicesScreen_Error_Dark() {
    W3WTheme {
    }
}
