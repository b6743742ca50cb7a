/*
 * Handles a launch from an app shortcut. It first runs the startup screen, and only when that
 * screen returns RESULT_OK does it read its own intent's action and pick the photos or
 * saved-locations target. On the way, it may first send the user to the language selector or the
 * login reminder. Both of those return through shortcutContract, which uses the remembered
 * currentShortcut to retry the navigation. If application init had failed, it shows an error
 * layout and a dialog that ends the process, and it skips injection.
 */
package com.elnevia.android.ui.appshortcuts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elnevia.android.R
import com.elnevia.android.W3WApplication
import com.elnevia.android.di.AppInjectHelper
import com.elnevia.android.di.components.DaggerGeneralComponent
import com.elnevia.android.ui.main.locations.MyListsActivity
import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.android.utils.DialogUtils
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.photos.android.camera.TakePhotoActivity
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.startup.StartupActivity
import com.elnevia.usermanagement.login.LoginReminderActivity
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.launch

class ShortcutHelperActivity : AppCompatActivity(), ApplicationProvider {
    @Inject
    lateinit var prefsManager: AppPrefsManager

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var userManager: UserManager

    /**
     * Target remembered across the language-selector and login-reminder round trips, so
     * shortcutContract can resume it. It stays null if the action matched no shortcut.
     */
    private var currentShortcut: Shortcut? = null

    /**
     * Reads the action from this activity's launch intent, not from the result data. Crash info is
     * set before the helper and navigation run. Any result other than RESULT_OK does nothing.
     */
    private val startupActivityContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                intent?.action?.let {
                    setInitialCrashlyticsEvents()
                    ShortcutHelper.getInstance(this).handleIntentAction(it)
                    parseShortcutAction(it)
                }
            }
        }

    /**
     * Used by both the language selector and the login reminder. On RESULT_OK, goToShortcut
     * re-checks everything, so a still-logged-out user sees the reminder again. RESULT_CANCELED
     * closes this activity, and other codes are ignored.
     */
    private val shortcutContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val closeShortcutHandler = { _: Intent? -> finish() }

            if (result.resultCode == Activity.RESULT_OK) {

                val intent = result.data
                currentShortcut?.let {
                    goToShortcut(it)
                }
            }
            if (result.resultCode == Activity.RESULT_CANCELED) {
                closeShortcutHandler.invoke(result.data)
            }
        }

    /**
     * In the error branch the injected fields are never set, which is why
     * setInitialCrashlyticsEvents guards userManager. In the normal branch, injection must come
     * before the calls below, which use locationRepository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (hasExceptionOnInit()) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_app_init_exception)
            return
        } else {
            DaggerGeneralComponent.builder()
                .plus(AppInjectHelper.provideSubComponent(this))
                .build()
                .inject(this)
            super.onCreate(savedInstanceState)
            initLocationUpdates()
            goToStartupScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog's button ends the process with status 1, so the app never continues past a
        // failed init.
        if (hasExceptionOnInit()) {
            DialogUtils.getInstance()
                .displayStartupErrorDialog(this) { _, _ ->
                    exitProcess(1)
                }
        }
    }

    private fun goToStartupScreen() {
        startupActivityContract.launch(
            Intent(
                this,
                StartupActivity::class.java
            ).apply {
                action = null
            })
    }

    /**
     * An action that matches neither case causes no navigation, and this activity stays open.
     */
    private fun parseShortcutAction(action: String) {
        when (action) {
            "com.elnevia.android.action.SHORTCUT_PHOTOS" -> {
                checkCurrentLanguage(Shortcut.PHOTOS)
            }
            "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS" -> {
                checkCurrentLanguage(Shortcut.LOCATIONS)
            }
        }
    }

    private fun checkCurrentLanguage(shortcut: Shortcut) {
        // Stored before any launch so the shortcutContract callback knows what to resume.
        currentShortcut = shortcut
        // A null dialect is treated as "no language chosen yet", so the language selector opens in
        // its startup-flow mode first.
        when (W3wSDKModel.currentDialect) {
            null -> {
                shortcutContract.launch(
                    Intent(
                        this,
                        LanguageSelectorActivity::class.java
                    ).putExtras(bundleOf("EXTRA_IS_STARTUP_FLOW" to true)).apply {
                        action = null
                    })
            }
            else -> {
                goToShortcut(shortcut)
            }
        }
    }

    /**
     * Navigate to the Activity wanted for the chosen [Shortcut]
     */
    private fun goToShortcut(shortcut: Shortcut) {
        // The action assigned here is the same string parseShortcutAction matched.
        if (shortcut == Shortcut.PHOTOS) {
            val intent = Intent().apply {
                setClass(this@ShortcutHelperActivity, TakePhotoActivity::class.java)
                putExtra(OPEN_PHOTOS_FROM_SHORTCUT, true)
                // CLEAR_TOP with SINGLE_TOP reuses an existing target instance in the task and
                // clears the activities above it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                action = "com.elnevia.android.action.SHORTCUT_PHOTOS"
            }
            // Added after apply because the flags assignment inside apply would have replaced it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            // Finishing right away keeps this routing activity out of the back stack.
            finish()
        } else if (shortcut == Shortcut.LOCATIONS) {
            if (userManager.isUserLoggedIn()) {
                val intent = Intent().apply {
                    setClass(this@ShortcutHelperActivity, MyListsActivity::class.java)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    action = "com.elnevia.android.action.SHORTCUT_SAVED_LOCATIONS"
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                finish()
            } else {
                // The result comes back through shortcutContract, which retries LOCATIONS once the
                // reminder returns RESULT_OK.
                shortcutContract.launch(
                    Intent(
                        this,
                        LoginReminderActivity::class.java
                    ).apply {
                        action = null
                    })
            }
        }
    }

    override fun provideApp(): Context = applicationContext

    private fun setInitialCrashlyticsEvents() {
        // userManager is a lateinit and is only injected in the normal onCreate branch.
        if (::userManager.isInitialized) {
            CrashlyticsLogger.setUserLoggedIn(userManager.isUserLoggedIn())
        }
        CrashlyticsLogger.setStartupInfo("ShortcutHelperActivity: ${intent?.action}")
        CrashlyticsLogger.setInitialSelectedLanguage()
        CrashlyticsLogger.setAvailableLanguages(W3wSdk.getInstance().getAvailableLanguagesString())
    }

    /**
     * Checks if there was an exception during W3WApplication init
     */
    private fun hasExceptionOnInit(): Boolean {
        // Throws ClassCastException if the application class is not W3WApplication.
        return (application as W3WApplication).hasExceptionOnInit
    }

    private fun initLocationUpdates() {
        // repeatOnLifecycle cancels the collection when the activity leaves RESUMED and restarts
        // it on return. The empty collect body only keeps a subscriber on locationState and
        // discards every value.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                locationRepository.locationState.collect { }
            }
        }
    }

    enum class Shortcut {
        LOCATIONS,
        PHOTOS
    }

    companion object {
        const val OPEN_PHOTOS_FROM_SHORTCUT = "OPEN_PHOTOS_FROM_SHORTCUT"
    }
}
