/*
 * Builds the navigation drawer menu, turns taps on its items into navigation, and shares that work
 * with an activity-scoped MainViewModelNew. A tap is mapped to a DrawerMenuNavigation value and
 * sent to DrawerMenuViewModel. When that view model emits the value, the fragment stores it and
 * asks the main view model to close the drawer. The chosen action runs only when the main view
 * model's drawer-item-selected signal then fires. Other observers keep the selected location, the
 * three word address and the login state in fields, and later screens receive them as extras or
 * report results back through registered launchers.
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
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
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
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.main.settings.features.DashboardActivity
import com.elnevia.android.ui.main.settings.features.DiscoverFeature
import com.elnevia.android.ui.main.settings.interfaces.NavigationClickHandler
import com.elnevia.android.ui.main.settings.navigation.NavigationMenuActivity
import com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuNavigation
import com.elnevia.android.ui.main.settings.viewmodel.DrawerMenuViewModel
import com.elnevia.android.ui.main.settings.waystouse.WaysToUseActivity
import com.elnevia.android.ui.map.handlers.ShareHandlerDefaultImpl
import com.elnevia.android.utils.prefs.isLiteApp
import com.elnevia.android.utils.prefs.isLiteOrEnterpriseApp
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.customTabs.CustomTabActivity
import javax.inject.Inject

/**
 * Acts as the layout's click handler through NavigationClickHandler, and supplies the application
 * context through ApplicationProvider.
 */
class DrawerMenuFragmentNew : BaseFragment(), ApplicationProvider, NavigationClickHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through binding? and
     * does nothing while no view exists.
     */
    private var binding: FragmentDrawerMenuBinding? = null
    /**
     * Holds the item chosen in the drawer until the main view model's selection signal runs it,
     * and is reset to null afterwards.
     */
    private var selectedDrawerItem: DrawerMenuNavigation? = null
    /**
     * Filled from the main view model's location-selected events and null until the first event;
     * only used as extras for the settings screen.
     */
    private var selectedAddressLat: Double? = null
    private var selectedAddressLng: Double? = null
    private var selectedAddressLabel: String? = null
    /**
     * Latest three word address from the main view model, passed on to the settings screen.
     */
    private var primaryThreeWordAddress: String? = null

    /**
     * Injected in onAttach and needed by initViewModel, so injection has to happen before
     * onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment and created in onViewCreated, which runs before onResume uses it.
     */
    private lateinit var viewModel: DrawerMenuViewModel
    /**
     * Shared with the host activity, which is how this fragment reaches the main screen's
     * navigation and state.
     */
    internal val mainViewModelNew: MainViewModelNew by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment manager attaches the view, so attachToParent is false; setting handler
        // routes the layout's clicks to handleOnItemClicked.
        DataBindingUtil.inflate<FragmentDrawerMenuBinding>(
            inflater,
            R.layout.fragment_drawer_menu,
            container,
            false
        ).apply {
            handler = this@DrawerMenuFragmentNew
            binding = this
            // A non-local return from inside apply, which makes root the result of onCreateView.
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding after super so the destroyed view hierarchy is not kept alive by
        // the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every observer below reads viewModel.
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
        // Runs last, once the binding exists, so the lite visibility changes apply to the inflated
        // views.
        checkLiteOrEnterprise()
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so viewModelFactory is set before any later lifecycle
        // step needs it.
        provideDaggerSubComponent()
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks credentials on every resume, so login changes made on other screens show up
        // when the user returns.
        viewModel.checkCredentials(isLiteApp())
    }

    override fun provideApp(): Context = requireActivity().applicationContext

    private fun provideDaggerSubComponent() {
        DaggerGeneralComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build()
            .inject(this)
    }

    /**
     * Maps the tapped view's id to a navigation value; for example, tapping toolbarTitle gives
     * UPDATE_ACCOUNT. Any unknown id gives IDLE, which the dispatcher ignores.
     */
    override fun handleOnItemClicked(view: View) {
        val navigation = when (view.id) {
            R.id.myLocations -> DrawerMenuNavigation.MY_LOCATIONS
            R.id.login -> DrawerMenuNavigation.LOGIN
            R.id.settings -> DrawerMenuNavigation.SETTINGS
            R.id.shareApp -> DrawerMenuNavigation.SHARE_APP
            R.id.helpAndSupport -> DrawerMenuNavigation.HELP_AND_SUPPORT
            R.id.toolbarTitle -> DrawerMenuNavigation.UPDATE_ACCOUNT
            R.id.privacyAndTerms -> DrawerMenuNavigation.PRIVACY_AND_TERMS
            R.id.w3wDevelop -> DrawerMenuNavigation.DEVELOP
            R.id.w3wBusiness -> DrawerMenuNavigation.BUSINESS_DEV
            R.id.signShop -> DrawerMenuNavigation.SIGN_SHOP
            R.id.products -> DrawerMenuNavigation.PRODUCTS
            R.id.twitterLink -> DrawerMenuNavigation.TWITTER
            R.id.instagramLink -> DrawerMenuNavigation.INSTAGRAM
            R.id.discover -> DrawerMenuNavigation.DISCOVER_FEATURES
            R.id.photo -> DrawerMenuNavigation.PHOTO_MODE
            R.id.waysToUse -> DrawerMenuNavigation.WAYS_TO_USE
            else -> DrawerMenuNavigation.IDLE
        }
        viewModel.handleOnItemClicked(navigation)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[DrawerMenuViewModel::class.java]
    }

    /**
     * Opens the dashboard with a deep link value under a literal key. The launch goes through
     * dashboardActivityContract, so a chosen feature comes back to the main view model.
     */
    fun onViewDashboard(deepLinkValue: String?) {
        val extras = bundleOf("MainConstants.W3W_DEEPLINK_DATA" to deepLinkValue)
        val intent = Intent(context, DashboardActivity::class.java)
        intent.putExtras(extras)
        // The action is cleared so the intent carries only the explicit component and its extras.
        intent.action = null

        dashboardActivityContract.launch(intent, null)
    }

    /**
     * Swaps the saved-locations icon for its notification variant when hasNotifications is true
     * and always sets the right arrow at the end. Nothing happens when the fragment has no
     * context.
     */
    private fun toggleNotifications(hasNotifications: Boolean) {
        context?.let {
            val myLocationsStart = AppCompatResources.getDrawable(
                it,
                if (hasNotifications) {
                    R.drawable.ic_drawer_saved_locations_notif
                } else {
                    R.drawable.ic_drawer_saved_locations
                })
            val myLocationsEnd =
                AppCompatResources.getDrawable(it, R.drawable.ic_right_arrow)
            binding?.myLocations?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                myLocationsStart,
                null,
                myLocationsEnd,
                null
            )
        }
    }

    // The result carries the ordinal of the chosen DiscoverFeature, or -1 when none was chosen
    private val dashboardActivityContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Missing data or the default -1 both end as null. Otherwise the value is used as
                // an index into the enum constants, so 2 selects the third DiscoverFeature.
                val feature = result.data?.getIntExtra(
                    DiscoverFeature::class.java.name, -1
                )?.takeIf { it != -1 }
                    ?.let {
                        DiscoverFeature::class.java.enumConstants?.get(it)
                    }
                if (feature != null) {
                    // A RESULT_OK without a valid feature is ignored.
                    mainViewModelNew.handleDashboardResult(feature)
                }
            }
        }

    /**
     * Handles the ways-to-use screen's result the same way as the dashboard: a returned feature
     * ordinal is turned back into a DiscoverFeature for the main view model.
     */
    private val waysToUseActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val feature = result.data?.getIntExtra(
                        DiscoverFeature::class.java.name,
                        -1
                    )?.takeIf { it != -1 }
                        ?.let {
                            DiscoverFeature::class.java.enumConstants?.get(it)
                        }

                    if (feature != null) {
                        mainViewModelNew.handleDashboardResult(feature)
                    }
                }
            }
        )

    /**
     * Only help and support launches through this launcher; a RESULT_OK from it tells the main
     * view model that a tutorial was selected.
     */
    private val navigationActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    mainViewModelNew.handleTutorialSelectedLiveData()
                }
            }
        )

    /**
     * Logs the event here, but the login screen is opened by the main view model.
     */
    private fun handleLoginItemSelected() {
        viewModel.logLoginItemSelectedEvent()
        mainViewModelNew.handleGoToLogin()
    }

    /**
     * The view model decides the target and answers through updateAccountItemLiveData.
     */
    private fun handleUpdateAccountItemSelected() {
        viewModel.logUpdateAccountItemSelectedEvent()
        viewModel.handleUpdateAccountItemSelected()
    }

    /**
     * The view model answers through myLocationsItemLiveData with the login state.
     */
    private fun handleMyLocationsItemSelected() {
        viewModel.logMyLocationsItemSelectedEvent()
        viewModel.handleMyLocationsItemSelected()
    }

    /**
     * Same launch as onViewDashboard, but without a deep link extra.
     */
    private fun handleDiscoverFeaturesItemSelected() {
        viewModel.logDiscoverFeaturesItemSelectedEvent()
        val intent = Intent(context, DashboardActivity::class.java)
        intent.action = null
        dashboardActivityContract.launch(intent, null)
    }

    private fun handlePhotoModeSelected() {
        mainViewModelNew.handleOnPhotoModeSelected()
    }

    private fun handleHelpAndSupportItemSelected() {
        viewModel.logHelpAndSupportItemSelected()
        // true sends the menu screen into its help and support mode; privacy and terms passes
        // false under the same key.
        val bundle = bundleOf("NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT" to true)
        val intent = Intent(requireContext(), NavigationMenuActivity::class.java)
        intent.putExtras(bundle)
        intent.action = null
        navigationActivityContract.launch(intent, null)
    }

    private fun handleSettingsItemSelected() {
        viewModel.logSettingsItemSelectedEvent()
        // Hands the screen the last known selection and address. Values not yet received stay
        // null.
        val intent = Intent(activity, AdvancedSettingsActivity::class.java).apply {
            putExtra("EXTRA_SELECTED_ADDRESS_LAT", selectedAddressLat)
            putExtra("EXTRA_SELECTED_ADDRESS_LNG", selectedAddressLng)
            putExtra("EXTRA_SELECTED_LABEL", selectedAddressLabel)
            putExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS", primaryThreeWordAddress)
            putExtra("EXTRA_IS_SETTINGS", true)
            // Counts as logged out when the binding or its model is missing.
            putExtra("EXTRA_IS_USER_LOGGED_IN", binding?.model?.isUserLoggedIn == true)
        }
        // Started without a launcher, so this screen's result is not read.
        startActivity(intent)
    }

    private fun handleSignShopItemSelected() {
        viewModel.logSignShopItemSelectedEvent()
        // Opens the sign shop link in the browser, like the other link items.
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

        // The link depends on the current dialect; see getBusinessUrl.
        val url = getBusinessUrl()
        openBrowser(url)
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

    private fun handlePrivacyAndTermsItemClicked() {
        viewModel.logPrivacyAndTermsItemClickedEvent()
        // Takes a local copy of activity so the null check and the start use the same reference;
        // with no activity only the event is logged.
        val activity = activity

        if (activity != null) {
            val intent = Intent(context, NavigationMenuActivity::class.java).apply {
                putExtra("NavigationMenuActivity.EXTRA_IS_HELP_AND_SUPPORT", false)
            }
            activity.startActivity(intent)
        }
    }

    private fun getBusinessUrl(): String {
        // With no current dialect the code falls back to "en". For example, "fr" picks
        // business_fr_url, while "en" or any unlisted code such as "es" gets the default
        // business_url.
        val languageCode = W3wSDKModel.currentDialect?.languageCode ?: "en"
        return when (languageCode) {
            "ar" -> getString(R.string.business_ar_url)
            "fr" -> getString(R.string.business_fr_url)
            "de" -> getString(R.string.business_de_url)
            "vi" -> getString(R.string.business_vi_url)
            "ko" -> getString(R.string.business_ko_url)
            "ja" -> getString(R.string.business_ja_url)
            else -> getString(R.string.business_url)
        }
    }

    /**
     * In lite or enterprise builds, or for community links, the URL opens through an external
     * ACTION_VIEW intent. Otherwise it opens in CustomTabActivity with the URL passed as
     * EXTRA_URL.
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

    /**
     * Shares the app link through ShareHandlerDefaultImpl, with the download address formatted
     * into the share text; nothing is shared when no activity is attached.
     */
    private fun showShareAppDialog() {
        viewModel.logViewShareAppEvent()
        val activity = activity

        if (activity != null) {
            val shareHandler = ShareHandlerDefaultImpl()
            shareHandler.shareAppLink(
                activity,
                getString(R.string.menu_share_text, "https://app.example/download")
            )
        }
    }

    private fun canScroll(scrollView: ScrollView): Boolean {
        val child: View? = scrollView.getChildAt(0)
        return if (child != null) {
            val childHeight = child.height
            (scrollView.height < childHeight + scrollView.paddingTop + scrollView.paddingBottom)
        } else false
    }

    /**
     * Records the chosen item and asks the main view model to close the drawer; the action itself
     * waits for onDrawerItemSelectedLiveData.
     */
    private fun observeDrawerMenuNavigationLiveData() {
        viewModel.drawerMenuNavigationLiveData.observe(viewLifecycleOwner) { drawerItem ->
            drawerItem?.let {
                selectedDrawerItem = it
                mainViewModelNew.handleCloseDrawerMenu()
            }
        }
    }

    private fun observeOnDrawerItemSelectedLiveData() {
        // Runs the action stored in selectedDrawerItem each time the main view model signals a
        // drawer selection.
        mainViewModelNew.onDrawerItemSelectedLiveData.observe(viewLifecycleOwner) {
            when (selectedDrawerItem) {
                // IDLE returns before the reset, so the field keeps IDLE and later signals also do
                // nothing.
                DrawerMenuNavigation.IDLE -> return@observe
                DrawerMenuNavigation.LOGIN -> handleLoginItemSelected()
                DrawerMenuNavigation.UPDATE_ACCOUNT -> handleUpdateAccountItemSelected()
                DrawerMenuNavigation.MY_LOCATIONS -> handleMyLocationsItemSelected()
                DrawerMenuNavigation.PHOTO_MODE -> handlePhotoModeSelected()
                DrawerMenuNavigation.DISCOVER_FEATURES -> handleDiscoverFeaturesItemSelected()
                DrawerMenuNavigation.HELP_AND_SUPPORT -> handleHelpAndSupportItemSelected()
                DrawerMenuNavigation.SETTINGS -> handleSettingsItemSelected()
                DrawerMenuNavigation.PRODUCTS -> handleProductsItemSelected()
                DrawerMenuNavigation.BUSINESS_DEV -> handleBusinessDevItemClicked()
                DrawerMenuNavigation.DEVELOP -> handleDevelopItemClicked()
                DrawerMenuNavigation.SHARE_APP -> handleShareAppItemSelected()
                DrawerMenuNavigation.SIGN_SHOP -> handleSignShopItemSelected()
                DrawerMenuNavigation.PRIVACY_AND_TERMS -> handlePrivacyAndTermsItemClicked()
                DrawerMenuNavigation.TWITTER -> handleTwitterItemClicked()
                DrawerMenuNavigation.INSTAGRAM -> handleInstagramItemClicked()
                DrawerMenuNavigation.WAYS_TO_USE -> handleWaysToUseItemSelected()
                else -> return@observe
            }
            // Clearing the choice means a later signal without a new tap falls into the else
            // branch and does nothing.
            this.selectedDrawerItem = null
        }
    }

    /**
     * Binds the UI model to the layout. The account title's content description is only set while
     * the user is logged in, so a description from a logged-in state stays after logout.
     */
    private fun observeDrawerMenuUiModelLiveData() {
        viewModel.drawerMenuUiModelLiveData.observe(viewLifecycleOwner) {
            it?.let { uiModel ->
                binding?.model = uiModel
                if (uiModel.isUserLoggedIn) {
                    binding?.toolbarTitle?.contentDescription =
                        getString(
                            R.string.acc_side_menu_account,
                            uiModel.toolbarTitle
                        )
                }
            }
        }
    }

    /**
     * A logged-in user goes to edit account; otherwise the sign up screen opens.
     */
    private fun observeUpdateAccountItemLiveData() {
        viewModel.updateAccountItemLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { userLoggedIn ->
                if (userLoggedIn) {
                    mainViewModelNew.handleGoToEditAccount()
                } else {
                    mainViewModelNew.handleGoToSignUp()
                }
            }
        }
    }

    /**
     * Logged-in users see their locations; others get the login reminder.
     */
    private fun observeMyLocationsItemLiveData() {
        viewModel.myLocationsItemLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { userLoggedIn ->
                if (userLoggedIn) {
                    mainViewModelNew.openMyLocations()
                } else {
                    mainViewModelNew.handleGoToLoginReminder()
                }
            }
        }
    }

    /**
     * Passes the lite-build flag so the drawer view model can refresh its state for that build.
     */
    private fun observeOnLoginLiveData() {
        mainViewModelNew.getOnLoginLiveData().observe(viewLifecycleOwner) {
            viewModel.handleOnLogin(isLiteApp())
        }
    }

    /**
     * Logs out in the drawer view model whenever the main view model signals a logout.
     */
    private fun observeOnLogoutLiveData() {
        mainViewModelNew.getOnLogoutLiveData().observe(viewLifecycleOwner) {
            viewModel.logout(isLiteApp())
        }
    }

    /**
     * Kept only for the settings screen extras.
     */
    private fun observeOnSelectedThreeWordAddress() {
        mainViewModelNew.getOnSelectedThreeWordAddressLiveData().observe(viewLifecycleOwner) {
            primaryThreeWordAddress = it
        }
    }

    /**
     * Null events leave the previous position and label in place.
     */
    private fun observeOnLocationSelectedLiveData() {
        mainViewModelNew.locationSelectedActionLiveData.observe(viewLifecycleOwner) {
            it?.let {
                selectedAddressLat = it.position.latitude
                selectedAddressLng = it.position.longitude
                selectedAddressLabel = it.label
            }
        }
    }

    /**
     * Each non-null flag redraws the saved-locations icon.
     */
    private fun observeNotificationsLiveData() {
        mainViewModelNew.allNotificationsLiveData.observe(this) {
            it?.let {
                toggleNotifications(it)
            }
        }
    }

    /**
     * In the lite build the social links become INVISIBLE, so they still take up space, while
     * signShop is GONE and frees its space.
     */
    private fun checkLiteOrEnterprise() {
        if (isLiteApp()) {
            binding?.twitterLink?.visibility = View.INVISIBLE
            binding?.instagramLink?.visibility = View.INVISIBLE
            binding?.signShop?.visibility = View.GONE
        }
    }

}
