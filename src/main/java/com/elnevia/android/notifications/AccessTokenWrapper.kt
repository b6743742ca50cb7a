/*
 * Wraps a JWT-style access token and, during construction, reads the exp claim from its Base64url
 * payload segment. isExpired compares the current time in milliseconds against expirationTime, and
 * the repository uses that check to decide when to exchange for a new token.
 */
package com.elnevia.android.notifications

import android.util.Base64
import android.util.Log

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import org.json.JSONObject
import org.json.JSONTokener

class AccessTokenWrapper(val accessToken:String){


    init {
        saveExpirationTime()
    }

    private var expirationTime: Long = 0

    /**
     * The comparison is strict, so the token counts as expired only after now passes
     * expirationTime; with expirationTime at 0, any current time counts as expired.
     */
    fun isExpired()= System.currentTimeMillis()  > expirationTime

    // Reads the "exp" claim (seconds) from the token payload and stores it in milliseconds.
    private fun saveExpirationTime() {
        try {
            val accessTokenParts = accessToken.split(".")
            // A JWT is header.payload.signature, so index 1 is the payload; a token with no dot
            // leaves expirationTime unchanged.
            if(accessTokenParts.size > 1) {
                val accessTokenPayload = accessTokenParts[1]
                val json = getJson(accessTokenPayload)
                val claims = JSONTokener(json).nextValue() as JSONObject
                expirationTime = claims.getLong("exp") * 1000
                Log.e("AccessTokenWrapper", "*** GOT expiration time: ${expirationTime} ${System.currentTimeMillis()}")
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e("AccessTokenWrapper", "*** error decoding token: ${e.message}", e)
        }
    }

    private fun getJson(strEncoded: String): String {
        // URL_SAFE decodes the '-' and '_' alphabet used in JWT segments.
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }

}
