/*
 * Drives the app's side drawer menu. It keeps a UI state that merges the user's tier, the user's
 * display name and a notification flag. Each clicked item is mapped to a destination screen and an
 * analytics event name. The destination is published as an effect that stays set until the UI
 * sends ClearUiEffect. Drawer-close actions are logged differently depending on whether the close
 * button was pressed first, and one-shot events travel through an unbuffered-limit channel.
 */
package com.elnevia.android.ui.main.drawerMenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ui.main.delegate.DashboardDelegate
import com.elnevia.android.ui.main.delegate.DashboardDelegateImpl
import com.elnevia.android.ui.main.delegate.NotificationsDelegate
import com.elnevia.android.ui.main.delegate.NotificationsDelegateImpl
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuAction
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuEffect
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuEvent
import com.elnevia.android.ui.main.drawerMenu.model.DrawerMenuState
import com.elnevia.android.ui.map.delegate.ActionPanelDelegate
import com.elnevia.android.ui.map.delegate.ActionPanelDelegateImpl
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.session.SessionManager
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.networkmodule.model.User

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each delegate interface is implemented by forwarding to the injected implementation, so its
 * members are callable directly on this view model.
 */
class DrawerMenuViewModel @Inject constructor(private val analyticsProvider: AnalyticsEvents,
    private val analyticsHandler: MapAnalyticsHandler,
    private val userManager: UserManager,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val dashboardDelegate: DashboardDelegateImpl,
    private val notificationsDelegate: NotificationsDelegateImpl,
    private val sessionManager: SessionManager,
    val actionPanelDelegate: ActionPanelDelegateImpl) : ViewModel(),
    DashboardDelegate by dashboardDelegate,
    ActionPanelDelegate by actionPanelDelegate,
    NotificationsDelegate by notificationsDelegate {
    /**
     * Set by DrawerClosedByButton and consumed by the next DrawerClosed, so the button action must
     * arrive before the close action for the button-close event to be logged.
     */
    private var isClosedByButton = false
    /**
     * Destinations carried by DrawerMenuEffect.NavigationScreen; the UI decides what each one
     * opens.
     */
    enum class NavigationScreenName {
        SUBSCRIPTION,
        LOGIN,
        UPDATE_ACCOUNT,
        MY_LOCATION,
        PHOTO_MODE,
        DISCOVER_FEATURES,
        HELP_AND_SUPPORT,
        SETTINGS,
        ELNEVIA_PRO,
        PRODUCTS,
        BUSINESS_DEV,
        DEVELOP,
        SHARE_APP,
        SIGN_SHOP,
        PRIVACY_AND_TERMS,
        TWITTER,
        INSTAGRAM,
        WAYS_TO_USE,
        LOCATE_LINK,
        CONNECTED_PLATFORMS
    }
    internal val _uiState = MutableStateFlow(DrawerMenuState(false, false, null))
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the latest effect until ClearUiEffect sets it back to null; since a StateFlow replays
     * its current value to new collectors, not clearing it would re-deliver the last navigation.
     */
    private val _uiEffect = MutableStateFlow<DrawerMenuEffect?>(value = null)
    val uiEffect = _uiEffect.asStateFlow()

    /**
     * UNLIMITED capacity means send never suspends, and receiveAsFlow hands each event to only one
     * collector, buffering events sent while nobody collects.
     */
    private val _viewModelEvent = Channel<DrawerMenuEvent>(Channel.UNLIMITED)
    val viewModelEvent = _viewModelEvent.receiveAsFlow()

    init {
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then on every change of
            // either; copying from the current state keeps hasNotifications as last set by the
            // second collector.
            combine(observeUserTierUseCase.invoke(), userManager.userFlow) { isProUser, user ->
                _uiState.value.copy(
                    isProUser = isProUser,
                    userDisplayName = user.getDisplayName()
                )
            }.collect { state ->
                _uiState.value = state
            }
        }
        viewModelScope.launch {
            // LiveData is bridged to a Flow so the notification flag updates the same state object
            // as the tier and user data.
            allNotificationsLiveData.asFlow().collect { isChecked ->
                _uiState.update { it.copy(hasNotifications = isChecked) }
            }
        }
    }

    /**
     * A null user gives a null name; otherwise the order depends on the language, e.g. firstname
     * "Ana", lastname "Lee" gives "Lee Ana" when Korean is selected and "Ana Lee" otherwise.
     */
    internal fun User?.getDisplayName(): String? {
        return this?.run {
            if (LanguageUtils.isKoreanLanguageSelected()) {
                "$lastname $firstname"
            } else {
                "$firstname $lastname"
            }
        }
    }

    fun onAction(action: DrawerMenuAction) {
        when (action) {
            is DrawerMenuAction.ItemClicked -> handleItemClick(action.item)
            DrawerMenuAction.DrawerClosed -> onDrawerClosed()
            DrawerMenuAction.DrawerClosedByButton -> onDrawerCloseButtonPressed()
            DrawerMenuAction.Logout -> performLogout()
            DrawerMenuAction.ClearUiEffect -> clearUiEffect()
            is DrawerMenuAction.OnDashboardResult -> handleDashboardResult(action.discoveryFeature)
        }
    }

    /**
     * Launching lets non-suspending callers send; with unlimited capacity the launched send
     * completes at once.
     */
    fun sendEvent(event: DrawerMenuEvent) {
        viewModelScope.launch {
            _viewModelEvent.send(event)
        }
    }

    private fun handleItemClick(item: DrawerMenuItem) {
        // The pair holds the destination first and the analytics event name second; either may be
        // null, in which case that step is skipped below.
        val navigationData = getNavigationData(item, _uiState.value.isProUser)

        // Log analytics event if an event name is present
        navigationData.second?.let { eventName ->
            analyticsProvider.logDrawerItemClickEvent(eventName)
        }

        // Update UI effect with navigation screen name
        navigationData.first?.let { screenName ->
            _uiEffect.value = DrawerMenuEffect.NavigationScreen(screenName)
        }
    }

    /**
     * The tier comes from the current state snapshot, so before the tier flow first emits, the
     * initial state's value decides paywall routing.
     */
    private fun getNavigationData(item: DrawerMenuItem, isProUser: Boolean):
            Pair<NavigationScreenName?, String?> = when (item) {
        is DrawerMenuItem.Footer -> handleFooterItem(item.value)
        DrawerMenuItem.Header -> handleHeaderItem(isProUser)
        is DrawerMenuItem.Item -> handleMenuItem(item.value.type, isProUser)
        is DrawerMenuItem.ProductLink -> handleProductLink(item.value.type)
    }

    private fun handleHeaderItem(isProUser: Boolean): Pair<NavigationScreenName?, String?> {
        // For a non-pro user the header opens the paywall; for a pro user both parts are null, so
        // a header tap does nothing.
        return if (!isProUser) NavigationScreenName.SUBSCRIPTION to "pro_paywall_menu_upgrade"
        else null to null
    }

    private fun handleFooterItem(footerType: FooterMenuType):
            Pair<NavigationScreenName?, String?> = when (footerType) {
        FooterMenuType.TWITTER -> NavigationScreenName.TWITTER to "menu_twitter"
        FooterMenuType.INSTAGRAM -> NavigationScreenName.INSTAGRAM to "menu_instagram"
    }

    private fun handleMenuItem(itemType: ItemMenuType, isProUser: Boolean):
            Pair<NavigationScreenName?, String?> = when (itemType) {
        ItemMenuType.LOGIN -> NavigationScreenName.LOGIN to "menu_login"
        ItemMenuType.EDIT_ACCOUNT -> NavigationScreenName.UPDATE_ACCOUNT to "menu_profile"
        ItemMenuType.MY_LOCATIONS -> NavigationScreenName.MY_LOCATION to "menu_savedlocations"
        // Photo mode is gated by tier: a pro user goes to PHOTO_MODE, anyone else to SUBSCRIPTION
        // with the photo-mode paywall event.
        ItemMenuType.PHOTO_MODE -> {
            if (isProUser)
                NavigationScreenName.PHOTO_MODE to "menu_photo"
            else
                NavigationScreenName.SUBSCRIPTION to "pro_paywall_photo_mode"
        }

        ItemMenuType.DISCOVER_FEATURES -> NavigationScreenName.DISCOVER_FEATURES to "dashboard_opened"
        ItemMenuType.HELP_AND_SUPPORT -> NavigationScreenName.HELP_AND_SUPPORT to "menu_helpandsupport"
        ItemMenuType.SETTINGS -> NavigationScreenName.SETTINGS to "menu_settings"
        ItemMenuType.WAYS_TO_USE -> NavigationScreenName.WAYS_TO_USE to "waystouse_open"
        ItemMenuType.LOCATE_LINK -> NavigationScreenName.LOCATE_LINK to "menu_locatelink"
        ItemMenuType.CONNECTED_PLATFORMS -> NavigationScreenName.CONNECTED_PLATFORMS to "menu_cp"
    }

    private fun handleProductLink(productType: ProductLinkType):
            Pair<NavigationScreenName?, String?> = when (productType) {
        ProductLinkType.ELNEVIA_PRO -> NavigationScreenName.ELNEVIA_PRO to "menu_pro"
        ProductLinkType.PRODUCTS -> NavigationScreenName.PRODUCTS to "menu_products"
        ProductLinkType.BUSINESS_DEV -> NavigationScreenName.BUSINESS_DEV to "menu_business"
        ProductLinkType.DEVELOP -> NavigationScreenName.DEVELOP to "menu_develop"
        ProductLinkType.SHARE_APP -> NavigationScreenName.SHARE_APP to "menu_shareapp"
        ProductLinkType.SIGN_SHOP -> NavigationScreenName.SIGN_SHOP to "menu_ordersign"
        ProductLinkType.PRIVACY_AND_TERMS -> NavigationScreenName.PRIVACY_AND_TERMS to "menu_privacyandterms"
    }

    /**
     * Example: DrawerClosedByButton then DrawerClosed logs the button event and resets the flag,
     * so a later DrawerClosed alone logs the plain close event.
     */
    private fun onDrawerClosed() {
        if (isClosedByButton) {
            analyticsHandler.logCloseDrawerButtonEvent()
            isClosedByButton = false
        }else {
            analyticsHandler.logDrawerClosedEvent()
        }
    }

    private fun onDrawerCloseButtonPressed() {
        isClosedByButton = true
    }

    /**
     * Only the session is told to log out; no state here is reset directly.
     */
    private fun performLogout() {
        sessionManager.logout()
    }

    /**
     * Called after the UI has handled a navigation effect so it is not delivered again.
     */
    private fun clearUiEffect() {
        _uiEffect.value = null
    }
}
