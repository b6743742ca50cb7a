/*
 * Suspending contract for saving checksum strings by key and reading them back, possibly as null.
 */
package com.elnevia.android.cerence.v4.data

interface CerencePreferenceManager {

    suspend fun updateCerenceDataChecksum(key: String, checksum: String)

    suspend fun getCerenceDataChecksum(key: String): String?
}
