/*
 * Buffers a stream into bytes in 1024-byte chunks, capped by a limit.
 */
@file:JvmName("NativeIdentityJournalKt")

package com.elnevia.feature.ads.privacy

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/** Reads the whole stream, failing once more than [limit] bytes arrive. */
@Throws(IOException::class)
internal fun InputStream.readBytesLimited(limit: Int): ByteArray {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    while (true) {
        val read = read(buffer)
        // A negative count marks end of stream.
        if (read < 0) return output.toByteArray()
        // Exactly limit bytes pass; one more throws IllegalArgumentException, not IOException.
        require(output.size() + read <= limit)
        output.write(buffer, 0, read)
    }
}
