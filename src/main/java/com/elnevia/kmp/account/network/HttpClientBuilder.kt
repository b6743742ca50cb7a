package com.elnevia.kmp.account.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.appendAll
import kotlinx.serialization.json.Json

/**
 * Builder class for creating an [HttpClient] instance with specific configurations.
 *
 * The builder provides a fluent API to configure and create an HTTP client
 * with the following capabilities:
 * - Enabling or disabling logging
 * - Setting the base URL dynamically via a provider
 * - Providing an API key for authentication
 * - Providing an auth token for authentication
 * - Adding custom headers
 *
 * @see HttpClient
 * @see HttpClientEngine
 * @see LogLevel
 */
class HttpClientBuilder {
    companion object {
        /**
         * The HTTP header name for the API key.
         */
        const val HEADER_API_KEY = "X-W3W-Key"
    }

    private val accountPath = "accounts/v1/"
    private var enableLog: Boolean = false
    private var baseUrlProvider: (() -> String)? = null
    private var apiKey: String? = null
    private var authTokenProvider: (() -> String)? = null
    private var headers: Map<String, String>? = null
    private var engine: HttpClientEngine? = null

    /**
     * Gets whether logging is enabled for the client.
     */
    fun getEnableLog(): Boolean = enableLog

    /**
     * Gets the API key used for authentication.
     */
    fun getApiKey(): String? = apiKey

    /**
     * Gets the base URL provider function.
     */
    fun getBaseUrlProvider(): (() -> String)? = baseUrlProvider

    /**
     * Gets the auth token provider function.
     */
    fun getAuthTokenProvider(): (() -> String)? = authTokenProvider

    /**
     * Gets the custom headers map.
     */
    fun getHeaders(): Map<String, String>? = headers

    /**
     * Enables or disables logging for the HTTP client.
     *
     * @param enable `true` to enable logging, `false` to disable logging.
     * @return the current [HttpClientBuilder] instance for method chaining.
     */
    fun enableLog(enable: Boolean): HttpClientBuilder = apply {
        this.enableLog = enable
    }

    /**
     * Sets the base URL provider for the HTTP client.
     *
     * @param block a lambda that returns the base URL as a [String].
     * @return the current [HttpClientBuilder] instance for method chaining.
     */
    fun baseUrlProvider(block: () -> String): HttpClientBuilder = apply {
        this@HttpClientBuilder.baseUrlProvider = block
    }

    /**
     * Sets the API key for authentication.
     *
     * @param key the API key as a [String].
     * @return the current [HttpClientBuilder] instance for method chaining.
     */
    fun apiKey(key: String): HttpClientBuilder = apply {
        this.apiKey = key
    }

    /**
     * Sets the auth token provider for authentication.
     *
     * @param block a lambda that returns the auth token as a [String].
     * @return the current [HttpClientBuilder] instance for method chaining.
     */
    fun authToken(block: () -> String): HttpClientBuilder = apply {
        this.authTokenProvider = block
    }

    /**
     * Sets custom headers for the HTTP client.
     *
     * @param headers a map of header key-value pairs.
     * @return the current [HttpClientBuilder] instance for method chaining.
     */
    fun headers(headers: Map<String, String>): HttpClientBuilder = apply {
        this.headers = headers
    }

    /**
     * Sets the engine for the [HttpClient]
     *
     * @param engine a [HttpClientEngine] instance
     * @return the current [HttpClientBuilder] instance for method chaining.
     */
    fun engine(engine: HttpClientEngine): HttpClientBuilder = apply {
        this.engine = engine
    }

    /**
     * Builds and returns a configured instance of [HttpClient].
     *
     * @return a fully configured [HttpClient] instance.
     */
    fun build(): HttpClient = engine?.let { HttpClient(it, configuration()) } ?: HttpClient(configuration())

    /**
     * This overload ignores any engine stored on the builder.
     */
    internal fun build(
        engine: HttpClientEngine,
    ): HttpClient = HttpClient(engine, configuration())

    private fun configuration(): HttpClientConfig<*>.() -> Unit {
        val key = requireNotNull(apiKey) {
            "An API key is required. Call apiKey(...) before build()."
        }
        // The checks run at build() and capture the values, so later apiKey or authToken calls do
        // not change a client already built.
        val authProvider = requireNotNull(authTokenProvider) {
            "An auth token provider is required. Call authToken { ... } before build()."
        }
        val baseUrlProvider = requireNotNull(baseUrlProvider) {
            "A base URL is required. Call baseUrlProvider { ... } before build()."
        }

        return {
            install(ContentNegotiation) {
                json(
                    json = Json {
                        // Unknown response fields are skipped, and with coerceInputValues a null
                        // or unknown value for a non-nullable field that has a default takes the
                        // default.
                        ignoreUnknownKeys = true
                        coerceInputValues = true
                    },
                )
            }
            install(ContentEncoding) {
                gzip()
            }
            if (enableLog) {
                install(Logging) {
                    logger = Logger.SIMPLE
                    level = LogLevel.HEADERS
                    // Header names are compared case-insensitively, so the API key and bearer
                    // token are masked in HEADERS-level logs whatever their casing.
                    sanitizeHeader { header ->
                        header.equals(HttpHeaders.Authorization, ignoreCase = true) ||
                            header.equals(HEADER_API_KEY, ignoreCase = true)
                    }
                }
            }
            // This block runs for every request, so the base URL and token providers are called
            // each time, and a later headers() call on this builder reaches existing clients.
            defaultRequest {
                // HTTPS is always used, and the provider's value is taken as the host. The
                // trailing slash keeps a relative request path such as "me" under accounts/v1/.
                url(URLProtocol.HTTPS.name, baseUrlProvider(), path = accountPath)
                this@HttpClientBuilder.headers?.let { headers { appendAll(it) } }
                // Set after the custom headers, so it replaces any custom header with the same
                // name.
                headers[HEADER_API_KEY] = key
                val token = authProvider()
                // A blank token sends no Authorization header, leaving any custom one in place.
                if (token.isNotBlank()) {
                    headers[HttpHeaders.Authorization] = "Bearer $token"
                }
            }
        }
    }
}
