/*
 * Sends native-identity acquire and revoke requests over HTTP to an endpoint built from an
 * allow-listed auction URL, and turns the HTTP status and body into a NativeIdentityOutcome
 * instead of throwing. For an acquire, post registers the in-flight Call under the body's
 * generation string, so cancelAcquire on another thread can mark it publisher-cancelled and abort
 * it. The finally block then unregisters that exact entry.
 */
package com.elnevia.feature.ads.privacy

import java.io.InterruptedIOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpNativeIdentityTransport(
    private val client: OkHttpClient = nativeHttpClient(),
    private val qaAuctionUrl: () -> String? = { null }
) : NativeIdentityTransport {
    // Keyed by generation. A later acquire with the same generation replaces the earlier entry, so
    // cancelAcquire reaches only the newest call.
    private val acquisitions = ConcurrentHashMap<String, Acquisition>()

    private class Acquisition(
        val call: Call,
        val cancelledByPublisher: AtomicBoolean = AtomicBoolean()
    )

    // Exact string match. qaAuctionUrl is evaluated on every check, and a null result matches no
    // URL.
    override fun allows(auctionUrl: String) =
        auctionUrl in allowedAuctionUrls || auctionUrl == qaAuctionUrl()

    override fun post(
        auctionUrl: String,
        operation: String,
        body: JsonObject,
        allowed: () -> Boolean
    ): NativeIdentityResponse {
        val permitted =
            when (operation) {
                "acquire" -> allows(auctionUrl)
                "revoke" -> allowsRevoke(auctionUrl)
                else -> false
            }
        if (!permitted) {
            return NativeIdentityResponse(NativeIdentityOutcome.DENIED)
        }
        // A missing or non-primitive generation gives the same key for every such body, so those
        // acquires overwrite each other in the map.
        val generation = (body["generation"] as? JsonPrimitive)?.content.orEmpty()
        var acquisition: Acquisition? = null
        try {
            val endpoint =
                "${auctionUrl.removeSuffix("/openrtb2/auction")}/w3w/native-identity/v1/$operation"
            val request =
                Request
                    .Builder()
                    .url(endpoint)
                    .header("Cache-Control", "no-store")
                    .post(GuardedNativeBody(body.toString().encodeToByteArray(), allowed))
                    .build()
            val call = client.newCall(request)
            acquisition =
                if (operation == "acquire") {
                    // Registered before the allowed() check and execute, so the call can be
                    // cancelled from this point on. The finally block still unregisters it on the
                    // early return below.
                    Acquisition(call).also { acquisitions[generation] = it }
                } else {
                    null
                }
            if (!allowed()) {
                return NativeIdentityResponse(NativeIdentityOutcome.CANCELLED)
            }
            call.execute().use { response ->
                val outcome =
                    when (response.code) {
                        200 -> NativeIdentityOutcome.SUCCESS
                        204 ->
                            if (operation == "revoke") {
                                NativeIdentityOutcome.SUCCESS
                            } else {
                                NativeIdentityOutcome.NO_MATCH
                            }
                        410 -> NativeIdentityOutcome.EXPIRED
                        403 -> NativeIdentityOutcome.DENIED
                        400, 401 -> NativeIdentityOutcome.DENIED
                        else -> NativeIdentityOutcome.UNAVAILABLE
                    }
                // Only 200 goes on to body parsing. A 204 on revoke returns SUCCESS with no
                // payload.
                if (outcome != NativeIdentityOutcome.SUCCESS || response.code == 204) {
                    return NativeIdentityResponse(outcome)
                }
                val source = response.body.source()
                // Bodies larger than 4096 bytes are rejected.
                if (source.request(4097)) {
                    return NativeIdentityResponse(NativeIdentityOutcome.INVALID_RESPONSE)
                }
                // Valid JSON that is not an object, such as an array, yields INVALID_RESPONSE
                // here. Malformed JSON throws SerializationException, which is caught below.
                val payload = Json.parseToJsonElement(source.readUtf8()) as? JsonObject
                return if (payload == null) {
                    NativeIdentityResponse(NativeIdentityOutcome.INVALID_RESPONSE)
                } else {
                    NativeIdentityResponse(NativeIdentityOutcome.SUCCESS, payload)
                }
            }
        } catch (_: NativePermissionChanged) {
            return NativeIdentityResponse(NativeIdentityOutcome.CANCELLED)
        } catch (_: InterruptedIOException) {
            // The flag, not the exception type, separates a publisher cancel from a timeout. A
            // revoke has no acquisition and so always reports TIMEOUT.
            val cancelled = acquisition?.cancelledByPublisher?.get() == true
            return NativeIdentityResponse(
                if (cancelled) {
                    NativeIdentityOutcome.CANCELLED
                } else {
                    NativeIdentityOutcome.TIMEOUT
                }
            )
        } catch (_: SerializationException) {
            return NativeIdentityResponse(NativeIdentityOutcome.INVALID_RESPONSE)
        } catch (_: Exception) {
            // The same flag check applies, so a cancel that surfaces as any other exception still
            // reports CANCELLED.
            val cancelled = acquisition?.cancelledByPublisher?.get() == true
            return NativeIdentityResponse(
                if (cancelled) {
                    NativeIdentityOutcome.CANCELLED
                } else {
                    NativeIdentityOutcome.UNAVAILABLE
                }
            )
        } finally {
            // The two-argument remove drops the entry only if it still maps to this call, leaving
            // a newer acquire with the same generation registered.
            acquisition?.let { acquisitions.remove(generation, it) }
        }
    }

    override fun cancelAcquire(generation: String) {
        acquisitions[generation]?.let {
            // Set before cancel, so the catch block in post sees the flag when execute fails.
            it.cancelledByPublisher.set(true)
            it.call.cancel()
        }
    }

    companion object {
        val allowedAuctionUrls =
            setOf(
                "https://pbs.prod.example/openrtb2/auction",
                "https://pbs.region.staging.example/openrtb2/auction",
                "",
                "https://pbs-candidate.staging.example/openrtb2/auction",
            ).filter {
                // Keeps only https URLs ending in /openrtb2/auction, which drops the blank entry
                // and leaves three.
                it.startsWith("https://") && it.endsWith("/openrtb2/auction")
            }.toSet()
    }
}
