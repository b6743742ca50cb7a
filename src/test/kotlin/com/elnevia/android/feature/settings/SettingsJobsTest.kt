/*
 * Drives each settings page's view model directly, then reads the result back from the same
 * AppPrefsManager, so every test checks both the stored preference and what a consumer of it
 * produces: a formatted distance, the night mode handed to UiModeManager, the share text or the
 * clipped-countries flow. setUp fetches that manager once per test. The helpers shownDistance and
 * shareText rebuild their output from it on each call, so they reflect the latest write. The share
 * and language tests start the address engine first, and only the language test builds a real
 * activity and follows the intent it starts.
 */
package com.elnevia.android.feature.settings

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.R
import com.elnevia.android.feature.settings.display.DarkModeThemeHelper
import com.elnevia.android.feature.settings.display.DisplayScreenViewModel
import com.elnevia.android.feature.settings.distance.DistanceUnitsScreenViewModel
import com.elnevia.android.feature.settings.search.territories.SearchSettingsTerritoriesViewModel
import com.elnevia.android.feature.settings.share.ShareSettingsAction
import com.elnevia.android.feature.settings.share.ShareSettingsEffect
import com.elnevia.android.feature.settings.share.ShareSettingsViewModel
import com.elnevia.android.feature.settings.utils.CountriesProvider
import com.elnevia.android.refuseUndeclaredScreens
import com.elnevia.android.ui.main.settings.language.LanguageSettingsActivity
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.repository.SearchSettingsRepositoryImpl
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.designsystem.utils.distanceSeparatorsOf
import com.elnevia.design.library.ui.models.DisplayUnits
import com.elnevia.design.library.ui.models.formatDistance
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DarkModeSetting
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.sharingsettings.SettingsPrefManager
import com.elnevia.sharingsettings.language.LanguageSelectorActivity
import com.elnevia.sharingsettings.sharing.Sharing
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Settings: the pages' view models, as SettingsActivity's NavHost joins them (distance units,
 * dark mode, share settings, search territories), store the choice in the app preferences and what
 * the app shows follows it; the language settings screen MainActivity opens leads to the selector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SettingsJobsTest {

    private lateinit var prefs: AppPrefsManager

    /**
     * Dynamic proxy over AnalyticsEvents whose handler ignores every call and returns null, so the
     * view models can log events without an analytics backend being set up.
     */
    private val analytics = Proxy.newProxyInstance(
        AnalyticsEvents::class.java.classLoader, arrayOf(AnalyticsEvents::class.java)
    ) { _, _, _ -> null } as AnalyticsEvents

    @Before
    fun setUp() {
        // Runs on the application before any view model or activity is built in the test.
        RuntimeEnvironment.getApplication().refuseUndeclaredScreens()
        AndroidKeyStoreProvider.install()
        // Every view model below is built on this manager, and the helpers read from it, so a
        // write made through a view model is what the assertions see.
        prefs = AppPrefsManager.getInstance(RuntimeEnvironment.getApplication())
    }

    /** A 2 km distance as the lists show it, with the units and separators the user stored. */
    private fun shownDistance(): String = formatDistance(
        2.0,
        if (prefs.isMetricUnits) DisplayUnits.METRIC else DisplayUnits.IMPERIAL,
        distanceSeparatorsOf(prefs.separatorOption)
    )

    @Test
    fun distanceUnitsChangeTheDistanceShown() {
        val viewModel = DistanceUnitsScreenViewModel(prefs, analytics)
        // Passing false selects imperial units; the next lines check that the write reached both
        // the preferences and the view model's own state.
        viewModel.updateMetricByAction(false)

        assertFalse(prefs.isMetricUnits)
        assertFalse(viewModel.state.value.isMetricUnits)
        // 2.0 km is about 1.24 miles, which must show as "1.2 mi"; the separators come from the
        // stored separator option.
        assertEquals("1.2 mi", shownDistance())
        // A settings screen opened later starts from the stored choice.
        assertFalse(DistanceUnitsScreenViewModel(prefs, analytics).state.value.isMetricUnits)

        viewModel.updateMetricByAction(true)
        // Back on metric, the same 2.0 km must show as "2 km", with no decimal part.
        assertEquals("2 km", shownDistance())
    }

    @Test
    fun darkModeChoiceIsStoredAndApplied() {
        val viewModel = DisplayScreenViewModel(prefs)
        // Turning dark mode on must store DarkModeSetting.ON, which isDarkTheme then reads
        // together with the app resources.
        viewModel.updateDarkMode(true, shouldForceSystemMode = true)

        assertEquals(DarkModeSetting.ON, prefs.getDarkModeSetting())
        assertTrue(viewModel.state.value.isDarkModeOn)
        val context = RuntimeEnvironment.getApplication()
        assertTrue(DarkModeThemeHelper.isDarkTheme(prefs, context.resources))

        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // updateAppTheme hands the view model's current setting to UiModeManager; Robolectric's
        // shadow records the application night mode it was given, which must be MODE_NIGHT_YES for
        // ON.
        DarkModeThemeHelper.updateAppTheme(viewModel.darkModeSetting(), uiModeManager)
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)

        // Choosing to follow the system afterwards replaces ON with SYSTEM in the stored setting.
        viewModel.updateDarkModeSystem(true)
        assertEquals(DarkModeSetting.SYSTEM, prefs.getDarkModeSetting())
    }

    /** The settings read the map language from the app's address engine. */
    private fun startAddressEngine() {
        // Starts the engine with fixed defaults: dialect en-GB, language en and a default position
        // of 51.5, -0.12. No coordinates are ever reported as the default ones, and the crash
        // logger discards everything it is given.
        W3wSDKModel.init(RuntimeEnvironment.getApplication(), object : DefaultsProvider {
            override fun getDefaultSdkDialectId() = "en-GB"
            override fun getDefaultSdkLanguage() = "en"
            override fun isDefaultCoordinates(latitude: Double, longitude: Double) = false
            override fun getDefaultLatitude() = 51.5f
            override fun getDefaultLongitude() = -0.12f
        }, object : SdkModuleCrashlyticsLogger {
            override fun logEvent(event: String) {}
            override fun setString(key: String, value: String) {}
            override fun recordException(throwable: Throwable) {}
        })
    }

    /** The share text the app builds for a square with the sharing settings stored now. */
    private fun shareText(): String = Sharing(RuntimeEnvironment.getApplication(), prefs).getShareText(
        LatLng(51.520847, -0.195521), SettingsPrefManager(prefs).w3wSharing, "index.home.raft", null
    )

    @Test
    fun shareSettingsChangeTheShareTextAndCoordinatesStayPro() {
        // The share text is built through the address engine, so the engine must be started before
        // the view model or Sharing is used.
        startAddressEngine()
        // Subscription repository that answers only getPlanInfoFlow, with a one-value flow of
        // PlanInfo.FREE, and returns null for any other method; ObserveUserTierUseCase built on it
        // makes the user look unpaid.
        val freeTier = Proxy.newProxyInstance(
            SubscriptionRepository::class.java.classLoader, arrayOf(SubscriptionRepository::class.java)
        ) { _, method, _ -> if (method.name == "getPlanInfoFlow") flowOf(PlanInfo.FREE) else null } as SubscriptionRepository
        // The square is handed to the view model through its saved state under "intentData", as
        // JSON of SettingsViewModel.IntentData made with that class's own serializer.
        val intentData = Json.encodeToString(
            SettingsViewModel.IntentData.serializer(),
            SettingsViewModel.IntentData(51.520847, -0.195521, "index.home.raft")
        )
        val viewModel = ShareSettingsViewModel(
            analytics, prefs, ObserveUserTierUseCase(freeTier), SavedStateHandle(mapOf("intentData" to intentData))
        )
        // Both toggles go on first, so the text must carry the three words with their /// prefix
        // and the w3w.co link.
        viewModel.onAction(ShareSettingsAction.Update3Words(true))
        viewModel.onAction(ShareSettingsAction.UpdateWebLink(true))
        assertTrue(shareText().contains("///index.home.raft"))
        assertTrue(shareText().contains("https://w3w.co/index.home.raft"))

        // Turning the link off removes only the link while the /// words stay, so each toggle
        // governs its own part of the text.
        viewModel.onAction(ShareSettingsAction.UpdateWebLink(false))
        assertFalse(shareText().contains("https://w3w.co/"))
        assertTrue(shareText().contains("///index.home.raft"))

        // Coordinates in the share text are a Pro option: an unpaid user gets the paywall instead.
        viewModel.onAction(ShareSettingsAction.UpdateLatLng(true))
        // For a free user, asking for coordinates yields the OpenPaywallForLatLng effect, the
        // checkbox stays unchecked and no latitude (51.52…) appears in the text.
        assertEquals(ShareSettingsEffect.OpenPaywallForLatLng, viewModel.effect.value)
        assertFalse(viewModel.state.value.isLatLngChecked)
        assertFalse(shareText().contains("51.52"))
    }

    @Test
    fun languageSettingsShowTheAddressLanguageAndOpenItsSelector() {
        startAddressEngine()
        // The intent carries the square's latitude, longitude and words, and the words must reach
        // the selector later.
        val intent = LanguageSettingsActivity.newIntent(
            RuntimeEnvironment.getApplication(), 51.520847, -0.195521, "index.home.raft"
        )
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        val activity = Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
        // With the engine started on language "en", the default-language label must read "En".
        assertEquals("En", activity.findViewById<TextView>(R.id.threeWordAddressDefaultLanguage)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.threeWordAddressLanguageView)!!.performClick()
        // Robolectric records the intent the click started instead of launching it, so its target
        // class and extras can be checked.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LanguageSelectorActivity::class.java.name, next.component!!.className)
        // getBooleanExtra falls back to false, so this passes only if the extra is present and
        // true.
        assertTrue(next.getBooleanExtra("EXTRA_IS_PRIMARY_ADDRESS_LANGUAGE_MODE", false))
        assertEquals("index.home.raft", next.getStringExtra("EXTRA_SELECTED_THREE_WORD_ADDRESS"))
    }

    @Test
    fun searchTerritoriesAreStoredForTheSearchToClip() {
        val repository = SearchSettingsRepositoryImpl(prefs)
        val viewModel = SearchSettingsTerritoriesViewModel(
            repository, CountriesProvider(RuntimeEnvironment.getApplication()), analytics
        )
        // Trace: GB on gives {GB}, FR on gives {GB, FR}, FR off leaves {GB}; only that final set
        // may end up stored.
        viewModel.onCountryCheckChanged("GB", true)
        viewModel.onCountryCheckChanged("FR", true)
        viewModel.onCountryCheckChanged("FR", false)

        // The search screen clips its suggestions to the countries this flow gives.
        assertEquals(listOf("GB"), runBlocking { repository.clippedCountries.first() }.map { it.twoLetterCode })
        // The view model's own list must agree: the GB row is checked, and single() also fails if
        // GB appeared more than once.
        assertTrue(viewModel.state.value.countries.single { it.countryCode == "GB" }.isChecked)

        // Reset must clear every chosen territory, leaving the repository's flow with an empty
        // list.
        viewModel.onResetClicked()
        assertTrue(runBlocking { repository.clippedCountries.first() }.isEmpty())
    }
}
