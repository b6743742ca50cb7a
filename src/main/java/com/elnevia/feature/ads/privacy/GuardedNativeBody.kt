package com.elnevia.feature.ads.privacy

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Request body that re-checks permission at write time and throws [NativePermissionChanged]
 * instead of emitting the bytes once permission is no longer granted.
 */
internal class GuardedNativeBody(private val bytes: ByteArray, private val allowed: () -> Boolean) : RequestBody() {
    override fun contentType() = "application/json; charset=utf-8".toMediaType()
    override fun contentLength() = bytes.size.toLong()
    override fun writeTo(sink: BufferedSink) {
        // Checked on every writeTo call, including retries, and before any byte reaches the sink.
        if (!allowed()) throw NativePermissionChanged()
        sink.write(bytes)
    }
}
