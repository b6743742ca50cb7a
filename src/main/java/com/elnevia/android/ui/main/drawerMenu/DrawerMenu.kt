/*
 * Hosts the drawer menu screen. It renders the view model's state, turns item taps into view model
 * actions, and carries out the navigation effects the view model emits. DrawerMenu collects
 * uiState and composes DrawerMenuEffects, which registers four activity result launchers and
 * listens to uiEffect. Each NavigationScreen effect closes the drawer, waits briefly, then goes
 * through handleNavigation. That step starts an activity, calls back into the view model, or
 * shares through the host activity, and external links fall through to handleBrowserNavigation.
 * Results from the launched screens flow back into the view model as actions or events.
 */
package com.elnevia.android.ui.main.drawerMenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.feature.settings.SettingsActivity
import com.elnevia.android.ui.main.drawerMenu.DrawerMenuViewModel.NavigationScreenName
import com.elnevia.android.ui.main.drawerMenu.components.DrawerMenuContent
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuAction
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuEffect
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuEvent
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.utils.ShareAppUtils
import com.elnevia.core.ui.LaunchedEffectHandler
import com.elnevia.core.ui.rememberActivityResultLauncher
import com.elnevia.editaccount.EditAccountActivity
import com.elnevia.feature.connectedplatforms.impl.ConnectedPlatformsActivity
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.templates.ui.actionpanel.SelectedAddressInformation
import com.elnevia.usermanagement.login.LoginActivity
import com.elnevia.usermanagement.login.LoginReminderActivity
import com.fenrera.resources.customTabs.CustomTabActivity
import kotlinx.coroutines.delay

/**
 * Callers pass selectedAddressInfo only so it can be forwarded to the settings screen. onClosed is
 * used both by the content and before every navigation effect.
 */
@Composable
fun DrawerMenu(
    viewModel: DrawerMenuViewModel = hiltViewModel(),
    selectedAddressInfo: SelectedAddressInformation?,
    onClosed: () -> Unit,
    onCloseButtonPressed: () -> Unit,
) {
    // Recomposes whenever the view model publishes new state; the content never reads the view
    // model directly.
    val state by viewModel.uiState.collectAsState()

    // Composed alongside the content so the launchers are registered and the effect flow is
    // collected while the drawer is shown.
    DrawerMenuEffects(
        viewModel = viewModel,
        selectedAddressInfo = selectedAddressInfo,
        onClosed = onClosed
    )

    // Taps are not resolved here; the view model decides the target and answers with a
    // NavigationScreen effect.
    val onItemClicked: (DrawerMenuItem) -> Unit = { item ->
        viewModel.onAction(DrawerMenuAction.ItemClicked(item))
    }

    DrawerMenuContent(
        state = state,
        onItemClick = onItemClicked,
        onClose = onClosed,
        onCloseButtonPressed = onCloseButtonPressed,
    )
}


@Composable
private fun DrawerMenuEffects(
    viewModel: DrawerMenuViewModel,
    selectedAddressInfo: SelectedAddressInformation?,
    onClosed: () -> Unit
) {
    // Both are captured at composition time and reused by the effect handler. The activity can be
    // null, which makes the share-based items below do nothing.
    val context = LocalContext.current
    val activity = LocalActivity.current

    // Shared by the Discover features and Ways to use screens; a null result is ignored.
    val waysToUseLauncher = rememberActivityResultLauncher({ result ->
        result?.let {
            // -1 is the default when the extra is absent and means no feature was picked.
            val index = it.getIntExtra(
                DiscoverFeature::class.java.name,
                -1
            )
            // Any other value is taken as an ordinal into DiscoverFeature, so 0 selects its first
            // constant.
            val selectedFeature = when (index) {
                -1 -> null
                else -> DiscoverFeature.values()[index]
            }
            selectedFeature?.let { feature ->
                viewModel.onAction(DrawerMenuAction.OnDashboardResult(feature))
            }
        }
    })

    // Runs for every returned result, including a cancelled login, so the view model always gets a
    // Login event.
    val loginLauncher = rememberActivityResultLauncher({ result ->
        val showPostSignupPaywall =
            result?.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false) ?: false
        // May be null; it is passed on unchanged to the purchase screen.
        val offeringId =
            result?.getStringExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID")

        viewModel.sendEvent(DrawerMenuEvent.Login)

        // The paywall opens only when the returned intent sets the flag to true; a missing extra
        // or a null result counts as false.
        if (showPostSignupPaywall) {
            context.startActivity(
                PurchaseActivity.createIntent(
                    context,
                    isPostSignUp = true,
                    offeringId = offeringId
                )
            )
        }
    })

    // Only an explicit true "UserLoggedOut" extra triggers a logout; a null result or a missing
    // extra leaves the session untouched.
    val editAccountLauncher = rememberActivityResultLauncher({ result ->
        val extra = result?.getBooleanExtra("UserLoggedOut", false) ?: false
        if (extra) {
            viewModel.onAction(DrawerMenuAction.Logout)
        }
    })

    // Same handling as loginLauncher, for the reminder shown when a signed-out user opens My
    // locations.
    val loginReminderLauncher = rememberActivityResultLauncher({ result ->
        val showPostSignupPaywall =
            result?.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false) ?: false
        val offeringId =
            result?.getStringExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID")

        viewModel.sendEvent(DrawerMenuEvent.Login)

        if (showPostSignupPaywall) {
            context.startActivity(
                PurchaseActivity.createIntent(
                    context,
                    isPostSignUp = true,
                    offeringId = offeringId
                )
            )
        }
    })

    // onEffect runs in a coroutine, which is what allows the delay below. onConsumeEffect forwards
    // ClearUiEffect to the view model.
    LaunchedEffectHandler(
        effectFlow = viewModel.uiEffect,
        onEffect = { effect ->
            when (effect) {
                is DrawerMenuEffect.NavigationScreen -> {
                    effect.apply {
                        // Closing comes first, so the drawer is already on its way out before any
                        // screen or share sheet opens.
                        onClosed()

                        delay(200)    // wait for it to roughly finish closing

                        // Login state is read from the current uiState value when the effect runs,
                        // not at composition. A null or "" display name gives false, and any
                        // non-empty name gives true.
                        handleNavigation(
                            screenName = this.screenName,
                            context = context,
                            activity = activity,
                            selectedAddressInfo = selectedAddressInfo,
                            isUserLoggedIn = viewModel.uiState.value.userDisplayName?.isNotEmpty() == true,
                            onStartPhotoMode = {
                                viewModel.sendEvent(DrawerMenuEvent.StartPhotoMode)
                            },
                            onOpenMyLocations = {
                                viewModel.actionPanelDelegate.openMyLocations()
                            },
                            waysToUseLauncher = waysToUseLauncher,
                            loginLauncher = loginLauncher,
                            editAccountLauncher = editAccountLauncher,
                            loginReminderLauncher = loginReminderLauncher
                        )
                    }
                }
            }
        },
        onConsumeEffect = {
            viewModel.onAction(DrawerMenuAction.ClearUiEffect)
        }
    )
}

/**
 * Maps a screen name to one navigation step. Screens that report back use their matching launcher,
 * while one-way screens use startActivity on the given context.
 */
private fun handleNavigation(
    screenName: NavigationScreenName,
    context: Context,
    activity: Activity?,
    selectedAddressInfo: SelectedAddressInformation?,
    isUserLoggedIn: Boolean,

    onStartPhotoMode: () -> Unit,
    onOpenMyLocations: () -> Unit,
    waysToUseLauncher: ActivityResultLauncher<Intent>,
    loginLauncher: ActivityResultLauncher<Intent>,
    editAccountLauncher: ActivityResultLauncher<Intent>,
    loginReminderLauncher: ActivityResultLauncher<Intent>
) {
    when (screenName) {
        NavigationScreenName.SUBSCRIPTION -> {
            PurchaseActivity.startPurchaseFlow(context)
        }

        // Explicit intent with its action cleared; the result arrives in loginLauncher's callback.
        NavigationScreenName.LOGIN -> {
            loginLauncher.launch(
                Intent(
                    context,
                    LoginActivity::class.java
                ).apply { action = null }
            )
        }

        NavigationScreenName.UPDATE_ACCOUNT -> {
            editAccountLauncher.launch(
                Intent(
                    context,
                    EditAccountActivity::class.java
                ).apply { action = null }
            )
        }

        // My locations needs a signed-in user. Otherwise the login reminder is launched, and its
        // result is handled like a normal login.
        NavigationScreenName.MY_LOCATION -> {
            if (!isUserLoggedIn) {
                loginReminderLauncher.launch(
                    Intent(
                        context,
                        LoginReminderActivity::class.java
                    ).apply { action = null }
                )
            } else {
                onOpenMyLocations()
            }
        }

        // No activity is started here; the view model receives a StartPhotoMode event instead.
        NavigationScreenName.PHOTO_MODE -> {
            onStartPhotoMode()
        }

        // The chosen feature comes back through waysToUseLauncher's callback and becomes an
        // OnDashboardResult action.
        NavigationScreenName.DISCOVER_FEATURES -> {
            waysToUseLauncher.launch(
                Intent(
                    context,
                    DashboardActivity::class.java
                ).apply { action = null }
            )
        }

        // NavigationMenuActivity serves two screens, chosen by this boolean extra: true here and
        // false for privacy and terms.
        NavigationScreenName.HELP_AND_SUPPORT -> {
            context.startActivity(
                Intent(context, NavigationMenuActivity::class.java).apply {
                    putExtra("NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT", true)
                }
            )
        }

        NavigationScreenName.SETTINGS -> {
            context.startActivity(
                createSettingsIntent(context, selectedAddressInfo, isUserLoggedIn)
            )
        }

        NavigationScreenName.WAYS_TO_USE -> {
            waysToUseLauncher.launch(
                Intent(
                    context,
                    WaysToUseActivity::class.java
                ).apply { action = null }
            )
        }

        // Needs a non-null activity to present the share UI; without one, the tap does nothing.
        NavigationScreenName.LOCATE_LINK -> {
            activity?.let {
                val shareHandler = ShareHandlerDefaultImpl()

                // The URL is inserted into a formatted string resource, and that whole text is
                // what gets shared.
                val pinpointUrl = context.getString(R.string.menu_share_locate_link_text, "https://locate.example/")

                shareHandler.shareLocateLink(it, pinpointUrl)
            }
        }

        NavigationScreenName.SHARE_APP -> {
            activity?.let {
                ShareAppUtils.showAppShareSheet(it)
            }
        }

        NavigationScreenName.PRIVACY_AND_TERMS -> {
            context.startActivity(
                Intent(W3WApplication.context, NavigationMenuActivity::class.java).apply {
                    putExtra("NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT", false)
                }
            )
        }
        NavigationScreenName.CONNECTED_PLATFORMS -> {
            context.startActivity(
                ConnectedPlatformsActivity.createIntent(context)
            )
        }

        else -> {
            // handle external URLs
            handleBrowserNavigation(context, screenName)
        }
    }
}

/**
 * Chooses a localized business page from the SDK's current dialect. A null dialect is treated as
 * "en", which gets the default business_url, as does any unlisted code such as "es"; "fr" gets
 * business_fr_url.
 */
private fun getBusinessUrl(context: Context): String {
    return when (W3wSDKModel.currentDialect?.languageCode ?: "en") {
        "ar" -> context.getString(R.string.business_ar_url)
        "fr" -> context.getString(R.string.business_fr_url)
        "de" -> context.getString(R.string.business_de_url)
        "ja" -> context.getString(R.string.business_ja_url)
        "vi" -> context.getString(R.string.business_vi_url)
        "ko" -> context.getString(R.string.business_ko_url)
        else -> context.getString(R.string.business_url)
    }
}

/**
 * Builds one of two intents. With isCommunityUrl true it is an implicit ACTION_VIEW for the parsed
 * URL; otherwise it is an explicit intent to CustomTabActivity carrying the URL as "EXTRA_URL".
 */
private fun openBrowser(
    context: Context,
    url: String,
    isCommunityUrl: Boolean = false
) {
    val intent = Intent().apply {
        if (isCommunityUrl) {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        } else {
            setClass(context, CustomTabActivity::class.java)
            putExtra("EXTRA_URL", url)
        }
    }
    context.startActivity(intent)
}

/**
 * Resolves a URL only for the external-link screen names. Any other name returns early, so an
 * unmatched name opens nothing.
 */
private fun handleBrowserNavigation(context: Context, screenName: NavigationScreenName) {
    val url = when (screenName) {
        NavigationScreenName.ELNEVIA_PRO -> context.getString(R.string.elnevia_pro_url)
        NavigationScreenName.PRODUCTS -> context.getString(R.string.products_url)
        NavigationScreenName.BUSINESS_DEV -> getBusinessUrl(context)
        NavigationScreenName.DEVELOP -> context.getString(R.string.develop_url)
        NavigationScreenName.SIGN_SHOP -> context.getString(R.string.sign_shop_url)
        NavigationScreenName.TWITTER -> context.getString(R.string.twitter_url)
        NavigationScreenName.INSTAGRAM -> context.getString(R.string.instagram_url)
        else -> return // Not a browser navigation
    }
    openBrowser(context, url, isCommunityUrl = false) // Default to CustomTab for all external links
}


/**
 * The four address extras are added only when an address is selected, so the settings screen must
 * cope with their absence. The settings flag, login state and version extras are always set.
 */
private fun createSettingsIntent(
    context: Context,
    selectedAddress: SelectedAddressInformation?,
    isUserLoggedIn: Boolean
): Intent {
    return Intent(context, SettingsActivity::class.java).apply {
        selectedAddress?.let {
            putExtra("EXTRA_SELECTED_ADDRESS_LAT", it.latitude)
            putExtra("EXTRA_SELECTED_ADDRESS_LNG", it.longitude)
            putExtra("EXTRA_SELECTED_LABEL", it.label)
            putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", it.primaryLanguageWords)
        }
        putExtra("EXTRA_IS_SETTINGS", true)
        putExtra("EXTRA_IS_USER_LOGGED_IN", isUserLoggedIn)
        // Version name and code are fixed literals here, not read from the installed package.
        putExtra("EXTRA_APP_VERSION_NAME", "5.11")
        putExtra("EXTRA_APP_VERSION_CODE", 30662)
    }
}
