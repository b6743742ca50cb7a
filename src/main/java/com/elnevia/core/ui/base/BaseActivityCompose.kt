/*
 * A base activity for Compose screens that makes the system bars transparent, locks small screens
 * to portrait, and hosts Compose content under a theme and locale taken from stored preferences.
 * onCreate styles the window before super.onCreate runs. setContentWithTheme works out dark mode
 * from the injected prefs manager and sets the bar icon appearance to match. It reads the locale
 * through getAppLocale and reads it again whenever the locale, script or country key changes. Each
 * new locale is written into the activity's own resources and is also provided to the composition
 * as a localized context, configuration and layout direction.
 */
package com.elnevia.core.ui.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.WindowInsetsControllerCompat
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.preferences.AppPrefsManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
open class BaseActivityCompose : Hilt_BaseActivityCompose() {

    /**
     * Hilt fills this during super.onCreate, so setContentWithTheme must only be called after
     * onCreate has started the superclass.
     */
    @Inject
    lateinit var appPrefsManager: AppPrefsManager

    /** Shared preferences instance for reading locale settings */
    private val sharedPrefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Lazy because the window is only usable once the activity is attached; the same controller
     * serves both bar appearance setters.
     */
    private val windowInsetsController: WindowInsetsControllerCompat by lazy {
        WindowInsetsControllerCompat(window, window.decorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 30 and above, edge-to-edge is used with transparent bars in both light and dark
        // modes; older versions only get the bar colours cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
            )
            // Turning this off stops the system drawing its own contrast scrim behind the
            // navigation bar, so that bar stays transparent.
            window.isNavigationBarContrastEnforced = false
        } else {
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.navigationBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)

        // A phone reporting 411 dp gets locked to portrait, while a tablet at 800 dp can still
        // rotate.
        if (resources.configuration.smallestScreenWidthDp < TABLET_SMALLEST_WIDTH_DP) {
            @Suppress("SourceLockedOrientationActivity")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun setContentWithTheme(
        content: @Composable () -> Unit
    ) {
        setContent {
            // Read the current context/configuration
            val currentContext = LocalContext.current
            val currentConfig = LocalConfiguration.current
            val systemInDarkTheme = isSystemInDarkTheme()
            val isDarkThemeSystemOn = appPrefsManager.isDarkModeSystemOn
            val isDarkThemeOn = appPrefsManager.isDarkModeOn
            // Keyed on all three inputs, so changing any of them recomputes the value: the system
            // setting wins when system-follow is on, and the stored flag is used otherwise.
            val isAppDarkTheme = remember(isDarkThemeSystemOn, isDarkThemeOn, systemInDarkTheme) {
                if (appPrefsManager.isDarkModeSystemOn) {
                    systemInDarkTheme
                } else {
                    appPrefsManager.isDarkModeOn
                }
            }
            // The values are inverted because a light appearance means dark icons; a dark theme
            // passes false and gets light icons.
            LaunchedEffect(isAppDarkTheme) {
                setStatusBarAppearance(!isAppDarkTheme)
                setNavigationBarAppearance(!isAppDarkTheme)
            }

            // Keep track of the app locale so we can recompose when it changes
            val localeState = remember { mutableStateOf(getAppLocale()) }

            // Observe shared preferences changes and update the locale state
            DisposableEffect(sharedPrefs) {
                // The listener is called for every key, but only the three locale keys cause the
                // locale to be read again; it is removed in onDispose so it does not outlive the
                // composition.
                val listener =
                    SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                        when (key) {
                            LOCALE, SCRIPT, COUNTRY_CODE -> {
                                localeState.value = getAppLocale()
                            }
                        }
                    }
                sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
                onDispose { sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener) }
            }

            // Apply the locale to this Activity whenever it changes
            LaunchedEffect(localeState.value) { updateActivityLocale(localeState.value) }

            // Derive a locale-specific configuration (do NOT call applyOverrideConfiguration here)
            val localizedConfig =
                remember(localeState.value, currentConfig) {
                    // A copy is made so the configuration from LocalConfiguration is never changed
                    // in place.
                    Configuration(currentConfig).apply { setLocale(localeState.value) }
                }

            // Create a context wrapper bound to the new locale
            val localizedContext =
                remember(currentContext, localizedConfig) {
                    createLocalizedContext(currentContext, localizedConfig)
                }

            // Compute layout direction for RTL languages
            val layoutDirection =
                remember(localizedConfig) {
                    // A language such as Arabic gives an RTL configuration, which maps to Rtl
                    // here.
                    if (localizedConfig.layoutDirection == android.util.LayoutDirection.RTL) {
                        LayoutDirection.Rtl
                    } else {
                        LayoutDirection.Ltr
                    }
                }

            CompositionLocalProvider(
                LocalContext provides localizedContext,
                LocalConfiguration provides localizedConfig,
                LocalLayoutDirection provides layoutDirection,
            ) {
                W3WTheme(darkTheme = isAppDarkTheme) { content() }
            }
        }
    }

    fun setStatusBarAppearance(isLightAppearance: Boolean) {
        windowInsetsController.isAppearanceLightStatusBars = isLightAppearance
    }

    fun setNavigationBarAppearance(isLightAppearance: Boolean) {
        windowInsetsController.isAppearanceLightNavigationBars = isLightAppearance
    }

    /**
     * Gets the current app locale from shared preferences
     * @return The selected app locale
     */
    private fun getAppLocale(): Locale {
        // When a key is unset, language and country fall back to the parts of the JVM default
        // locale.
        val selectedLanguageTag =
            sharedPrefs.getString(LOCALE, Locale.getDefault().language)!!
        val selectedCountryCodeTag =
            sharedPrefs.getString(COUNTRY_CODE, Locale.getDefault().country)!!
        val selectedScriptTag = sharedPrefs.getString(SCRIPT, null)
        // With a script stored, language sr, region RS and script Latn build sr-Latn-RS;
        // Locale.Builder throws on ill-formed values, while the constructor path does not check
        // them.
        return selectedScriptTag?.let {
            Locale.Builder()
                .setLanguage(selectedLanguageTag)
                .setRegion(selectedCountryCodeTag)
                .setScript(it)
                .build()
        } ?: Locale(
            selectedLanguageTag,
            selectedCountryCodeTag,
        )
    }

    private fun createLocalizedContext(baseContext: Context, localizedConfig: Configuration): Context {
        // For an activity only resources and assets are swapped, so lookups that need the activity
        // itself still reach it; the configuration context is built once for each wrapper.
        return if (baseContext is Activity) {
            object : ContextWrapper(baseContext) {
                // Lazily create and hold a stable, configuration-bound context
                private val configContext by lazy { createConfigurationContext(localizedConfig) }

                override fun getResources(): Resources = configContext.resources

                override fun getAssets(): AssetManager = configContext.assets
            }
        } else {
            ContextWrapper(baseContext.createConfigurationContext(localizedConfig))
        }
    }

    /**
     * This changes the activity's Resources in place, so later lookups through the activity's
     * resources use the new locale.
     */
    internal fun updateActivityLocale(locale: Locale) {
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * LOCALE, SCRIPT and COUNTRY_CODE are used both by getAppLocale and by the change listener, so
     * the two stay in step only while both use these constants.
     */
    companion object {
        private const val LOCALE = "locale"
        private const val SCRIPT = "script"
        private const val COUNTRY_CODE = "country_code"
        private const val TABLET_SMALLEST_WIDTH_DP = 600
    }
}
