/*
 * Drawer menu fragment that turns taps on menu rows into navigation, account and analytics
 * actions. A tap is mapped to a DrawerMenuNavigation value and sent to DrawerMenuViewModel. The
 * view model echoes it on drawerMenuNavigationLiveData, where it is stored in selectedDrawerItem
 * and MainViewModel is asked to close the drawer. The stored item is only dispatched to its
 * handler when MainViewModel emits onDrawerItemSelectedLiveData. Location and address fields are
 * filled from MainViewModel observers and later passed to the settings screen.
 */
package com.elnevia.android.ui.main.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentDrawerMenuBinding
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.refactor.MainViewModelNew as MainViewModel
import com.elnevia.android.feature.settings.SettingsActivity
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity
import com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuNavigation
import com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuViewModel
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.utils.ShareAppUtils
import com.elnevia.android.utils.prefs.isLiteApp
import com.elnevia.android.utils.prefs.isLiteOrEnterpriseApp
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.customTabs.CustomTabActivity
import java.io.Serializable
import javax.inject.Inject

/**
 * Also serves as the binding's click handler and as the ApplicationProvider passed to the DI
 * subcomponent.
 */
class DrawerMenuFragment : BaseFragment(), ApplicationProvider, NavigationClickHandler {
    /**
     * Set by provideDaggerSubComponent during onAttach; initViewModel reads it, so injection has
     * to happen first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated; onResume uses it, which works because onResume runs after the
     * view is created.
     */
    private lateinit var viewModel: DrawerMenuViewModel
    /**
     * Activity-scoped, so this instance is shared with the host activity and drives drawer
     * closing, login and dashboard results.
     */
    internal val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Only non-null between onCreateView and onDestroyView, so observers and handlers reach it
     * with safe calls.
     */
    private var binding: FragmentDrawerMenuBinding? = null

    /**
     * Last selected location from MainViewModel; all three stay null until the first emission, and
     * null is passed on as-is to settings.
     */
    private var selectedAddressLat: Double? = null
    private var selectedAddressLng: Double? = null
    private var selectedAddressLabel: String? = null
    /**
     * Latest primary three-word address from MainViewModel, forwarded to settings; null until
     * first emitted.
     */
    private var primaryThreeWordAddress: String? = null

    /**
     * Item tapped but not yet acted on; set when the view model echoes a tap and cleared once its
     * handler has run.
     */
    private var selectedDrawerItem: DrawerMenuNavigation? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_drawer_menu,
            container,
            false
        )
        // Routes the layout's click bindings to handleOnItemClicked.
        binding!!.handler = this
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is gone; later safe-call uses then become no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers below, since they all read viewModel.
        initViewModel()
        observeDrawerMenuNavigationLiveData()
        observeOnDrawerItemSelectedLiveData()
        observeDrawerMenuUiModelLiveData()
        observeUpdateAccountItemLiveData()
        observeMyLocationsItemLiveData()
        observeOnLoginLiveData()
        observeOnLogoutLiveData()
        observeOnSelectedThreeWordAddress()
        observeOnLocationSelectedLiveData()
        observeNotificationsLiveData()

        // Runs after binding exists, so the visibility changes apply to the current view.
        checkLiteOrEnterprise()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready before any later
        // lifecycle step.
        provideDaggerSubComponent()
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Credentials are re-checked on every resume, with the lite-build flag passed in.
        viewModel.checkCredentials(isLiteApp())
    }

    /**
     * Returns the application context, which outlives the activity.
     */
    override fun provideApp(): Context {
        return requireActivity().applicationContext
    }

    private fun provideDaggerSubComponent() {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    /**
     * Maps the tapped view id to a navigation value; any other id becomes IDLE. No action runs
     * here. For example, tapping R.id.settings sends SETTINGS to the view model, which echoes it
     * back before anything opens.
     */
    override fun handleOnItemClicked(view: View) {
        val navigationItem = when (view.id) {
            R.id.toolbarTitle -> DrawerMenuNavigation.UPDATE_ACCOUNT
            R.id.myLocations -> DrawerMenuNavigation.MY_LOCATIONS
            R.id.login -> DrawerMenuNavigation.LOGIN
            R.id.photo -> DrawerMenuNavigation.PHOTO_MODE
            R.id.discover -> DrawerMenuNavigation.DISCOVER_FEATURES
            R.id.helpAndSupport -> DrawerMenuNavigation.HELP_AND_SUPPORT
            R.id.settings -> DrawerMenuNavigation.SETTINGS
            R.id.products -> DrawerMenuNavigation.PRODUCTS
            R.id.w3wBusiness -> DrawerMenuNavigation.BUSINESS_DEV
            R.id.w3wDevelop -> DrawerMenuNavigation.DEVELOP
            R.id.shareApp -> DrawerMenuNavigation.SHARE_APP
            R.id.signShop -> DrawerMenuNavigation.SIGN_SHOP
            R.id.privacyAndTerms -> DrawerMenuNavigation.PRIVACY_AND_TERMS
            R.id.twitterLink -> DrawerMenuNavigation.TWITTER
            R.id.instagramLink -> DrawerMenuNavigation.INSTAGRAM
            R.id.waysToUse -> DrawerMenuNavigation.WAYS_TO_USE
            else -> DrawerMenuNavigation.IDLE
        }
        viewModel.handleOnItemClicked(navigationItem)
    }

    /**
     * Fragment-scoped, so it survives configuration changes but is not shared with the activity.
     */
    private fun initViewModel() {
        viewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(DrawerMenuViewModel::class.java)
    }

    /**
     * Passes the deep-link value under a fixed string key and clears the action. Launching through
     * the contract returns a chosen feature to dashboardActivityContract.
     */
    fun onViewDashboard(deepLinkValue: String?) {
        val bundle = bundleOf("MainConstants.W3W_DEEPLINK_DATA" to deepLinkValue)
        val dashboardIntent = Intent(context, DashboardActivity::class.java)
        dashboardIntent.putExtras(bundle)
        dashboardIntent.action = null
        dashboardActivityContract.launch(dashboardIntent, null)
    }

    /**
     * Picks the saved-locations icon with or without the notification badge and keeps the right
     * arrow at the end. Does nothing if detached or if the view is gone.
     */
    private fun toggleNotifications(hasNotif: Boolean) {
        context?.let { context ->
            val myLocationsImage = AppCompatResources.getDrawable(context,
                if (hasNotif) R.drawable.ic_drawer_saved_locations_notif else R.drawable.ic_drawer_saved_locations
            )
            val arrowImage = AppCompatResources.getDrawable(context, R.drawable.ic_right_arrow)
            binding?.myLocations?.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    myLocationsImage, null, arrowImage, null)
            }
        }
    }

    /**
     * Login is handed to the shared main view model after logging the event.
     */
    private fun handleLoginItemSelected () {
        viewModel.logLoginItemSelectedEvent()
        mainViewModel.handleGoToLogin()
    }

    /**
     * The view model decides the outcome and reports it through updateAccountItemLiveData.
     */
    private fun handleUpdateAccountItemSelected () {
        viewModel.logUpdateAccountItemSelectedEvent()
        viewModel.handleUpdateAccountItemSelected()
    }

    /**
     * The result arrives through myLocationsItemLiveData, which chooses between opening locations
     * and a login reminder.
     */
    private fun handleMyLocationsItemSelected () {
        viewModel.logMyLocationsItemSelectedEvent()
        viewModel.handleMyLocationsItemSelected()
    }

    /**
     * Opened for result so that a feature picked on the dashboard comes back through
     * dashboardActivityContract.
     */
    private fun handleDiscoverFeaturesItemSelected () {
        viewModel.logDiscoverFeaturesItemSelectedEvent()
        val dashboardIntent = Intent(context, DashboardActivity::class.java)
        dashboardIntent.action = null
        dashboardActivityContract.launch(dashboardIntent, null)
    }

    private fun handlePhotoModeSelected () {
        mainViewModel.handleOnPhotoModeSelected()
    }

    private fun handleHelpAndSupportItemSelected () {
        viewModel.logHelpAndSupportItemSelected()
        // A true flag opens the help-and-support mode; a RESULT_OK return triggers the tutorial
        // handler in navigationActivityContract.
        val bundle = bundleOf("NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT" to true)
        val navigationMenuIntent = Intent(requireContext(), NavigationMenuActivity::class.java)
        navigationMenuIntent.putExtras(bundle)
        navigationMenuIntent.action = null
        navigationActivityContract.launch(navigationMenuIntent, null)
    }

    /**
     * Settings receives the last selected location, label and primary address, any of which may be
     * null if their observers have not fired. The Serializable? casts select the putExtra overload
     * that accepts a nullable Double.
     */
    private fun handleSettingsItemSelected() {
        viewModel.logSettingsItemSelectedEvent()
        val intent = Intent(activity, SettingsActivity::class.java)
        intent.putExtra(
            "EXTRA_SELECTED_ADDRESS_LAT",
            selectedAddressLat as Serializable?
        )
        intent.putExtra(
            "EXTRA_SELECTED_ADDRESS_LNG",
            selectedAddressLng as Serializable?
        )
        intent.putExtra(
            "EXTRA_SELECTED_LABEL",
            selectedAddressLabel
        )
        intent.putExtra(
            "EXTRA_SELECTED_THREE_WORD_ADDRESS",
            primaryThreeWordAddress
        )
        intent.putExtra(
            "EXTRA_IS_SETTINGS", true
        )
        // Logged-in state comes from the currently bound UI model and falls back to false if the
        // binding or model is missing.
        val isUserLoggedIn = binding?.model?.isUserLoggedIn ?:false
        intent.putExtra(
            "EXTRA_IS_USER_LOGGED_IN", isUserLoggedIn
        )
        // Started without a result contract, so nothing is read back when settings closes.
        startActivity(intent)
    }

    private fun handleSignShopItemSelected() {
        viewModel.logSignShopItemSelectedEvent()
        openBrowser(getString(R.string.sign_shop_url))
    }

    private fun handleProductsItemSelected() {
        viewModel.logProductsItemSelectedEvent()
        openBrowser(getString(R.string.products_url))
    }


    private fun handleShareAppItemSelected() {
        viewModel.logShareAppItemSelectedEvent()
        showShareAppDialog()
    }

    private fun handleBusinessDevItemClicked() {
        viewModel.logBusinessDevItemClickedEvent()
        // The URL depends on the current SDK dialect, see getBusinessUrl.
        openBrowser(getBusinessUrl())
    }

    private fun handleDevelopItemClicked() {
        viewModel.logDevelopItemClickedEvent()
        openBrowser(getString(R.string.develop_url))
    }

    private fun handleTwitterItemClicked() {
        viewModel.logTwitterItemClickedEvent()
        openBrowser(getString(R.string.twitter_url))
    }

    private fun handleInstagramItemClicked() {
        viewModel.logInstagramItemClickedEvent()
        openBrowser(getString(R.string.instagram_url))
    }

    private fun handleWaysToUseItemSelected() {
        viewModel.logWaysToUseEvent()
        val intent = Intent(context, WaysToUseActivity::class.java)
        intent.action = null
        waysToUseActivityContract.launch(intent, null)
    }

    /**
     * Reuses NavigationMenuActivity with the help flag set to false, not for result; nothing
     * happens if the fragment has no activity.
     */
    private fun handlePrivacyAndTermsItemClicked() {
        viewModel.logPrivacyAndTermsItemClickedEvent()
        activity?.apply {
            val privacyAndTermsIntent = Intent(context, NavigationMenuActivity::class.java)
            privacyAndTermsIntent.putExtra("NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT", false)
            startActivity(privacyAndTermsIntent)
        }
    }

    /**
     * Falls back to "en" when no dialect is set. For example, "fr" gives business_fr_url, while
     * "en" or an unlisted code such as "es" gives the default business_url.
     */
    private fun getBusinessUrl(): String {
        val language = W3wSDKModel.currentDialect?.languageCode ?: "en"
        return when (language) {
            "de" -> {
                getString(R.string.business_de_url)
            }
            "fr" -> {
                getString(R.string.business_fr_url)
            }
            "ar" -> {
                getString(R.string.business_ar_url)
            }
            "ja" -> {
                getString(R.string.business_ja_url)
            }
            "vi" -> {
                getString(R.string.business_vi_url)
            }
            "ko" -> {
                getString(R.string.business_ko_url)
            }
            else -> {
                getString(R.string.business_url)
            }
        }
    }

    /**
     * Lite or enterprise builds and community URLs open an external ACTION_VIEW intent. Otherwise
     * the URL goes to the in-app CustomTabActivity under EXTRA_URL. The returned intent is ignored
     * by all callers here.
     */
    private fun openBrowser(url: String, isCommunityUrl: Boolean = false): Intent {
        val intent = Intent()
        if (isLiteOrEnterpriseApp() || isCommunityUrl) {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
        } else {
            activity?.let {
                intent.setClass(it, CustomTabActivity::class.java)
                intent.putExtra("EXTRA_URL", url)
            }
        }
        startActivity(intent)
        return intent
    }

    private fun showShareAppDialog() {
        viewModel.logViewShareAppEvent()
        // The share sheet needs an activity, so nothing is shown when detached.
        activity?.apply {
            ShareAppUtils.showAppShareSheet(this)
        }
    }

    private fun canScroll(mRecyclerView: ScrollView): Boolean {
        val child = mRecyclerView.getChildAt(0)
        return if (child != null) {
            val childHeight: Int = child.height + mRecyclerView.paddingTop + mRecyclerView.paddingBottom
            mRecyclerView.height < childHeight
        } else {
            false
        }
    }

    /**
     * The chosen feature comes back as an enum ordinal under the DiscoverFeature class name key,
     * with -1 meaning none. For example, 2 resolves to the third enum constant, which is passed to
     * the main view model.
     */
    private val dashboardActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.apply {
                val position = getIntExtra(DiscoverFeature::class.java.name, -1)
                val feature: DiscoverFeature? =
                    if (position == -1) null else DiscoverFeature::class.java.enumConstants?.get(
                        position
                    )
                if (feature != null) {
                    mainViewModel.handleDashboardResult(feature)
                }
            }
        }
    }

    /**
     * Decodes the result the same way as the dashboard contract and forwards it to the same
     * handler.
     */
    private val waysToUseActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.apply {
                val position = getIntExtra(DiscoverFeature::class.java.name, -1)
                val feature: DiscoverFeature? =
                    if (position == -1) null else DiscoverFeature::class.java.enumConstants?.get(
                        position
                    )
                if (feature != null) {
                    mainViewModel.handleDashboardResult(feature)
                }
            }
        }
    }

    /**
     * Only the result code matters; no data is read from the returned intent.
     */
    private val navigationActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mainViewModel.handleTutorialSelectedLiveData()
        }
    }

    /**
     * Records the echoed item and closes the drawer; the action itself waits for
     * onDrawerItemSelectedLiveData.
     */
    private fun observeDrawerMenuNavigationLiveData() {
        viewModel.drawerMenuNavigationLiveData.observe(viewLifecycleOwner, { menuNavigation ->
            menuNavigation?.let {
                this.selectedDrawerItem = menuNavigation
                mainViewModel.handleCloseDrawerMenu()
            }
        })
    }

    /**
     * Dispatches the pending item when the main view model signals. If nothing is pending, the
     * signal is ignored.
     */
    private fun observeOnDrawerItemSelectedLiveData() {
        mainViewModel.onDrawerItemSelectedLiveData.observe(viewLifecycleOwner) {
            selectedDrawerItem?.let { menuNavigation ->
                when (menuNavigation) {
                    DrawerMenuNavigation.LOGIN -> {
                        handleLoginItemSelected()
                    }
                    DrawerMenuNavigation.UPDATE_ACCOUNT -> {
                        handleUpdateAccountItemSelected()
                    }
                    DrawerMenuNavigation.MY_LOCATIONS -> {
                        handleMyLocationsItemSelected()
                    }
                    DrawerMenuNavigation.PHOTO_MODE -> {
                        handlePhotoModeSelected()
                    }
                    DrawerMenuNavigation.DISCOVER_FEATURES -> {
                        handleDiscoverFeaturesItemSelected()
                    }
                    DrawerMenuNavigation.HELP_AND_SUPPORT -> {
                        handleHelpAndSupportItemSelected()
                    }
                    DrawerMenuNavigation.SETTINGS -> {
                        handleSettingsItemSelected()
                    }
                    DrawerMenuNavigation.SIGN_SHOP -> {
                        handleSignShopItemSelected()
                    }
                    DrawerMenuNavigation.PRODUCTS -> {
                        handleProductsItemSelected()
                    }
                    DrawerMenuNavigation.SHARE_APP -> {
                        handleShareAppItemSelected()
                    }
                    DrawerMenuNavigation.BUSINESS_DEV -> {
                        handleBusinessDevItemClicked()
                    }
                    DrawerMenuNavigation.DEVELOP -> {
                        handleDevelopItemClicked()
                    }
                    DrawerMenuNavigation.TWITTER -> {
                        handleTwitterItemClicked()
                    }
                    DrawerMenuNavigation.INSTAGRAM -> {
                        handleInstagramItemClicked()
                    }
                    DrawerMenuNavigation.WAYS_TO_USE -> {
                        handleWaysToUseItemSelected()
                    }
                    DrawerMenuNavigation.PRIVACY_AND_TERMS -> {
                        handlePrivacyAndTermsItemClicked()
                    }
                    else -> {
                        // unhandled items keep the current selection
                        return@observe
                    }
                }
                // Clearing the item ensures that a repeated signal does not run the same action
                // twice.
                selectedDrawerItem = null
            }
        }
    }


    /**
     * Binds the UI model; the account title only gets its spoken description when the user is
     * logged in.
     */
    private fun observeDrawerMenuUiModelLiveData() {
        viewModel.drawerMenuUiModelLiveData.observe(viewLifecycleOwner, {
            it?.let { model ->
                binding?.model = model
                if (model.isUserLoggedIn) {
                    binding?.toolbarTitle?.apply {
                        contentDescription =
                            getString(R.string.acc_side_menu_account, model.toolbarTitle)
                    }
                }
            }
        })
    }

    /**
     * The event is consumed once through contentIfNotHandled. True opens edit account and false
     * opens sign-up.
     */
    private fun observeUpdateAccountItemLiveData() {
        viewModel.updateAccountItemLiveData.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let {
                if (it) {
                    mainViewModel.handleGoToEditAccount()
                } else {
                    mainViewModel.handleGoToSignUp()
                }
            }
        })
    }

    /**
     * Consumed once; true opens saved locations and false shows the login reminder.
     */
    private fun observeMyLocationsItemLiveData() {
        viewModel.myLocationsItemLiveData.observe(viewLifecycleOwner, {
            it?.contentIfNotHandled?.let {
                if (it) {
                    mainViewModel.openMyLocations()
                } else {
                    mainViewModel.handleGoToLoginReminder()
                }
            }
        })
    }

    /**
     * Any emission re-runs the view model's login handling, whatever the payload.
     */
    private fun observeOnLoginLiveData() {
        mainViewModel.getOnLoginLiveData().observe(viewLifecycleOwner, {
            viewModel.handleOnLogin(isLiteApp())
        })
    }

    private fun observeOnLogoutLiveData() {
        mainViewModel.getOnLogoutLiveData().observe(viewLifecycleOwner, {
            viewModel.logout(isLiteApp())
        })
    }

    /**
     * Stored only, so it can be sent to settings later.
     */
    private fun observeOnSelectedThreeWordAddress() {
        mainViewModel.getOnSelectedThreeWordAddressLiveData().observe(viewLifecycleOwner, {
            primaryThreeWordAddress = it
        })
    }

    /**
     * Keeps the latest selection's coordinates and label for the settings intent; null emissions
     * are ignored.
     */
    private fun observeOnLocationSelectedLiveData() {
        mainViewModel.locationSelectedActionLiveData.observe(viewLifecycleOwner) {
            it?.apply {
                selectedAddressLat = this.position.latitude
                selectedAddressLng = this.position.longitude
                selectedAddressLabel = this.label
            }
        }
    }


    /**
     * Observed with the fragment itself as owner rather than viewLifecycleOwner; a true value
     * shows the badge icon.
     */
    private fun observeNotificationsLiveData() {
        mainViewModel.allNotificationsLiveData.observe(this, { hasNotif ->
            hasNotif?.let {
                toggleNotifications(hasNotif)
            }
        })
    }

    /**
     * In the lite build the social links become INVISIBLE and keep their space, while the sign
     * shop row is removed with GONE.
     */
    private fun checkLiteOrEnterprise() {
        if (isLiteApp()) {
            binding?.twitterLink?.visibility = View.INVISIBLE
            binding?.instagramLink?.visibility = View.INVISIBLE
            binding?.signShop?.visibility = View.GONE
        }
    }

}
