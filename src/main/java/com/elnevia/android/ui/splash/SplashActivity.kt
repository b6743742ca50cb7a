/*
 * The splash screen decides where the app goes on launch. onCreate injects dependencies, registers
 * result handlers and obtains SplashViewModel. It then reads debug and deep-link intent data,
 * starts the config, IP-based ISO code and retention checks, and fetches a deferred app link and
 * the current location. Config results either open WordlistUpdateActivity or reschedule
 * goToNextScreenAction. That action launches StartupActivity once config is complete, and an OK
 * result leads on to MainActivity carrying intent, push or Branch deep-link data. If the
 * application reports an init exception, only an error layout and an exit dialog are shown.
 */
package com.elnevia.android.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerLaunchComponent
import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.android.handlers.FacebookSdkHandlerImpl
import com.elnevia.android.ui.appshortcuts.ShortcutHelper
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.update.WhatsNewActivity
import com.elnevia.android.ui.wordlistupdate.WordlistUpdateActivity
import com.elnevia.android.utils.DelayedAction
import com.elnevia.android.utils.DialogUtils
import com.elnevia.android.utils.extensions.getDisplaySettingsOption
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.startup.StartupActivity
import com.fenrera.resources.base.BaseActivity
import io.branch.referral.Branch
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(), ApplicationProvider {

    @Inject lateinit var locationRepository: LocationRepository

    @Inject lateinit var prefsManager: AppPrefsManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Nullable so onDestroy can drop it; goToStartupScreen uses a safe call, so no launch happens
     * once it is null.
     */
    private var startupActivityContract: ActivityResultLauncher<Intent>? = null

    /**
     * Set by branchReferralInitListener when the referring params contain $canonical_url. onStart
     * reads it to skip starting another Branch session, and getMainActivityIntent reads it to
     * attach the Branch URL.
     */
    private var hasBranchDeepLink = false
    /**
     * Filled by the Facebook deferred app-link callback and used only when the launch intent has
     * no data of its own.
     */
    private var applinkTargetUri: Uri? = null
    private var skipTimeout = false

    private lateinit var viewModel: SplashViewModel

    companion object {
        /**
         * Delay given to goToNextScreenAction on launches where an earlier IP check is already
         * recorded.
         */
        private const val TIMEOUT: Long = 2000
        private const val BRANCH_TAG = "BRANCH_DEEPLINK"
        private const val FCM_TAG = "PUSH_NOTIFICATION"
        const val SHOW_WHATS_NEW_SCREEN = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdgePaddingEnabled(false)
        // The error path returns before injection, so every @Inject field stays uninitialised;
        // onStart and onResume check the same flag before touching Branch or showing the exit
        // dialog.
        if (hasExceptionOnInit()) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_app_init_exception)
            return
        }
        // Injection must finish before the ViewModelProvider call below reads viewModelFactory;
        // reading any lateinit field first would throw.
        DaggerLaunchComponent.builder()
            .plus(AppInjectHelper.provideSubComponent(this))
            .build().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        startupActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result from StartupActivity moves on; any other result leaves the splash
            // screen showing.
            if (it.resultCode == Activity.RESULT_OK) {
                proceedToNextScreen()
            }
        }
        viewModel = ViewModelProvider(this, viewModelFactory).get(SplashViewModel::class.java)
        checkAdbIntent()
        checkDeepLinkData(source = "onCreate")
        observeIPLiveData()
        ShortcutHelper.getInstance(this).setShortcutIcons()
        observeAppConfigActionLiveData()
        viewModel.getAppConfig()
        viewModel.checkIsoCodeBasedOnIP()
        viewModel.checkRetentionEvents()

        handleDeferredDeepLinking()
        setCurrentUserLocation()

        // Without a recorded IP check, the timer is not started here; the IP lookup observer
        // schedules it through checkTimeoutAndGoToNextScreen once the lookup reports handled.
        if (!skipTimeout && prefsManager.hasCheckedIpAddress) {
            goToNextScreenAction.schedule(TIMEOUT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        startupActivityContract = null
    }

    private fun observeIPLiveData() {
        viewModel.getIpLookupLiveData().observe(
            this,
            { isHandled ->
                if (isHandled == true) {
                    checkTimeoutAndGoToNextScreen()
                }
            }
        )
    }

    private fun observeAppConfigActionLiveData() {
        viewModel.getAppConfigActionLiveData().observe(this) { action ->
            if (action == null) return@observe
            // CoreUpdate and DownloadW3wData both divert to WordlistUpdateActivity; None just
            // re-arms the normal timer.
            when (action) {
                AppConfigAction.CoreUpdate -> openForceAppUpdateScreen()
                is AppConfigAction.DownloadW3wData -> openW3wDataDownloadScreen(action.downloadKey)
                AppConfigAction.None -> checkTimeoutAndGoToNextScreen()
            }
        }
    }

    /**
     * Reschedules with whatever time is left instead of a fresh TIMEOUT. If 1500 remains of 2000,
     * the new schedule uses 1500, so a late result does not extend the splash.
     */
    private fun checkTimeoutAndGoToNextScreen() {
        val currentTimeout = goToNextScreenAction.getRemainingTimeUntilExecution()
        goToNextScreenAction.cancel()
        goToNextScreenAction.schedule(currentTimeout)
    }

    private fun openW3wDataDownloadScreen(downloadKey: String) {
        W3wSDKModel.setW3wDownloadingPack(applicationContext, downloadKey)
        openWordlistActivity("ACTION_W3W_DATA_DOWNLOAD")
    }

    private fun openForceAppUpdateScreen() {
        openWordlistActivity("ACTION_CORE_UPDATE")
    }

    /**
     * Cancels the main timer so goToNextScreen cannot also fire, then launches the update screen
     * after the same remaining delay with a separate DelayedAction.
     */
    private fun openWordlistActivity(action: String) {
        val currentTimeout = goToNextScreenAction.getRemainingTimeUntilExecution()
        goToNextScreenAction.cancel()
        val delayedAction: DelayedAction = DelayedAction {
            val intent: Intent = WordlistUpdateActivity.newIntent(this, action)
            wordlistUpdateActivityContract.launch(intent)
            return@DelayedAction true
        }
        delayedAction.schedule(currentTimeout)
    }

    override fun onStart() {
        super.onStart()
        // Branch is started at most once here; a link already found, or a failed init, skips the
        // session.
        if (!hasExceptionOnInit() && !hasBranchDeepLink) {
            Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(intent?.data)
                .init()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasExceptionOnInit()) {
            // Confirming the dialog ends the process with status 1.
            DialogUtils.getInstance().displayStartupErrorDialog(this) { _, _ ->
                exitProcess(1)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent.data and extras in getMainActivityIntent and
        // isOpenedFromNotification then see the new intent.
        setIntent(intent) // needs to set new intent.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit()
        // Tries to continue at once without the timer; it does nothing while app config is
        // incomplete.
        goToNextScreen()
    }

    private val whatsNewActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            goToMap()
        }
    }

    private val wordlistUpdateActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            goToNextScreen()
        } else {
            goToNextScreenAction.cancel()
            finish()
        }
    }

    /**
     * Returns Boolean so it can serve as the DelayedAction body; true only when config is complete
     * and StartupActivity was launched.
     */
    private fun goToNextScreen(): Boolean {
        if (viewModel.isAppConfigComplete()) {
            goToStartupScreen()
            return true
        }
        return false
    }

    private fun checkAppUpdate() {
        // Both branches end in goToMap; an updated app first adjusts the display option and checks
        // the deep link.
        if (prefsManager.isAppUpdated) {
            updateDisplaySettingsOption()
            checkDeepLink()
        } else {
            goToMap()
        }
    }

    private fun proceedToNextScreen() {
        // With no current dialect, StartupActivity is launched again instead of the map.
        if (W3wSDKModel.currentDialect != null) {
            checkAppUpdate()
        } else {
            goToStartupScreen()
        }
    }

    private fun checkDeepLink() {
        if (isDeepLinkIntent()) {
            viewModel.is3waDeepLink()
        }
        goToMap()
    }

    private fun updateDisplaySettingsOption() {
        // Stores the enum ordinal, so reordering ElneviaPreferencesOption changes which option
        // the stored value means.
        val option = prefsManager.getDisplaySettingsOption()
        // Only a NONE choice is replaced, and only when a secondary dialect exists; an explicit
        // user choice is kept.
        if (option == ElneviaPreferencesOption.NONE && W3wSDKModel.secondaryDialect != null) {
            prefsManager.selectedDisplayData = ElneviaPreferencesOption.SECONDARY_ADDRESS.ordinal
        }
    }

    private fun checkAdbIntent() {
        // Put api host in prefs (debuggable builds only)
        val isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // Honoured on debuggable builds only; a null extra is stored as an empty string through
        // orEmpty.
        if (isDebuggable && intent.hasExtra("adb_api_host")) {
            prefsManager.w3wApiHost = intent.getStringExtra("adb_api_host").orEmpty()
        }
    }

    private fun checkDeepLinkData(url: String? = null, source: String) {
        Log.d("RichContentDebug", "SplashActivity > checkDeepLinkData $url :: $source")
        // An explicit url takes priority over the intent's data; when both are null, the view
        // model is not called.
        val data = url?.let { Uri.parse(it) } ?: this.intent.data
        data?.let { viewModel.checkIntentData(it, source) }
    }

    private fun isDeepLinkIntent(): Boolean {
        return intent.data != null
    }

    private fun isOpenedFromNotification(): Boolean {
        // Needs both an intent action and a "w3w" extra.
        return intent.action != null && intent.hasExtra("w3w")
    }

    private fun goToStartupScreen() {
        startupActivityContract?.launch(Intent(this, StartupActivity::class.java).apply { action = null })
    }

    private val storagePermissionContract = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (skipTimeout) goToNextScreen()
    }

    private fun goToWhatsNewScreen() {
        whatsNewActivityContract.launch(Intent(this, WhatsNewActivity::class.java).apply { action = null })
    }

    /**
     * A property initialiser, so it exists before onCreate schedules it.
     */
    private val goToNextScreenAction = DelayedAction { goToNextScreen() }

    private fun goToMap() {
        // NEW_TASK with CLEAR_TASK removes the splash from the back stack, and
        // overridePendingTransition(0, 0) removes the switch animation.
        startActivity(
                getMainActivityIntent()
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Intent data wins over applinkTargetUri. Push and Branch data share the key
     * "MainConstants.W3W_DEEPLINK_DATA", so when both are present the Branch value, written last,
     * is the one delivered.
     */
    private fun getMainActivityIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)
        Log.e("SplashActivity", "*** is deep link? ${isDeepLinkIntent()}; applink uri: $applinkTargetUri")
        if (isDeepLinkIntent()) {
            intent.data = getIntent().data
            intent.putExtra("MainConstants.FIREBASE_DEEP_LINK", true)
        } else if (applinkTargetUri != null) {
            intent.data = applinkTargetUri
        }
        if (isOpenedFromNotification()) {
            Log.d(FCM_TAG, "is opened from push")
            val firebaseFcmData = getFirebaseFCMData()
            if (firebaseFcmData != null) {
                intent.putExtra(firebaseFcmData.first, firebaseFcmData.second)
            }
        }
        if (hasBranchDeepLink) {
            Log.d(BRANCH_TAG, "is opened from branch deeplink")
            val branchDeepLinkData = getBranchDeepLinkData()
            if (branchDeepLinkData != null) {
                intent.putExtra(branchDeepLinkData.first, branchDeepLinkData.second)
            }
        }
        return intent
    }

    /**
     * Also passes the push URL to the view model with source "FirebaseFCM"; the returned value may
     * be null if the extra is not a string.
     */
    private fun getFirebaseFCMData(): Pair<String, String?>? {
        val fromPushIntent = intent

        if (fromPushIntent.hasExtra("w3w")) {
            val pushUrl = fromPushIntent.getStringExtra("w3w")
            checkDeepLinkData(pushUrl, "FirebaseFCM")
            return Pair("MainConstants.W3W_DEEPLINK_DATA", fromPushIntent.getStringExtra("w3w"))
        }
        return null
    }

    /**
     * Reads the params of the most recent Branch session and forwards $canonical_url to the view
     * model with source "BRANCH" before returning it.
     */
    private fun getBranchDeepLinkData(): Pair<String, String>? {
        val referringParams = Branch.getInstance().latestReferringParams
        if (referringParams.has("\$canonical_url")) {
            val branchUrl = referringParams.getString("\$canonical_url")
            checkDeepLinkData(branchUrl, "BRANCH")
            return Pair("MainConstants.W3W_DEEPLINK_DATA", branchUrl)
        }
        return null
    }

    private fun handleDeferredDeepLinking() {
        // The callback may arrive after goToMap has already built its intent; in that case the URI
        // is not used.
        FacebookSdkHandlerImpl().fetchDeferredAppLinkData(this) {
            this.applinkTargetUri = it
        }
    }


    /**
     * Recomputed on every callback, including after reInit in onNewIntent; null params give false.
     */
    private val branchReferralInitListener: Branch.BranchReferralInitListener = Branch.BranchReferralInitListener { referringParams, _ ->
        hasBranchDeepLink = referringParams != null && referringParams.has("\$canonical_url")
    }

    override fun provideApp(): Context = applicationContext

    private fun hasExceptionOnInit(): Boolean = (application as W3WApplication).hasExceptionOnInit

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity. A failed fetch is ignored
     * through getOrNull, and the coordinates are stored as floats.
     */
    private fun setCurrentUserLocation(): Job = lifecycleScope.launch {
        locationRepository.fetchLocation().getOrNull()?.let {
            prefsManager.setCurrentUserLocation(it.latitude.toFloat(), it.longitude.toFloat())
        }
    }
}
