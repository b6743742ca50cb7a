/*
 * Stores grant lists: read may throw IOException; write returns success.
 */
package com.elnevia.feature.ads.privacy

import java.io.IOException

internal interface NativeIdentityJournal {
    @Throws(IOException::class)
    fun read(): List<NativeIdentityGrant>
    fun write(grants: List<NativeIdentityGrant>): Boolean
}
