package com.elnevia.feature.ads.debug

import android.content.Context
import com.elnevia.feature.ads.remote.AdsConfigFetcher
import com.elnevia.feature.ads.remote.AdsRemoteConfigParser
import com.elnevia.feature.ads.remote.FetchedConfig
import java.io.File
import java.security.MessageDigest
import timber.log.Timber

/**
 * QA builds only: serves the pinned config file (ads-qa/pinned-config.json) in place of the
 * remote document while its sha256 matches the authorised pin and the served config keeps QA
 * control on. Any other case clears the pin and serves [delegate]'s document.
 */
internal class PinnedAdsConfigFetcher(
    private val delegate: AdsConfigFetcher,
    private val qaBuild: () -> Boolean,
    private val pinnedConfigFile: () -> File?,
    private val pinSha256: () -> String?,
    private val currentServedEnabled: () -> Boolean,
    private val clearPin: () -> Unit,
) : AdsConfigFetcher {

    override suspend fun fetch(): Result<String> = fetchDocument().map { it.raw }

    override suspend fun fetchServed(): Result<String> = delegate.fetch()

    override suspend fun fetchDocument(): Result<FetchedConfig> {
        if (!qaBuild()) return delegate.fetchDocument()
        val pin = pinSha256() ?: return delegate.fetchDocument()
        val served = delegate.fetch()
        val servedEnabled = served.getOrNull()?.let { AdsRemoteConfigParser.parse(it)?.qaControlEnabled }
            ?: currentServedEnabled()
        val bytes = pinnedConfigFile()?.takeIf { it.isFile }?.let(::readBounded)
        if (!servedEnabled || bytes == null || sha256(bytes) != pin) {
            Timber.tag("Ads").w("Pinned ads config not used; pin cleared")
            clearPin()
            return served.map { FetchedConfig(raw = it) }
        }
        return Result.success(
            FetchedConfig(
                raw = String(bytes, Charsets.UTF_8),
                source = PINNED_SOURCE,
                cacheable = false,
                servedQaControlEnabled = servedEnabled,
            ),
        )
    }

    companion object {
        private const val PINNED_SOURCE = "pinned"
        /** The same bound as a served config body. */
        private const val MAX_PIN_BYTES = 256 * 1024

        val SHA256 = Regex("[0-9a-f]{64}")

        fun pinFile(context: Context): File? =
            context.getExternalFilesDir(null)?.let { File(File(it, "ads-qa"), "pinned-config.json") }

        /** The file's bytes, or null when it is larger than a served config may be. */
        fun readBounded(file: File): ByteArray? =
            file.takeIf { it.length() <= MAX_PIN_BYTES }?.readBytes()
                ?.takeIf { it.size <= MAX_PIN_BYTES }

        fun sha256(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
