package com.elnevia.android.ui.main.settings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.domain.session.SessionManager
import com.elnevia.android.utils.LanguageUtils
import com.elnevia.android.utils.prefs.isLiteApp
import com.elnevia.corecomponent.usermanager.UserManager
import com.fenrera.resources.utils.livedata.SingleEvent
import javax.inject.Inject

/**
 * Holds the drawer state for the settings menu. Every mutable LiveData stays private and is
 * exposed only through a read-only LiveData getter.
 */
class DrawerMenuViewModel @Inject constructor(private val analyticsProvider: AnalyticsEvents, private val userManager: UserManager, private val sessionManager: SessionManager) : ViewModel() {

    private val mutableDrawerMenuUiModelLiveData = MutableLiveData<DrawerMenuUiModel>()
    /**
     * Holds a plain value, not a SingleEvent, so LiveData redelivers the last posted item to each
     * new observer, for example after a configuration change.
     */
    private val mutableDrawerMenuNavigationLiveData = MutableLiveData<DrawerMenuNavigation>()
    /**
     * Wrapped in SingleEvent, unlike the navigation value above. Each value carries the login
     * check result for one click.
     */
    private val mutableUpdateAccountItemLiveData = MutableLiveData<SingleEvent<Boolean>>()
    private val mutableMyLocationsItemLiveData = MutableLiveData<SingleEvent<Boolean>>()

    /**
     * [LiveData] object to observe the [MutableLiveData] that specify which menu item was clicked
     * and must navigate to another destination.
     */
    val drawerMenuNavigationLiveData: LiveData<DrawerMenuNavigation>
        get() = mutableDrawerMenuNavigationLiveData

    /**
     * [LiveData] object to observe the [MutableLiveData] that holds the [DrawerMenuUiModel] data to
     * be shown in the user interface.
     */
    val drawerMenuUiModelLiveData: LiveData<DrawerMenuUiModel>
        get() = mutableDrawerMenuUiModelLiveData

    /**
     * [LiveData] object to observe the [MutableLiveData] that specify if the user has enough
     * credentials to open the update account destination.
     */
    val updateAccountItemLiveData: LiveData<SingleEvent<Boolean>>
        get() = mutableUpdateAccountItemLiveData

    /**
     * [LiveData] object to observe the [MutableLiveData] that specify if the user has enough
     * credentials to open the my locations destination.
     */
    val myLocationsItemLiveData: LiveData<SingleEvent<Boolean>>
        get() = mutableMyLocationsItemLiveData

    /**
     * Calls [SessionManager.logout] to log the current user out and then calls [checkCredentials].
     *
     * @param shouldHideToolbar [Boolean] that specify if the toolbar should be hidden.
     */
    fun logout(shouldHideToolbar: Boolean) {
        // Logout runs first so that checkCredentials reads the logged-out state. If the two calls
        // were swapped, the drawer would keep the previous user's name as its title.
        sessionManager.logout()
        checkCredentials(shouldHideToolbar)
    }

    /**
     * Sets a [DrawerMenuUiModel] with the user's name as toolbar title when the user is logged in
     * (last name first when Korean is selected), or an empty title otherwise.
     *
     * @param shouldHideToolbar [Boolean] that specify if the toolbar should be hidden.
     */
    fun checkCredentials(shouldHideToolbar: Boolean) {
        // Both branches use setValue, so this must run on the main thread, unlike the handlers
        // below that use postValue.
        if (userManager.isUserLoggedIn()) { //logged in
            // getUser() is read once per name part, and if it returns null each part renders as
            // the text "null". Example: firstname "Min" and lastname "Kim" give "Kim Min" in
            // Korean and "Min Kim" otherwise.
            val userName = if (LanguageUtils.isKoreanLanguageSelected()) "${userManager.user?.lastname} ${userManager.user?.firstname}" else "${userManager.user?.firstname} ${userManager.user?.lastname}"
            mutableDrawerMenuUiModelLiveData.value = DrawerMenuUiModel(isUserLoggedIn = true, shouldHideToolbar = shouldHideToolbar, toolbarTitle = userName)
        } else {
            // toolbarTitle falls back to its empty default, so a logged-out drawer shows no name.
            mutableDrawerMenuUiModelLiveData.value = DrawerMenuUiModel(isUserLoggedIn = false, shouldHideToolbar = shouldHideToolbar)
        }
    }

    /**
     * Refreshes the drawer state by calling [checkCredentials].
     *
     * @param shouldHideToolbar [Boolean] that specify if the toolbar should be hidden.
     */
    fun handleOnLogin(shouldHideToolbar: Boolean) {
        checkCredentials(shouldHideToolbar)
    }

    /**
     * Posts `true` as value to [mutableUpdateAccountItemLiveData] when there's an user logged in.
     * On the other hand, posts `false` to [mutableUpdateAccountItemLiveData].
     */
    fun handleUpdateAccountItemSelected() {
        // Posts the login state at click time, true or false, and observers choose what to open.
        // postValue may be called off the main thread.
        mutableUpdateAccountItemLiveData.postValue(SingleEvent(userManager.isUserLoggedIn()))
    }

    /**
     * Posts `true` as value to [mutableMyLocationsItemLiveData] when there's an user logged in OR
     * [isLiteApp] is true ; for any other case, posts `false` to [mutableMyLocationsItemLiveData].
     */
    fun handleMyLocationsItemSelected() {
        // In the lite app this posts true even when nobody is logged in.
        mutableMyLocationsItemLiveData.postValue(SingleEvent(userManager.isUserLoggedIn() || isLiteApp()))
    }

    /**
     * Called when a menu item should navigate to another destination from the user interface.
     *
     * @param item [DrawerMenuNavigation]
     */
    fun handleOnItemClicked(item: DrawerMenuNavigation) {
        // postValue dispatches later on the main thread, so several clicks posted before then
        // collapse to the last item.
        mutableDrawerMenuNavigationLiveData.postValue(item)
    }

    /**
     * The event `menu_findout` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logExpandListEvent() {
        analyticsProvider.logEvent("menu_findout")
    }

    /**
     * The event `menu_login` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logLoginItemSelectedEvent() {
        analyticsProvider.logEvent("menu_login")
    }

    /**
     * The event `menu_profile` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logUpdateAccountItemSelectedEvent() {
        analyticsProvider.logEvent("menu_profile")
    }

    /**
     * The event `menu_savedlocations` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logMyLocationsItemSelectedEvent() {
        analyticsProvider.logEvent("menu_savedlocations")
    }

    /**
     * The event `dashboard_opened` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logDiscoverFeaturesItemSelectedEvent() {
        analyticsProvider.logEvent("dashboard_opened")
    }

    /**
     * The event `menu_helpandsupport` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logHelpAndSupportItemSelected() {
        analyticsProvider.logEvent("menu_helpandsupport")
    }

    /**
     * The event `menu_settings` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logSettingsItemSelectedEvent() {
        analyticsProvider.logEvent("menu_settings")
    }

    /**
     * The event `menu_ordersign` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logSignShopItemSelectedEvent() {
        analyticsProvider.logEvent("menu_ordersign")
    }

    /**
     * The event `menu_products` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logProductsItemSelectedEvent() {
        analyticsProvider.logEvent("menu_products")
    }

    /**
     * The event `menu_shareapp` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logShareAppItemSelectedEvent() {
        analyticsProvider.logEvent("menu_shareapp")
    }

    /**
     * Logs the share app view through [AnalyticsEvents.viewShareAppEvent].
     */
    fun logViewShareAppEvent() {
        // Goes through a dedicated AnalyticsEvents method instead of a logEvent name string.
        analyticsProvider.viewShareAppEvent()
    }

    /**
     * The event `menu_business` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logBusinessDevItemClickedEvent() {
        analyticsProvider.logEvent("menu_business")
    }

    /**
     * The event `menu_develop` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logDevelopItemClickedEvent() {
        analyticsProvider.logEvent("menu_develop")
    }

    /**
     * The event `menu_amazing` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logBlogItemClickedEvent() {
        analyticsProvider.logEvent("menu_amazing")
    }

    /**
     * The event `menu_twitter` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logTwitterItemClickedEvent() {
        analyticsProvider.logEvent("menu_twitter")
    }

    /**
     * The event `menu_instagram` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logInstagramItemClickedEvent() {
        analyticsProvider.logEvent("menu_instagram")
    }

    /**
     * The event `menu_privacyandterms` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logPrivacyAndTermsItemClickedEvent() {
        analyticsProvider.logEvent("menu_privacyandterms")
    }

    /**
     * The event `waystouse_open` will be logged by [AnalyticsEvents.logEvent].
     */
    fun logWaysToUseEvent() {
        analyticsProvider.logEvent("waystouse_open")
    }

}
