package com.elnevia.feature.ocr.impl

import android.app.Application
import android.os.Looper
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.datasource.W3WMLKitImageDataSourceFactoryImpl
import com.elnevia.core.data.repository.ElneViaRepositoryImpl
import com.elnevia.core.data.repository.FeatureFlagRepository
import com.elnevia.core.data.repository.HybridOcrImageRepository
import com.elnevia.core.data.repository.SubscriptionRepositoryImpl
import com.elnevia.core.data.util.ConnectionLinkHostProvider
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.core.types.image.W3WImage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.datasource.text.W3WSDKTextDataSource
import com.elnevia.domain.usecase.CheckSavedLocationExceedLimitUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.ocr.impl.qr.QrCodeImageScanner
import com.elnevia.java.ocr.datasource.W3WTesseractImageDataSource
import com.elnevia.java.ocr.wrapper.ShadowOCREngineImp
import com.elnevia.ocr.components.ui.OcrScannerState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.realmmodule.W3wRealmConfiguration
import com.elnevia.realmmodule.dagger.RealmModule
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.elnevia.sdkwrapper.model.W3wSDKModel
import com.elnevia.sdkwrapper.utils.SdkModuleCrashlyticsLogger
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import com.google.mlkit.vision.text.TextImages
import io.realm.Realm
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The scan screen's view model over the OCR image repository as the app joins it (ML Kit text
 * recognition first, Tesseract behind it), taking a photo of an image that holds a three-word
 * address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    sdk = [35],
    application = Application::class,
    shadows = [ShadowOCREngineImp::class],
    instrumentedPackages = ["com.elnevia.java.ocr.wrapper"],
)
class OcrScanTest {

    private inline fun <reified T> nothingDoing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Test
    fun photoOfAnImageHoldingAnAddressFindsIt() {
        val app = RuntimeEnvironment.getApplication()
        AndroidKeyStoreProvider.install()
        W3wSDKModel.init(app, object : DefaultsProvider {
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
        // the language chosen at start-up, as LanguageSelectedCallbackImpl sets it
        W3wSDKModel.currentDialect = W3wSDKModel.currentConfig?.dialects?.find { it.dialectId == "en-GB" }
        File(W3wSDKModel.tesseractDir).mkdirs()
        Realm.init(app)
        Realm.setDefaultConfiguration(W3wRealmConfiguration.getConfiguration())
        val prefs = AppPrefsManager.getInstance(app)
        val realm = RealmModule()
        val locations = realm.provideRealmService(realm.provideRealmRepository(), realm.provideLocationsListsRealmRepository())
        val textDataSource = W3WSDKTextDataSource.create(app)
        val viewModel = OcrViewModel(
            nothingDoing<AnalyticsEvents>(),
            prefs,
            locations,
            W3wSdk.getInstance(),
            nothingDoing<FeatureFlagRepository>(),
            HybridOcrImageRepository(
                W3WMLKitImageDataSourceFactoryImpl(app),
                W3WTesseractImageDataSource.create(W3wSDKModel.tesseractDir),
                Dispatchers.Unconfined,
            ),
            QrCodeImageScanner(),
            ElneViaRepositoryImpl(textDataSource, Dispatchers.Unconfined),
            ObserveUserTierUseCase(SubscriptionRepositoryImpl(nothingDoing<ProAccountNetworkDataSource>(), nothingDoing<BillingDataSource>(), prefs)),
            CheckSavedLocationExceedLimitUseCase(locations, prefs),
            ConnectionLinkHostProvider(prefs),
            TimberLogger(),
        )
        val words = W3wSdk.getInstance().reverseGeocode(51.520847, -0.195521, "en")!!

        viewModel.onAction(OcrAction.InitializeScanner(W3WAutosuggestOptions.Builder().build()))
        shadowOf(Looper.getMainLooper()).idle()
        // Not Pro: photo scanning only, so a frame is read once the shutter is pressed.
        assertEquals(OcrScannerState.ScanningType.Photo, viewModel.ocrScannerState.value.scanningType)
        viewModel.onAction(OcrAction.ShutterClicked)
        val done = viewModel.onFrameCaptured(W3WImage(TextImages.bitmapOf("Meet me at ///$words at noon")), isImport = false)
        repeat(300) {
            if (!done.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        val state = viewModel.ocrScannerState.value
        assertEquals(OcrScannerState.State.Found, state.state)
        assertEquals(listOf(words), state.foundItems.map { it.w3wAddress.words })
    }
}
