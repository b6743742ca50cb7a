/*
 * Keeps one CachedAdsConfig as a JSON object in a fixed file under the app's files directory, and
 * every access goes through Api25AtomicFile. write builds the object key by key, and read parses
 * it back with the same keys. Both only log failures with Timber and never throw: a failed read
 * returns null and a failed write is dropped.
 */
package com.elnevia.feature.ads.remote

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import timber.log.Timber

@Singleton
class FileAdsConfigCacheDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
) : AdsConfigCacheDataSource {
    private val json = Json { ignoreUnknownKeys = true }

    override fun read(): CachedAdsConfig? =
        runCatching {
            val file = Api25AtomicFile(cacheFile())
            if (!file.exists()) {
                // Because runCatching is inline, this return exits read() directly, so a missing
                // file yields null without being logged as a failure.
                return null
            }
            val root = json.parseToJsonElement(file.readText()).jsonObject
            // getValue throws when a key is absent, and requireNotNull throws when a value is
            // absent or is not a number or boolean. Both are caught below, so any malformed entry
            // reads as null. Only the version may be missing.
            CachedAdsConfig(
                clientContractId = root.getValue("client_contract_id").jsonPrimitive.content,
                configVersion = root["client_ads_config_version"]?.jsonPrimitive?.contentOrNull,
                fetchedAtEpochMs = requireNotNull(root["fetched_at_epoch_ms"]?.jsonPrimitive?.longOrNull),
                contentSha256 = root.getValue("content_sha256").jsonPrimitive.content,
                tombstone = requireNotNull(root["tombstone"]?.jsonPrimitive?.booleanOrNull),
                raw = root.getValue("raw").jsonPrimitive.content,
            )
        }.onFailure { error ->
            Timber.tag("Ads").w(error, "Failed to read cached ads remote config")
        }.getOrNull()

    override fun write(value: CachedAdsConfig) {
        runCatching {
            val serialized =
                buildJsonObject {
                    put("client_contract_id", value.clientContractId)
                    // The version key is left out when null, and read() treats that key as
                    // optional.
                    value.configVersion?.let { put("client_ads_config_version", it) }
                    put("fetched_at_epoch_ms", value.fetchedAtEpochMs)
                    put("content_sha256", value.contentSha256)
                    put("tombstone", value.tombstone)
                    put("raw", value.raw)
                }.toString()
            val file = Api25AtomicFile(cacheFile())
            file.writeText(serialized)
        }.onFailure { error ->
            Timber.tag("Ads").w(error, "Failed to cache ads remote config")
        }
    }

    private fun cacheFile(): File = File(context.filesDir, "ads_remote_config_android_android_ads_v4.json")
}
