package com.elnevia.core.data.di

import android.content.Context
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.kmp.account.network.HttpClientBuilder
import com.elnevia.networkmodule.ApiKeyProvider
import com.elnevia.preferences.AppPrefsManager
import io.ktor.client.HttpClient

/**
 * Singleton [HttpClient] for ElneVia APIs.
 *
 * Uses the API host stored in [AppPrefsManager] as base URL and sets the auth token from [UserManager].getUser().getAuthToken().
 * Use [get] from anywhere that needs the ElneVia HttpClient.
 */
object W3WHttpClientHolder {

    /**
     * Volatile lets the unsynchronized first read in get see an instance fully published by
     * another thread.
     */
    @Volatile
    private var instance: HttpClient? = null

    /**
     * Returns the singleton [HttpClient] for ElneVia APIs.
     *
     * On first call, creates a client with [UserManager] and the stored API host; subsequent calls return the same instance.
     *
     * @param context Used to read the API host from [AppPrefsManager]
     * @param userManager Provides the auth token via [getUser].authToken (called per request)
     */
    fun get(context: Context, userManager: UserManager): HttpClient {
        // Double-checked locking. The fast path skips the lock once the client exists, and the
        // second check inside the lock stops two racing threads from each building a client.
        return instance ?: synchronized(this) {
            instance ?: create(context, userManager).also { instance = it }
        }
    }

    private fun create(context: Context, userManager: UserManager): HttpClient {
        return HttpClientBuilder()
            .baseUrlProvider {
                // Passed as a lambda rather than a fixed value. w3wApiHost must be set whenever
                // this is evaluated, or the !! throws.
                AppPrefsManager.getInstance(context).w3wApiHost!!
            }
            .apiKey(ApiKeyProvider.getApiKey())
            .authToken {
                // With no signed-in user, the token falls back to an empty string instead of
                // throwing.
                userManager.user?.authToken ?: ""
            }
            .enableLog(false)
            .build()
    }

    /** Clears the singleton so the next [get] creates a new client. */
    internal fun reset() {
        // Code already holding the old client keeps using it. Only later get calls build a new
        // one.
        instance = null
    }
}
