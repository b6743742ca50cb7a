/*
 * Persists native identity grants as a UTF-8 JSON list through an AtomicFile. read turns a missing
 * file into an empty list but lets other I/O, decode or size failures propagate, while write
 * catches every exception and reports failure as false.
 */
package com.elnevia.feature.ads.privacy

import android.util.AtomicFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * File-backed journal using an AtomicFile, so a partial write never replaces the prior list.
 * A missing file is an empty journal.
 */
internal class FileNativeIdentityJournal(file: File) : NativeIdentityJournal {
    private val atomic = AtomicFile(file)

    @Throws(IOException::class)
    override fun read(): List<NativeIdentityGrant> = try {
        atomic.openRead().use { stream ->
            val text = stream.readBytesLimited(32768).toString(Charsets.UTF_8)
            // A list of more than 16 entries fails require and throws rather than being truncated.
            Json.decodeFromString(ListSerializer(NativeIdentityGrant.serializer()), text).also { require(it.size <= 16) }
        }
    } catch (_: FileNotFoundException) {
        emptyList()
    }

    override fun write(grants: List<NativeIdentityGrant>): Boolean {
        var stream: java.io.FileOutputStream? = null
        return try {
            require(grants.size <= 16)
            stream = atomic.startWrite()
            val bytes = Json.encodeToString(ListSerializer(NativeIdentityGrant.serializer()), grants).toByteArray(Charsets.UTF_8)
            stream.write(bytes)
            atomic.finishWrite(stream)
            true
        } catch (_: Exception) {
            // Abandons the partial write, so the prior list stays in place.
            atomic.failWrite(stream)
            false
        }
    }
}
