package com.elnevia.feature.aichat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import com.elnevia.android.W3WApplication
import androidx.lifecycle.ViewModelProvider
import com.elnevia.android.allScreenNodes
import com.elnevia.android.screenNodes
import com.elnevia.feature.aichat.ui.AiChatAction
import com.elnevia.feature.aichat.ui.AiChatActivity
import com.elnevia.feature.aichat.ui.AiChatViewModel
import com.elnevia.feature.aichat.utils.MimeTypeConstants
import com.elnevia.core.designsystem.utils.asString
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.stubs.keystore.AndroidKeyStoreProvider
import com.elnevia.stubserver.StubServer
import com.elnevia.stubserver.pointAt
import com.elnevia.usermanagement.signInNewUser
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Under the real app: the AI chat screen opened with the intents MainActivity builds, its view model
 * from the app's Hilt graph, against the stand-in AI server that the AI endpoint settings point at; the
 * user reads, taps and types on the screen itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class AiChatScreen {

    companion object {
        val server: StubServer by lazy {
            StubServer.trustInThisJvm()
            StubServer.start()
        }

        /** The Android keystore that the encrypted preferences use is a device part: its stand-in is there before the app starts. */
        @BeforeClass
        @JvmStatic
        fun installKeystore() = AndroidKeyStoreProvider.install()

        const val DOCUMENTS = "com.example.documents"
    }

    protected lateinit var app: W3WApplication
    protected lateinit var activity: AiChatActivity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as W3WApplication
        AppPrefsManager.getInstance(app).apply {
            pointAt(server)
            w3wAiTextChatEndpoint = server.aiBaseUrl()
            w3wAiVoiceChatEndpoint = server.aiVoiceBaseUrl()
        }
        app.signInNewUser()
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        FirebaseApp.getApps(app).forEach { it.delete() }
    }

    protected fun open(intent: Intent) {
        activity = Robolectric.buildActivity(AiChatActivity::class.java, intent).setup().get()
        settle()
    }

    protected fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }

    private fun nodes() = screenNodes()

    protected fun texts() = nodes().map { it.first }

    /** Taps the clickable node that holds [label]. */
    protected fun tap(label: String) {
        val node = nodes().firstOrNull { it.first == label }?.second ?: throw AssertionError("no \"$label\" on ${texts()}")
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [text] into the message field and taps send. */
    protected fun send(text: String) {
        val field = allScreenNodes().first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
        tap(app.getString(R.string.user_input_send_message))
    }

    /** Waits, in real time, for a text on screen that [matches]; [seen] gets every text shown meanwhile. */
    protected fun awaitText(seen: MutableSet<String> = mutableSetOf(), matches: (String) -> Boolean): String {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val shown = texts()
            seen += shown
            shown.firstOrNull(matches)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out; the screen shows ${texts()}")
    }
}

class AiChatQuestionTest : AiChatScreen() {
    @Test
    fun aQuestionWithTwoAddressesStreamsItsReplyWithItsFollowUpActions() {
        open(Intent(app, AiChatActivity::class.java))

        send("Which is nearer, ///filled.count.soap or ///index.home.raft?")
        val seen = mutableSetOf<String>()
        val reply = "I found 2 three word addresses: filled.count.soap, index.home.raft. Open them on the map to see the square."
        awaitText(seen) { it == reply }

        assertTrue(texts().contains("Which is nearer, ///filled.count.soap or ///index.home.raft?"))
        // The reply grew on screen as its chunks arrived.
        assertTrue(seen.toString(), seen.any { it.startsWith("I found 2") && it.length < reply.length })
        // A link to copy for each address.
        awaitText { texts().count { it == app.getString(R.string.ai_chat_copy_link) } >= 2 }
    }
}

class AiChatSuggestionTest : AiChatScreen() {
    @Test
    fun aSuggestionIsSentAndAnswered() {
        open(Intent(app, AiChatActivity::class.java))

        tap(app.getString(R.string.ai_text_planRoute_promptButton))

        awaitText { it == "You asked \"Plan a route between three-word addresses\" (6 words), with no three word address in it." }
        assertTrue(texts().contains(app.getString(R.string.ai_text_planRoute_prompt)))
    }
}

class AiChatAttachedPdfTest : AiChatScreen() {
    @Test
    fun anAttachedPdfShowsAsAChipAndIsSentWithTheQuestion() {
        Robolectric.setupContentProvider(AiChatTest.PickedDocuments::class.java, DOCUMENTS)
        // The home screen's "import a PDF" entry (MainActivity.onAiImportClicked) opens the chat on the file picker.
        open(AiChatActivity.createIntent(app, AiChatActivity.Companion.LaunchConfig.FilePicker(MimeTypeConstants.PDF_TYPES)))

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertTrue(picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.contains("application/pdf"))
        val file = File(app.cacheDir, "route.pdf").apply { writeBytes(ByteArray(1234) { 7 }) }
        val picked = Uri.parse("content://$DOCUMENTS${file.path}?type=application/pdf")
        shadowOf(app.contentResolver).registerInputStream(picked, file.inputStream())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))

        awaitText { it == "route.pdf" }
        send("What is in it?")

        // The file goes up as the app's copy of it ("attached_<n>_route.pdf").
        awaitText { Regex("You attached attached_\\d+_route\\.pdf \\(application/pdf, 1234 bytes\\)\\.").matches(it) }
    }
}

class AiChatVoiceTest : AiChatScreen() {
    @Test
    fun voiceChatAsksForTheMicrophoneAndAnswersWhatItHeard() {
        // The home screen's voice entry (MainActivity.onAiVoiceClicked) opens the chat in voice mode.
        open(AiChatActivity.createIntent(app, AiChatActivity.Companion.LaunchConfig.VoiceChat))

        val ask = shadowOf(activity).lastRequestedPermission
            ?: throw AssertionError("no permission asked; ${ViewModelProvider(activity)[AiChatViewModel::class.java].aiChatState.value.voice}")
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), ask.requestedPermissions.toList())

        // Granted, voice chat streams the microphone (silence, in real time) to the server, which answers what it
        // heard. The listening animation never ends, which Robolectric's paused clock cannot idle through, so the
        // screen's content goes and its view model, from the app's graph, is followed instead.
        val model = ViewModelProvider(activity)[AiChatViewModel::class.java]
        val collector = CoroutineScope(Dispatchers.Main).launch { model.aiChatState.collect {} }
        activity.setContentView(View(activity))
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes * 1000L / 96_000)
                audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
                return sizeInBytes
            }
        })
        model.onAction(AiChatAction.OnRecordPermissionResult(true))
        val deadline = System.currentTimeMillis() + 20_000
        while (model.aiChatState.value.messages.size < 2 && System.currentTimeMillis() < deadline) settle()
        val (reply, transcript) = model.aiChatState.value.messages.takeLast(2).also { assertEquals(model.aiChatState.value.voice.toString(), 2, it.size) }
        assertEquals("I heard ${transcript.text.asString(app)}, but no three word address in it.", reply.text.asString(app))
        collector.cancel()
    }
}
