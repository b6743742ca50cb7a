/*
 * Outcome plus optional JSON body; toString omits the body.
 */
package com.elnevia.feature.ads.privacy

import kotlinx.serialization.json.JsonObject

class NativeIdentityResponse(
    val outcome: NativeIdentityOutcome,
    val body: JsonObject? = null,
) { override fun toString(): String = "NativeIdentityResponse(outcome=$outcome)" }
