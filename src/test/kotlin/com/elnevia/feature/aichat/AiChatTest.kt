/*
 * Drives the AI chat view model through its actions against a local server, with a fake document
 * provider, a fake microphone and an online network set up first. setUp builds the view model by
 * hand. Prefs point both chat endpoints at the server, one OkHttp client and one coroutine scope
 * are shared by the text and voice services, and the voice repository is shared with its connect
 * use case. Each test sends actions, then polls the view model's state flow until a condition
 * holds. tearDown cancels the collector, clears the view model and removes the fake microphone.
 */
package com.elnevia.feature.aichat

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import com.elnevia.analytics.main.AnalyticsEventsImpl
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.textchat.data.repository.TextChatRepository
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.core.data.datasource.LocationDataSourceImpl
import com.elnevia.core.data.repository.LocationRepositoryImpl
import com.elnevia.core.data.repository.SelectedAddressRepositoryImpl
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WRFC5646Language
import com.elnevia.core.logging.impl.TimberLogger
import com.elnevia.corecomponent.usermanager.UserManagerImpl
import com.elnevia.feature.aichat.di.AiChatFeatureModule
import com.elnevia.feature.aichat.domain.AudioFocusManager
import com.elnevia.feature.aichat.domain.ConnectAiChatUseCase
import com.elnevia.feature.aichat.domain.HandleFileAttachmentUseCase
import com.elnevia.feature.aichat.domain.ObserveSelectedSquareUseCase
import com.elnevia.feature.aichat.domain.SendAiTextMessageUseCase
import com.elnevia.feature.aichat.domain.SuggestionActionHandler
import com.elnevia.feature.aichat.network.interceptor.ProKeyInterceptor
import com.elnevia.feature.aichat.service.AiTextChatService
import com.elnevia.feature.aichat.service.AiVoiceChatService
import com.elnevia.feature.aichat.ui.AiChatAction
import com.elnevia.feature.aichat.ui.AiChatState
import com.elnevia.feature.aichat.ui.AiChatViewModel
import com.elnevia.feature.aichat.ui.InputMode
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.networkmodule.model.User
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.toList
import org.junit.After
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
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.lifecycle.ViewModelStore

/**
 * The AI chat screen's view model, wired as AiChatActivity gets it (AiChatFeatureModule, the
 * services and use cases), against the stand-in AI server it reaches through the AI endpoint
 * preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AiChatTest {

    companion object {
        /**
         * Started once per JVM on first access and shared by every test in the class, so a test
         * that changes server state must restore it. Trust is set up before the server starts.
         */
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }
        private const val DOCUMENTS = "com.example.documents"
    }

    /** The system's document provider the file picker hands a picked file's Uri from. */
    class PickedDocuments : ContentProvider() {
        override fun onCreate() = true
        /**
         * The Uri's path is taken as a file-system path; pick() builds its Uris from the cache
         * file's own path, so this maps back to that file.
         */
        private fun file(uri: Uri) = File(uri.path!!)
        /**
         * Returns one row with the file's name and byte length, which is what a picker's consumer
         * reads for display name and size.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }
        /**
         * The MIME type comes from the Uri's "type" query parameter, so each pick() chooses the
         * type the attachment code sees.
         */
        override fun getType(uri: Uri) = uri.getQueryParameter("type")
        /**
         * The provider is read-only: inserts return null, and deletes and updates report zero
         * rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private lateinit var app: Application
    private lateinit var viewModel: AiChatViewModel
    /**
     * Filled by the main-thread collector started in setUp.
     */
    private val states = mutableListOf<AiChatState>()
    private lateinit var collector: Job

    @Before
    fun setUp() {
        // Installed before AppPrefsManager is created, because the preferences rely on the
        // keystore.
        AndroidKeyStoreProvider.install()
        app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PickedDocuments::class.java, DOCUMENTS)
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the active network, so a tracker that checks that
        // network's INTERNET capability sees the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val prefs = AppPrefsManager(app)
        val users = UserManagerImpl(prefs)
        // The token embeds System.nanoTime(), so each run saves a distinct token for this user.
        users.saveUser(Gson().fromJson("""{"auth_token":"ai-${System.nanoTime()}","user_id":7,"email":"ai@example.com"}""", User::class.java))
        // Both endpoints are stored before the repositories below are built from prefs.
        prefs.w3wAiTextChatEndpoint = server.aiBaseUrl()
        prefs.w3wAiVoiceChatEndpoint = server.aiVoiceBaseUrl()

        val okHttp = AiChatFeatureModule.providesOkHttpClient(ProKeyInterceptor(users, prefs))
        val json = AiChatFeatureModule.providesNetworkJson()
        // This one scope runs both services and the view model; clearing the view model in
        // tearDown ends it.
        val scope = AiChatFeatureModule.providesAiChatCoroutineScope()
        val analytics = AnalyticsEventsImpl()
        val locations = LocationRepositoryImpl(LocationDataSourceImpl(app))
        val selectedAddress = SelectedAddressRepositoryImpl()
        // The same voice repository goes to AiVoiceChatService and ConnectAiChatUseCase, so
        // connecting and observing use one connection.
        val voiceChat = AiChatFeatureModule.providesVoiceChatRepository(okHttp, prefs, json, Dispatchers.IO)
        viewModel = AiChatViewModel(
            AiTextChatService(
                SendAiTextMessageUseCase(
                    AiChatFeatureModule.providesTextChatRepository(okHttp, prefs, json), locations, selectedAddress
                ),
                analytics, scope, TimberLogger()
            ),
            AiVoiceChatService(
                voiceChat, ConnectAiChatUseCase(voiceChat, locations),
                ObserveSelectedSquareUseCase(selectedAddress), analytics, scope
            ),
            SuggestionActionHandler(app),
            analytics,
            HandleFileAttachmentUseCase(
                AiChatFeatureModule.providesFileTypeValidator(), AiChatFeatureModule.providesFileSizeValidator()
            ),
            NetworkStatusTracker(app),
            AudioFocusManager(app),
            scope,
        )
        // The microphone: silence, delivered in real time as a device's is (16-bit mono, 48 kHz).
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // 16-bit mono at 48 kHz is 96,000 bytes per second, so each read sleeps for its
                // share of that; for example, a 1,920-byte read sleeps 20 ms.
                Thread.sleep(sizeInBytes * 1000L / 96_000)
                audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
                return sizeInBytes
            }
        })
        // The screen collects the state while it is shown.
        collector = CoroutineScope(Dispatchers.Main).launch { viewModel.aiChatState.collect { states += it } }
    }

    @After
    fun tearDown() {
        // The collector is cancelled before the view model is cleared, so it stops before the chat
        // scope ends.
        collector.cancel()
        // The screen goes away: its view model is cleared, which ends the chat scope.
        ViewModelStore().apply { put("aiChat", viewModel) }.clear()
        // The audio source is set statically on ShadowAudioRecord, so clearing it keeps this
        // silent microphone out of later tests.
        ShadowAudioRecord.clearSource()
    }

    /**
     * Polls for up to 15 s. Each pass idles the main looper so Main-dispatched work runs, checks
     * the current state, and sleeps 20 ms. It returns the first state that passes and otherwise
     * fails with the last state seen.
     */
    private fun awaitState(what: String, condition: (AiChatState) -> Boolean): AiChatState {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.aiChatState.value
            if (condition(state)) return state
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; last state ${viewModel.aiChatState.value}")
    }

    private fun pick(name: String, type: String, content: ByteArray): Uri {
        // Writes the content into the app's cache directory, so the provider can report its real
        // name and length.
        val file = File(app.cacheDir, name).apply { writeBytes(content) }
        return Uri.parse("content://$DOCUMENTS${file.path}?type=$type").also {
            // The resolver returns this stream when the attachment code opens the Uri.
            shadowOf(app.contentResolver).registerInputStream(it, file.inputStream())
        }
    }

    /**
     * Assumes the message text is a DynamicString and throws ClassCastException for any other
     * UiText.
     */
    private fun text(message: com.elnevia.feature.aichat.model.ChatMessage) =
        (message.text as UiText.DynamicString).value

    @Test
    fun fileOfAnUnsupportedTypeIsNotAttached() {
        // A small PNG is attached first and awaited, so there is an accepted file for the rejected
        // one to be compared against.
        viewModel.onAction(AiChatAction.HandleFileAttachment(pick("square.png", "image/png", ByteArray(10)), app.contentResolver))
        awaitState("the photo") { it.input.attachedFiles.isNotEmpty() }

        // An attached file replaces the one before, so an accepted archive would show here.
        viewModel.onAction(AiChatAction.HandleFileAttachment(pick("notes.zip", "application/zip", ByteArray(10)), app.contentResolver))
        // A rejection changes nothing there is to wait for, so the test idles for a fixed second
        // instead.
        val deadline = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val state = viewModel.aiChatState.value
        // Only the earlier photo remains. With no size banner shown, the 10-byte archive was
        // refused for its type, not its size.
        assertEquals(listOf("square.png"), state.input.attachedFiles.map { it.name })
        assertFalse(state.ui.showFileSizeExceededBanner)
    }

    @Test
    fun voiceChatConnectsShowsTheTranscriptAndReplyAndDisconnects() {
        // Granting the record permission starts the voice connection.
        viewModel.onAction(AiChatAction.OnRecordPermissionResult(true))
        awaitState("the voice connection") { it.voice.connectionState == VoiceChatConnection.Connected }

        // The microphone's frames reach the server, which answers what it heard.
        val state = awaitState("the voice reply") { s -> s.messages.size >= 2 }
        // Newest first: the first turn is the last pair.
        val (reply, transcript) = state.messages.takeLast(2)
        assertTrue(transcript.isUserMessage)
        // Accepts a transcript such as "2.4 seconds of audio (silence)"; the message is the
        // transcript itself, so a failure shows it.
        assertTrue(text(transcript), Regex("\\d+\\.\\d seconds of audio \\(silence\\)").matches(text(transcript)))
        assertEquals("I heard ${text(transcript)}, but no three word address in it.", text(reply))

        viewModel.onAction(AiChatAction.ToggleInputMode)
        // Switching to text mode must also disconnect the voice chat, and the voice turn must stay
        // in the message list.
        val text = awaitState("text mode") { it.inputMode == InputMode.TEXT && it.voice.connectionState == VoiceChatConnection.Disconnected }
        assertTrue(text.messages.contains(reply))
    }

    @Test
    fun aMessageCarriesTheSquareSelectedOnTheMap() = runBlocking {
        val selected = SelectedAddressRepositoryImpl()
        selected.select(
            W3WAddress("index.home.raft", W3WCoordinates(51.521251, -0.203586), null, W3WRFC5646Language.EN_GB, W3WCountry("GB"), "London")
        )
        var sent: SelectedSquare? = null
        // The fake repository records the square when textCompletionsWithStream is called, not
        // when the flow is collected, and returns an empty flow.
        val chat = object : TextChatRepository {
            override fun textCompletionsWithStream(
                userInput: String, attachedFiles: List<AttachedFile>, uiLanguage: String?, lat: Double?, lng: Double?, selectedSquare: SelectedSquare?
            ): Flow<TextChatStreamingResponse> = emptyFlow<TextChatStreamingResponse>().also { sent = selectedSquare }
            override fun clearConversationHistory() {}
        }

        // Invokes the use case with its own SelectedAddressRepositoryImpl holding the selection;
        // toList() collects the empty reply.
        SendAiTextMessageUseCase(chat, LocationRepositoryImpl(LocationDataSourceImpl(app)), selected)("What is here?", emptyList()).toList()

        assertEquals("index.home.raft", sent?.threeWordAddress)
    }

    @Test
    fun spentQuotaShowsTheQuotaStateAndAnErrorReply() {
        // The server is shared across tests, so the finally block puts the quota back to 20
        // whatever the outcome.
        server.setAiQuota(0)
        try {
            viewModel.onAction(AiChatAction.SendMessage("Plan a route to ///index.home.raft"))
            val state = awaitState("the quota error") { !it.system.hasQuota }

            assertFalse(state.enabledUserInput)
            // Messages are newest first, so index 0 is the reply to the message just sent.
            assertTrue(state.messages[0].isError)
        } finally {
            server.setAiQuota(20)
        }
    }
}
