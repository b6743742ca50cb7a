package com.elnevia.feature.ads.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.remote.AdsRemoteConfigParser
import com.elnevia.preferences.AppPrefsManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardOpenOption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlin.text.Charsets

/**
 * QA control surface for the ads feature.
 *
 * Each broadcast carries a required `cmd` extra plus, depending on the
 * command, `value`, `json`, `sha256` or `file` extras. The outcome is
 * reported as one `Ads`-tagged info line:
 *
 * ```
 * qactl| <outcome>
 * ```
 *
 * Commands that change persisted settings flush pending preference writes
 * after a successful result.
 */
class AdsQaControlReceiver : BroadcastReceiver() {

    /**
     * Hilt entry point; the receiver itself is not injected.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun adsDebugConfigRepository(): AdsDebugConfigRepository
        fun qaControlComponent(): AdsQaControlComponent
        fun appPrefsManager(): AppPrefsManager
        fun endpointResolver(): EndpointResolver
    }

    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast alive past onReceive. The finally block always calls finish,
        // even if reply throws, so the pending result is never leaked.
        val pending = goAsync()
        // Only the application context is captured, because the receiver's own context is not
        // meant to outlive onReceive.
        val app = context.applicationContext
        scope.launch {
            try {
                val value = bounded {
                    handle(
                        deps = EntryPointAccessors.fromApplication(app, Dependencies::class.java),
                        extra = { intent.getStringExtra(it) },
                        qaDirectory = {
                            // App-specific external storage; null when unavailable.
                            app.getExternalFilesDir(null)?.let { File(it, "ads-qa") }
                        },
                        appVersion = { appVersion(app) },
                    )
                }
                reply(value)
            } finally {
                pending.finish()
            }
        }
    }

    /** Runs [work] interruptibly on [dispatcher]. Exceptions become `error <ExceptionName>` and
     * exceeding [timeoutMs] becomes `error timeout`. A [work] that never returns keeps occupying
     * its thread even after the timeout outcome is returned. */
    internal suspend fun bounded(
        timeoutMs: Long = REPLY_TIMEOUT_MS,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        work: () -> String,
    ): String = withTimeoutOrNull(timeoutMs) {
        runInterruptible(dispatcher) {
            try {
                work()
            } catch (e: InterruptedException) {
                // Interruption is rethrown so runInterruptible can turn a timeout into
                // cancellation instead of an `error InterruptedException` reply.
                throw e
            } catch (e: Exception) {
                "error ${e::class.java.simpleName}"
            }
        }
    } ?: "error timeout"

    /**
     * Executes one command and returns its reply line.
     */
    @VisibleForTesting
    internal fun handle(
        deps: Dependencies,
        extra: (String) -> String?,
        qaDirectory: () -> File?,
        appVersion: () -> String?,
    ): String {
        // A missing `cmd` becomes an empty string, which ends up as `error unknown_cmd` once the
        // gates pass.
        val cmd = extra("cmd").orEmpty()
        val value = extra("value")
        // Capability check precedes every command.
        if (!deps.endpointResolver().isTestCapableBuild) {
            // Keep the QA capture component in sync even when dormant.
            deps.qaControlComponent().syncNow()
            // This returns before the repository is touched, so a non-test-capable build never
            // loads remote config here.
            return "error not_test_capable"
        }
        val repository = deps.adsDebugConfigRepository()
        // Populate the repository before gating on it.
        repository.ensureRemoteLoaded()
        // `pin clear` stays available as a break-glass even while QA control is disabled.
        val breakGlassAvailable = cmd == "pin" && value == "clear"
        // With QA control disabled, only `pin clear` gets through. Every other command, including
        // `pin check`, is refused.
        if (!repository.qaControlEnabled && !breakGlassAvailable) {
            return "error disabled_by_config"
        }
        val result = when (cmd) {
            "pin" -> pin(repository, qaDirectory(), value, extra("sha256"))
            "dump" -> dump(qaDirectory(), repository, appVersion(), extra("file"))
            "config" -> applyConfig(repository, extra("json"))
            "testdevice" -> when (val flag = value.asFlag()) {
                null -> "error unknown_value"
                else -> {
                    repository.setTestDeviceEnabled(flag)
                    "testdevice $flag restart_required"
                }
            }
            "override" -> toggleOverride(repository, value.asFlag())
            "adunits" -> when (value) {
                "live" -> { repository.setUseLiveAds(true); "adunits live" }
                "test" -> { repository.setUseLiveAds(false); "adunits test" }
                else -> "error unknown_value"
            }
            "capture" -> capture(repository, value)
            else -> "error unknown_cmd"
        }
        // Every failure reply starts with "error", so a failed write command never flushes
        // preferences.
        if (cmd in WRITE_COMMANDS && !result.startsWith("error")) {
            deps.appPrefsManager().flushPendingWrites()
        }
        return result
    }

    /** Parses and saves a debug config supplied as inline JSON. */
    private fun applyConfig(repository: AdsDebugConfigRepository, json: String?): String {
        if (json == null) return "error missing_json"
        // Bound the payload size before parsing.
        if (json.toByteArray(Charsets.UTF_8).size > MAX_JSON) return "error json_too_large"
        val parsed = runCatching { this.json.decodeFromString<AdsDebugConfig>(json) }
        // A decode failure, including an unknown key (ignoreUnknownKeys is false), becomes `error
        // bad_json` and nothing is saved.
        parsed.exceptionOrNull()?.let { return "error bad_json" }
        val config = parsed.getOrThrow()
        // A null or blank URL skips validation. Only a non-blank value has to resolve.
        if (!config.prebidQaServerUrl.isNullOrBlank() &&
            EndpointResolver.qaServerUrl(config.prebidQaServerUrl) == null
        ) {
            return "error bad_qa_server_url"
        }
        repository.save(config)
        // The clamp applies only to the reply text. A stored holdMaxSeconds of 120 is reported as
        // 60, while the saved config keeps what was parsed.
        return "config saved override=${config.overrideEnabled} refresh=${config.refreshMode.wireName} hold=${if (config.holdAcrossPause) "on" else "off"}/${config.holdMaxSeconds.coerceIn(5, 60)}"
    }

    /**
     * Persists only the override flag of the stored debug config.
     */
    private fun toggleOverride(repository: AdsDebugConfigRepository, enabled: Boolean?): String {
        // Parse can fail (null `value` extra is the real broadcast case) — a
        // malformed command must error, never silently disable the override.
        if (enabled == null) return "error unknown_value"
        // Loading before copying keeps every other stored field unchanged.
        repository.save(repository.load().copy(overrideEnabled = enabled))
        return "override $enabled"
    }

    /**
     * Controls the QA capture session.
     */
    private fun capture(repository: AdsDebugConfigRepository, value: String?): String = when (value) {
        "ensure" -> "capture armed_late=${repository.ensureQaCapture()}"
        "start" -> "capture started".also { AdsQaSession.start() }
        "clear" -> "capture cleared".also { AdsQaSession.clear() }
        "stop" -> "capture stopped".also { AdsQaSession.stop() }
        else -> "error unknown_value"
    }

    /**
     * Unknown keys are rejected rather than dropped, so a misspelt field fails instead of being
     * silently ignored.
     */
    private val json = Json { ignoreUnknownKeys = false }

    private companion object {
        /**
         * The pattern allows no dot or slash, which keeps the dump inside the QA directory. Names
         * are 1 to 64 characters.
         */
        val FILE_NAME = Regex("[A-Za-z0-9_-]{1,64}")

        const val REPLY_PREFIX = "qactl| "

        /** Bound on escaped reply values, in code points. */
        const val MAX_VALUE_CODE_POINTS = 160

        // Deadline for producing a reply.
        const val REPLY_TIMEOUT_MS = 8_000L

        /** Maximum inline `json` payload size in UTF-8 bytes. */
        const val MAX_JSON = 16_000
        /**
         * This scope is shared by every receiver instance. SupervisorJob stops one failed delivery
         * from cancelling the others, and the handler only logs it.
         */
        val scope: CoroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                Log.w("Ads", "ads QA control delivery failed", throwable)
            },
        )
        // Commands whose successful result flushes pending preference writes.
        val WRITE_COMMANDS = setOf("config", "override", "adunits", "testdevice")
    }

    // region dump

    /**
     * Writes the QA snapshot to `<file>.txt` under [qaDirectory] and reports its path.
     */
    private fun dump(qaDirectory: File?, repository: AdsDebugConfigRepository, appVersion: String?, file: String?): String {
        // The name is validated before any snapshot work is done.
        if (file == null || !FILE_NAME.matches(file)) return "error bad_file"
        val gate = repository.prebidGate()
        val body = buildString {
            // Gate check `value` fields are escaped at this emitter.
            append("ads_qa_dump_v1\n")
            append("gate would_run=${gate.wouldRun}").append('\n')
            for (check in gate.checks) {
                append(
                    "gate_check kind=${check.kind.name} ok=${check.ok ?: "none"} " +
                        "value=${check.value.escaped()}",
                )
                append('\n')
            }
            append('\n')
            append(repository.qaSnapshot(appVersion = appVersion, appliedTestDevice = null))
        }
        // Persist the complete snapshot before reporting a path.
        val directory = qaDirectory ?: return "error no_external_storage"
        directory.mkdirs()
        // Below API 26 this check always returns false, so symbolic links are not detected there.
        if (directory.isSymbolicLink()) return "error bad_directory"
        val target = File(directory, "$file.txt")
        // Unlink first: the write below only ever creates a new file.
        target.delete()
        if (!writeFresh(target, body)) return "error dump_not_created"
        return "dump path=${target.absolutePath} " +
            "bytes=${body.toByteArray(Charsets.UTF_8).size} " +
            "would_run=${gate.wouldRun} source=${repository.getConfigSource()}"
    }

    private fun appVersion(context: Context): String? {
        return runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    }

    /** Truncates to [MAX_VALUE_CODE_POINTS] code points, then percent-encodes every UTF-8 byte
     * except printable ASCII other than `%` and `=`. */
    private fun String.escaped(): String {
        // Truncation counts code points, so a surrogate pair is never split. A 200-code-point
        // value keeps its first 160.
        val bounded = substring(0, offsetByCodePoints(0, minOf(MAX_VALUE_CODE_POINTS, codePointCount(0, length))))
        val builder = StringBuilder()
        for (byte in bounded.toByteArray(Charsets.UTF_8)) {
            val b = byte.toInt() and 0xFF
            // `%` and `=` are encoded so a `key=value` field stays unambiguous. For example, `a=b`
            // becomes `a%3Db` and `é` becomes `%C3%A9`. `%%` in the format string yields a literal
            // percent sign.
            if (b in 0x20..0x7E && b != '%'.code && b != '='.code) builder.append(b.toChar()) else builder.append("%%%02X".format(b))
        }
        return builder.toString()
    }

    /**
     * Symbolic links are only detected on API 26 and later.
     */
    private fun File.isSymbolicLink(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Files.isSymbolicLink(toPath())

    /**
     * Writes [body] into a file that must not exist yet; returns false if it
     * already exists or the write fails.
     */
    private fun writeFresh(file: File, body: String): Boolean = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // CREATE_NEW fails if anything already exists at the path, and runCatching then maps
            // that failure to false.
            Files.newOutputStream(file.toPath(), StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)
                .use { it.write(body.toByteArray(Charsets.UTF_8)) }
        } else {
            // The return is non-local because runCatching is inline, so it leaves writeFresh
            // directly.
            if (!file.createNewFile()) {
                return false
            }
            file.writeText(body)
        }
        true
    }.getOrDefault(false)

    // endregion

    /**
     * Pinned config lifecycle: clear the pin, or check and authorize a pinned config file.
     */
    private fun pin(repository: AdsDebugConfigRepository, qaDirectory: File?, value: String?, sha256: String?): String {
        // Target is null without external storage. `clear` then skips the delete but still clears
        // the hash.
        val target = qaDirectory?.let { File(it, "pinned-config.json") }
        return when (value) {
            // Allowed even while QA control is disabled (see [handle]).
            "clear" -> {
                // Delete the pinned file before clearing its hash.
                if (target != null && target.exists() && !target.delete()) {
                    return "error pin_not_deleted"
                }
                repository.setPinnedConfigSha256(null)
                "pin cleared restart_required"
            }
            "check" -> {
                val target = target ?: return "error no_external_storage"
                val expected = sha256 ?: return "error missing_sha256"
                // The expected hash is lowercased, so uppercase hex input matches the computed
                // digest.
                val expectedLower = expected.lowercase()
                if (!PinnedAdsConfigFetcher.SHA256.matches(expectedLower)) {
                    return "error bad_sha256"
                }
                if (!target.isFile) return "error pin_missing"
                // SIZE GATE BEFORE READ — the QA surface must not OOM.
                val bytes = PinnedAdsConfigFetcher.readBounded(target) ?: return "error pin_too_large"
                val actual = PinnedAdsConfigFetcher.sha256(bytes)
                if (actual != expectedLower) return "error sha256_mismatch"
                // Parsing happens only after the hash matches, so an unverified file is never
                // parsed.
                val config = AdsRemoteConfigParser.parse(String(bytes, Charsets.UTF_8))
                    ?: return "error pin_invalid"
                // A failed authorization write must deny rather than report enablement.
                if (!repository.setPinnedConfigSha256(actual)) {
                    return "error pin_not_saved"
                }
                "pin sha256=$actual bytes=${bytes.size} config_version=${config.configVersion.orEmpty().escaped()} contract_active=${config.selectedContractActive} restart_required"
            }
            else -> "error unknown_value"
        }
    }

    /** Closed wire set; null on anything unexpected (malformed commands
     * must error, never decide). */
    private fun String?.asFlag(): Boolean? = when (this) {
        "on", "true" -> true
        "off", "false" -> false
        else -> null
    }

    /**
     * Every outcome goes out as one info line with the `qactl| ` prefix.
     */
    private fun reply(text: String) {
        Log.i("Ads", REPLY_PREFIX + text)
    }
}
