/*
 * Implements the account data source over a Ktor HttpClient. Each method builds one request, sends
 * it, and turns the HTTP status into either a decoded DTO or a thrown error from the shared
 * network-error helpers. Every method except getSubscriptions uses the same status ladder. A 2xx
 * status succeeds; 400, 403, 404 and 409 go to the coded-error handler; 429 goes to the rate-limit
 * handler; 500–599 goes to the server handler; any other status goes to the generic handler. Each
 * handler returns Nothing, so every non-2xx status ends in an exception. Caught exceptions are
 * then sorted: known API, retry, generic-HTTP and JSON conversion errors pass through,
 * connectivity failures become NetworkException, and the rest are kept as they are. The methods
 * differ mainly in whether runCatching or an explicit try/catch builds the Result, and in how they
 * set the URL.
 */
package com.elnevia.subscription.data.datasource

import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.GenericHttpException
import com.elnevia.kmp.account.network.error.NetworkException
import com.elnevia.kmp.account.network.error.RetryableException
import com.elnevia.kmp.account.network.util.handleCodedError
import com.elnevia.kmp.account.network.util.handleGenericError
import com.elnevia.kmp.account.network.util.handleRateLimitError
import com.elnevia.kmp.account.network.util.handleServerError
import com.elnevia.kmp.account.network.util.isNetworkException
import com.elnevia.subscription.data.dto.UserInfoDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.http.HttpStatusCode
import io.ktor.http.path
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException
import com.elnevia.subscription.data.dto.LoginResponseDto
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.elnevia.subscription.data.dto.NewSubscriptionResponseDto
import com.elnevia.subscription.data.dto.SubscriptionsResponseDto
import io.ktor.client.request.parameter
import io.ktor.http.appendPathSegments
import com.elnevia.subscription.data.dto.ConnectedPlatformsResponseDto
import io.ktor.client.request.get
import com.elnevia.subscription.data.dto.AvailablePlatformsResponseDto
import com.elnevia.core.types.language.W3WRFC5646Language
import io.ktor.client.statement.HttpResponse
import com.elnevia.subscription.data.dto.DeviceCodeDto
import io.ktor.client.request.url
import com.elnevia.subscription.data.dto.AuthenticationInfoDto
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.http.URLBuilder
import com.elnevia.kmp.account.network.util.handleHttpResponse
import com.elnevia.kmp.account.network.util.safeHttpCall

/**
 * Holds no state besides the injected client. No path here carries a scheme or host, so the
 * client's own configuration decides where requests go. setBody with a JsonObject and body<T>()
 * both depend on a JSON content converter installed on that client.
 */
class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient,
) : ProAccountNetworkDataSource {

    /**
     * The prepared GET is executed inside the try, so the try/catch only has to map exceptions.
     * runCatching then turns whatever is rethrown, including cancellation, into a failed Result.
     */
    override suspend fun userInfo(): Result<UserInfoDto> = runCatching {
        try {
            val statement = httpClient.prepareGet {
                url {
                    // path() sets the builder's segments to user and info instead of appending
                    // them, unlike the appendPathSegments calls in other methods.
                    path("user", "info")
                }
            }
            // The response is matched on its numeric status. Only the 2xx branch yields a value,
            // because every other branch calls a handler that returns Nothing.
            statement.execute().let { response ->
                when (response.status.value) {
                    in 200..299 -> {
                        // Decoding happens inside the try. A body that cannot be read as
                        // UserInfoDto therefore throws into the catch below rather than producing
                        // a value.
                        val dto: UserInfoDto = response.body()
                        dto
                    }
                    // These four client statuses share the coded-error handler. Grouping them in
                    // one branch gives the same result as listing them separately, as
                    // verifyMessagingOTP does.
                    HttpStatusCode.Forbidden.value,
                    HttpStatusCode.NotFound.value,
                    HttpStatusCode.Conflict.value,
                    HttpStatusCode.BadRequest.value -> response.handleCodedError()
                    // A 429 gets its own handler. A status such as 401 or 302 matches none of the
                    // listed cases and reaches the generic handler in the else branch.
                    HttpStatusCode.TooManyRequests.value -> response.handleRateLimitError()
                    in 500..599 -> response.handleServerError()
                    else -> response.handleGenericError()
                }
            }
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception, so without this earlier catch it
            // would fall into the mapping below. Rethrowing it keeps it unmapped.
            throw e
        } catch (e: Exception) {
            // Known API and parsing errors pass through unchanged; connectivity problems are wrapped.
            if (e is ApiException || e is RetryableException ||
                e is GenericHttpException || e is JsonConvertException
            ) {
                throw e
            }
            // Only exceptions the helper classifies as connectivity problems are replaced. The new
            // message is a prefix plus the old one: a cause with message "timeout" becomes
            // "Network connectivity error: timeout", and a null message gives "Network
            // connectivity error: null".
            if (isNetworkException(e)) {
                throw NetworkException("Network connectivity error: " + e.message)
            }
            throw e
        }
    }

    // Posts the credentials, maps HTTP status codes to results and turns
    // transport failures into the library's error types.
    override suspend fun login(email: String, password: String): Result<LoginResponseDto> {
        // Returns a Result directly instead of using runCatching, so each catch below chooses the
        // failure value itself. The when on the status is the value of the try.
        return try {
            val response = httpClient.post {
                method = HttpMethod.Post
                // The endpoint comes from the companion constant loginUrl, "authenticate", rather
                // than from an inline string.
                url { takeFrom(loginUrl) }
                contentType(ContentType.Application.Json)
                // Credentials go under the keys email and password exactly as passed. Nothing here
                // trims or validates them, so an empty password is sent as an empty JSON string.
                setBody(buildJsonObject {
                    put("email", email)
                    put("password", password)
                })
            }

            when (response.status.value) {
                in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> {
                    // If the body does not match LoginResponseDto, the thrown exception lands in
                    // the Exception catch instead of becoming a success.
                    val loginData = response.body<LoginResponseDto>()
                    Result.success(loginData)
                }

                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    handleCodedError(response)
                }

                HttpStatusCode.TooManyRequests.value -> {
                    handleRateLimitError(response)
                }

                in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> {
                    handleServerError(response)
                }

                else -> {
                    handleGenericError(response)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is reported as a failure result as well.
            Result.failure(e)
        } catch (e: Exception) {
            // The first matching branch wins. A known API or JSON error therefore keeps its type
            // and is never reclassified as a network error, even if the helper would also match
            // it.
            val result = when {
                e is ApiException || e is RetryableException || e is GenericHttpException || e is JsonConvertException -> e
                e.isNetworkException() -> NetworkException("Network connectivity error: ${e.message}")
                else -> e
            }
            Result.failure(result)
        } catch (e: Throwable) {
            // Reached only for Throwables that are not Exceptions, such as Errors, so nothing
            // thrown inside the try escapes login as a throw.
            Result.failure(e)
        }
    }

    /**
     * Posts the plan id, then maps the response status to a subscription id or a typed error.
     * Every failure, cancellation included, is returned as a failed [Result].
     */
    override suspend fun createNewSubscription(planId: Int): Result<Int> {
        return try {
            val response = httpClient.post {
                url {
                    // COMMERCE_BASE_URL is "pro", so this string evaluates to "pro/subscriptions".
                    takeFrom("$COMMERCE_BASE_URL/subscriptions")
                }
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        // planId is written as a JSON number, so planId 7 sends {"plan_id":7}.
                        put("plan_id", planId)
                    }
                )
            }
            when (response.status.value) {
                in 200..299 -> {
                    val responseBody = response.body<NewSubscriptionResponseDto>()
                    // Only the id of the decoded response is returned; the rest of
                    // NewSubscriptionResponseDto is dropped here.
                    Result.success(responseBody.id)
                }

                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    // Like the other handlers in this ladder it never returns, so its branch needs
                    // no Result value to match the success branch's type.
                    response.handleCodedError()
                }

                HttpStatusCode.TooManyRequests.value -> response.handleRateLimitError()
                in 500..599 -> response.handleServerError()
                else -> response.handleGenericError()
            }
        } catch (e: CancellationException) {
            Result.failure(e)
        } catch (e: Exception) {
            // Same mapping as login. The chosen throwable is wrapped and returned, not thrown, so
            // callers only see it through the Result.
            val processedThrowable = when {
                e is ApiException || e is RetryableException || e is GenericHttpException ||
                        e is JsonConvertException -> e

                e.isNetworkException() -> NetworkException("Network connectivity error: ${e.message}")
                else -> e
            }
            Result.failure(processedThrowable)
        } catch (e: Throwable) {
            // Errors that are not Exceptions also end up as a failed Result here.
            Result.failure(e)
        }
    }

    // Fetches the user's subscriptions and wraps the response, or any failure, in a Result.
    override suspend fun getSubscriptions(isCurrent: Boolean?): Result<SubscriptionsResponseDto> = 
        httpClient.safeApiCall<SubscriptionsResponseDto> {
            // appendPathSegments adds "subscriptions" to whatever path the builder already has,
            // whereas path() in userInfo replaces it.
            url { appendPathSegments("subscriptions") }
            // A null isCurrent leaves the query parameter out. true or false is sent as
            // isCurrent=true or isCurrent=false.
            if (isCurrent != null) {
                parameter("isCurrent", isCurrent)
            }
            // Status checks and exception mapping for this call happen in safeApiCall and the
            // library helpers it wraps, not in the when ladder the other methods use.
            method = HttpMethod.Get
        }

    // HTTP response codes
    private companion object {
        /**
         * These are inclusive bounds used with the .. operator. 200..299 covers every 2xx status
         * and 500..599 every 5xx status; some methods write the same ranges as literals.
         */
        const val HTTP_SUCCESS_MIN = 200
        const val HTTP_SUCCESS_MAX = 299
        const val HTTP_SERVER_ERROR_MIN = 500
        const val HTTP_SERVER_ERROR_MAX = 599

        /**
         * Private inside the already private companion, and used only by checkLoginStatus.
         */
        private const val DEVICE_LOGIN_STATUS_ENDPOINT = "pro/devices/status"
        /**
         * Used only by login.
         */
        const val loginUrl = "authenticate"
        /**
         * Used only by getAvailablePlatforms.
         */
        const val availablePlatformsUrl = "pro/available-platforms"
        /**
         * Prefix used only by createNewSubscription. The other pro endpoints write "pro" into
         * their own strings or path segments.
         */
        const val COMMERCE_BASE_URL = "pro"
    }

    /**
     * Sends a GET with a JSON content type and no body. Every outcome is built with Result.success
     * or Result.failure rather than thrown, and the final Throwable catch covers non-Exception
     * throwables.
     */
    override suspend fun getConnectedPlatforms(): Result<ConnectedPlatformsResponseDto> {
        return try {
            val response = httpClient.get {
                // Appends connected-platforms to the builder's existing path. Unlike the
                // available-platforms endpoint, it has no pro prefix.
                url { appendPathSegments("connected-platforms") }
                contentType(ContentType.Application.Json)
            }

            when (response.status.value) {
                in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> {
                    val dto: ConnectedPlatformsResponseDto = response.body()
                    Result.success(dto)
                }

                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    // These are API-level errors with structured response: 400, 403, 404, 409
                    handleCodedError(response)
                }

                HttpStatusCode.TooManyRequests.value -> {
                    // Rate limiting: 429
                    handleRateLimitError(response)
                }

                in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> {
                    // Server errors: 5xx
                    handleServerError(response)
                }

                else -> {
                    // Unexpected errors
                    handleGenericError(response)
                }
            }

        } catch (e: CancellationException) {
            Result.failure(e)
        } catch (e: Exception) {
            // Use the KMP helper to identify platform-specific network errors
            when {
                // The type checks come before the connectivity test, so a known error is never
                // turned into a NetworkException.
                e is ApiException ||
                        e is RetryableException ||
                        e is GenericHttpException ||
                        e is JsonConvertException -> {
                    // Pass our curated errors through without modification
                    Result.failure(e)
                }

                // Only the original message text is carried into the NetworkException; the
                // original exception object is not passed to it.
                isNetworkException(e) -> {
                    Result.failure(NetworkException("Network connectivity error: ${e.message}"))
                }

                else -> {
                    // Unknown exceptions are passed through as they are
                    Result.failure(e)
                }
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Fetches the available platforms and maps failures to the matching network errors.
     */
    override suspend fun getAvailablePlatforms(): Result<AvailablePlatformsResponseDto> =
        runCatching {
            // runCatching wraps this try, so every throw below, whether from a handler or from the
            // catch, becomes a failed Result. The catch only decides which exception that is.
            try {
                val response = httpClient.get {
                    // availablePlatformsUrl is "pro/available-platforms", parsed into the builder
                    // by takeFrom.
                    url { takeFrom(availablePlatformsUrl) }
                    contentType(ContentType.Application.Json)
                }

                // The status is read once and tested in a when without a subject, which lets the
                // client-error case be an || chain. The outcome matches the subject form used
                // elsewhere.
                val statusCode = response.status.value

                when {
                    // Success
                    statusCode in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> {
                        // The decoded DTO is the value of the when and so of runCatching. A body
                        // that fails to decode throws instead.
                        response.body<AvailablePlatformsResponseDto>()
                    }

                    // Coded client errors
                    statusCode == HttpStatusCode.BadRequest.value ||
                        statusCode == HttpStatusCode.Forbidden.value ||
                        statusCode == HttpStatusCode.NotFound.value ||
                        statusCode == HttpStatusCode.Conflict.value -> {
                        handleCodedError(response)
                    }

                    // Rate limiting (429)
                    statusCode == HttpStatusCode.TooManyRequests.value -> {
                        handleRateLimitError(response)
                    }

                    // Server errors (5xx)
                    statusCode in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> {
                        handleServerError(response)
                    }

                    // Other errors
                    else -> {
                        handleGenericError(response)
                    }
                }
            } catch (e: CancellationException) {
                throw e  // Rethrown unchanged so it is not mapped below
            } catch (e: Exception) {
                when {
                    // Already our typed exceptions/errors - rethrow for Result to wrap
                    e is ApiException ||
                        e is RetryableException ||
                        e is GenericHttpException ||
                        e is JsonConvertException -> throw e

                    // Network connectivity issues
                    isNetworkException(e) -> throw NetworkException(
                        "Network connectivity error: ${e.message}"
                    )

                    // Let Result catch other unexpected errors
                    else -> throw e
                }
            }
        }

    // Posts the phone number, platform and optional language as JSON and maps
    // the HTTP status to success or to the matching error handler.
    override suspend fun requestMessagingOTP(
        phoneNumber: String,
        platform: String,
        language: W3WRFC5646Language?,
    ): Result<Unit> = runCatching {
        // On success the result is Unit, so the caller learns only that the status was 2xx; the
        // response body is never read in that case.
        try {
            val response = httpClient.post {
                method = HttpMethod.Post
                // path() replaces the path segments with otp and messaging, as in userInfo.
                url { path("otp", "messaging") }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("phone_number", phoneNumber)
                    put("platform", platform)
                    // A null language is not left out. language?.code is null, and the String?
                    // overload of put writes a JSON null, so the body carries "language":null.
                    put("language", language?.code)
                })
            }
            val status = response.status.value
            when {
                // Unit is the value runCatching wraps on any 2xx status; every other branch throws
                // through a handler.
                status in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> Unit
                status == HttpStatusCode.BadRequest.value ||
                    status == HttpStatusCode.Forbidden.value ||
                    status == HttpStatusCode.NotFound.value ||
                    status == HttpStatusCode.Conflict.value -> handleCodedError(response)
                status == HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
                status in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> handleServerError(response)
                else -> handleGenericError(response)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is ApiException || e is RetryableException ||
                e is GenericHttpException || e is JsonConvertException
            ) {
                throw e
            }
            if (isNetworkException(e)) {
                throw NetworkException("Network connectivity error: " + e.message)
            }
            throw e
        }
    }

    // Verifies a messaging OTP for a phone number and maps the HTTP status to success or the matching error.
    override suspend fun verifyMessagingOTP(
        phoneNumber: String,
        platform: String,
        otp: String
    ): Result<Unit> = runCatching {
        try {
            val response: HttpResponse = httpClient.post {
                method = HttpMethod.Post
                // appendPathSegments adds phone and verify-otp to the existing path rather than
                // replacing it.
                url { appendPathSegments("phone", "verify-otp") }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("phone_number", phoneNumber)
                    put("platform", platform)
                    put("otp", otp)
                })
            }
            // Each of the four client codes has its own branch, but all call the same coded-error
            // handler, so the behaviour matches the grouped form used in the other methods.
            when (response.status.value) {
                in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> Unit
                HttpStatusCode.BadRequest.value -> handleCodedError(response)
                HttpStatusCode.Forbidden.value -> handleCodedError(response)
                HttpStatusCode.NotFound.value -> handleCodedError(response)
                HttpStatusCode.Conflict.value -> handleCodedError(response)
                HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
                in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX ->
                    handleServerError(response)

                else -> handleGenericError(response)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The is-checks in this subject form run first, so only exceptions outside the four
            // known types reach the connectivity test.
            when (e) {
                is ApiException,
                is RetryableException,
                is GenericHttpException,
                is JsonConvertException -> throw e

                else -> {
                    if (isNetworkException(e)) {
                        // The message is passed by name; its text follows the same prefix format
                        // as in the other methods.
                        throw NetworkException(
                            message = "Network connectivity error: ${e.message}"
                        )
                    }
                    throw e
                }
            }
        }
    }

    /*
     * Disconnects a messaging platform from the user's phone number
     * @param phoneNumber The phone number connected to the messaging platform.
     * @param platform The messaging platform to disconnect.
     * @return success if disconnection was successful, otherwise a failure holding the error
     */
    override suspend fun disconnectMessagingPlatform(
        phoneNumber: String,
        platform: String
    ): Result<Unit> = runCatching {
        try {
            val response = httpClient.post {
                // The URL comes from the private disconnectMessagingPlatformUrl extension at the
                // end of the document, which sets the path to pro/platforms/messaging/disconnect.
                url { disconnectMessagingPlatformUrl() }
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put("phone_number", phoneNumber)
                        put("platform", platform)
                    }
                )
            }

            when (response.status.value) {
                in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> {
                    // On 2xx runCatching wraps Unit and the response body is left unread.
                    Unit
                }

                HttpStatusCode.BadRequest.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.Forbidden.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.NotFound.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.Conflict.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.TooManyRequests.value -> {
                    response.handleRateLimitError()
                }

                in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> {
                    response.handleServerError()
                }

                else -> {
                    response.handleGenericError()
                }
            }
        } catch (exception: Exception) {
            // There is no separate CancellationException catch here. Because it is an Exception,
            // this when rethrows it first. The when has no else, so any unlisted type falls
            // through to the connectivity check below.
            when (exception) {
                is CancellationException -> throw exception
                is ApiException, is RetryableException, is GenericHttpException, is JsonConvertException -> throw exception
            }
            if (exception.isNetworkException()) {
                throw NetworkException("Network connectivity error: ${exception.message}")
            } else {
                throw exception
            }
        }
    }

    /**
     * Requests a device code from the pro accounts API, checks the HTTP status
     * and maps any failure to a failed result.
     */
    override suspend fun requestDeviceCode(platform: String, deviceName: String): Result<DeviceCodeDto> {
        return runCatching {
            try {
                // The chain sends the POST, then uses also to check the status, then decodes the
                // body. Every non-2xx branch throws before .body() runs. The body type,
                // DeviceCodeDto, is inferred from the method's return type.
                httpClient
                    .post {
                        url("pro/devices/authorize")
                        contentType(ContentType.Application.Json)
                        setBody(
                            buildJsonObject {
                                put("platform", platform)
                                // The body has two string fields, platform and device_name, taken
                                // unchanged from the arguments.
                                put("device_name", deviceName)
                            }
                        )
                    }
                    .also { httpResponse ->
                        when (httpResponse.status.value) {
                            in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> Unit
                            HttpStatusCode.BadRequest.value,
                            HttpStatusCode.Forbidden.value,
                            HttpStatusCode.NotFound.value,
                            HttpStatusCode.Conflict.value -> handleCodedError(httpResponse)
                            HttpStatusCode.TooManyRequests.value -> handleRateLimitError(httpResponse)
                            in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> handleServerError(httpResponse)
                            else -> handleGenericError(httpResponse)
                        }
                    }
                    .body()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Already-mapped API errors pass through unchanged
                if (e is ApiException || e is RetryableException ||
                    e is GenericHttpException || e is JsonConvertException
                ) {
                    throw e
                }
                if (isNetworkException(e)) {
                    throw NetworkException("Network connectivity error: " + e.message)
                }
                throw e
            }
        }
    }

    /**
     * Each call sends one POST with the device code and, on 2xx, returns the decoded
     * AuthenticationInfoDto. Nothing here repeats the request.
     */
    override suspend fun checkLoginStatus(deviceCode: String): Result<AuthenticationInfoDto> {
        return runCatching {
            try {
                val response = httpClient.post {
                    // DEVICE_LOGIN_STATUS_ENDPOINT is "pro/devices/status".
                    url(DEVICE_LOGIN_STATUS_ENDPOINT)
                    contentType(ContentType.Application.Json)
                    setBody(
                        buildJsonObject {
                            put("device_code", deviceCode)
                        }
                    )
                }
                // Every non-2xx branch throws the matching API error.
                when (response.status.value) {
                    in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> response.body<AuthenticationInfoDto>()
                    HttpStatusCode.BadRequest.value,
                    HttpStatusCode.Forbidden.value,
                    HttpStatusCode.NotFound.value,
                    HttpStatusCode.Conflict.value -> handleCodedError(response)
                    HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
                    in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> handleServerError(response)
                    else -> handleGenericError(response)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (e is ApiException || e is RetryableException ||
                    e is GenericHttpException || e is JsonConvertException
                ) {
                    throw e
                }
                if (isNetworkException(e)) {
                    throw NetworkException("Network connectivity error: " + e.message)
                }
                throw e
            }
        }
    }

    /**
     * Connects the current device to the pro account using [userCode].
     *
     * @param userCode The user code to send.
     * @return A [Result] indicating success or failure.
     */
    override suspend fun connectDevice(userCode: String): Result<Unit> {
        return runCatching {
            try {
                // Uses the post(urlString) overload, so the URL is the first argument rather than
                // being set inside the builder.
                val response = httpClient.post("pro/devices/connect") {
                    contentType(ContentType.Application.Json)
                    setBody(buildJsonObject { put("user_code", userCode) })
                }
                // status is bound in the when subject so the else branch can test the 5xx range
                // itself. A 503 goes to the else and then to handleServerError, while 418 goes to
                // handleGenericError.
                when (val status = response.status.value) {
                    in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> Unit
                    HttpStatusCode.BadRequest.value,
                    HttpStatusCode.Forbidden.value,
                    HttpStatusCode.NotFound.value,
                    HttpStatusCode.Conflict.value -> response.handleCodedError()
                    HttpStatusCode.TooManyRequests.value -> response.handleRateLimitError()
                    else -> if (status in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX) {
                        response.handleServerError()
                    } else {
                        response.handleGenericError()
                    }
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // Known error types pass through; connectivity failures become NetworkException.
                when (exception) {
                    is ApiException,
                    is RetryableException,
                    is GenericHttpException,
                    is JsonConvertException -> throw exception

                    else -> {
                        if (exception.isNetworkException()) {
                            throw NetworkException(
                                "Network connectivity error: ${exception.message}"
                            )
                        } else {
                            throw exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Disconnects a device from the user's account.
     *
     * Sends a POST request to `pro/devices/disconnect` with the provided device code.
     *
     * Response codes:
     * - `2xx`: Device disconnected successfully
     * - `400`, `403`, `404`, `409`: handled as coded errors
     * - `429`: handled as a rate limit error
     * - `5xx`: handled as a server error
     * - any other code: handled as a generic error
     *
     * @param deviceCode The device code to disconnect.
     * @return Success, or a failure holding the error; connectivity errors are
     *   reported as [NetworkException].
     */
    override suspend fun disconnectDevice(
        deviceCode: String
    ): Result<Unit> {
        // An explicit try/catch builds the Result here, so cancellation is returned as a failed
        // Result instead of being thrown.
        return try {
            val response = httpClient.post {
                url("pro/devices/disconnect")
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put(
                            "device_code",
                            deviceCode
                        )
                    }
                )
            }

            // The value of this when is discarded. 2xx yields Unit, and every other branch throws
            // into the catch below.
            when (response.status.value) {
                in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> Unit
                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.TooManyRequests.value -> {
                    response.handleRateLimitError()
                }

                in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> {
                    response.handleServerError()
                }

                else -> {
                    response.handleGenericError()
                }
            }
            // Reached only after a 2xx status, because every other branch above throws.
            Result.success(Unit)
        } catch (error: CancellationException) {
            Result.failure(error)
        } catch (error: Exception) {
            // Each known type has its own branch, checked in order before the connectivity test.
            // The first true branch decides which exception is reported.
            val mappedException = when {
                error is ApiException -> error
                error is RetryableException -> error
                error is GenericHttpException -> error
                error is JsonConvertException -> error
                error.isNetworkException() ->
                    NetworkException("Network connectivity error: ${error.message}")

                else -> error
            }
            Result.failure(mappedException)
        } catch (error: Throwable) {
            // Catches Throwables that are not Exceptions, so even an Error comes back as a failed
            // Result.
            Result.failure(error)
        }
    }
}

// Receiver forms of the HttpResponseHandler helpers and the request helpers the calls above use.
private suspend inline fun <reified T> HttpClient.safeApiCall(crossinline block: HttpRequestBuilder.() -> Unit): Result<T> =
    runCatching { safeHttpCall { handleHttpResponse<T>(request { block() }) } }
/**
 * Receiver form of the library's coded-error handler. Its Nothing return type means a call never
 * returns normally, which lets the status branches type-check against the success value.
 */
private suspend fun HttpResponse.handleCodedError(): Nothing = com.elnevia.kmp.account.network.util.handleCodedError(this)
/**
 * Receiver form of the rate-limit handler, called as response.handleRateLimitError() in several
 * methods.
 */
private suspend fun HttpResponse.handleRateLimitError(): Nothing = com.elnevia.kmp.account.network.util.handleRateLimitError(this)
/**
 * Not suspend, unlike the coded and rate-limit wrappers, so the library server-error function it
 * calls is non-suspending as well.
 */
private fun HttpResponse.handleServerError(): Nothing = com.elnevia.kmp.account.network.util.handleServerError(this)
private fun HttpResponse.handleGenericError(): Nothing = com.elnevia.kmp.account.network.util.handleGenericError(this)
/**
 * Lets catch blocks write e.isNetworkException(); it returns the same answer as calling the
 * library function with e.
 */
private fun Exception.isNetworkException(): Boolean = com.elnevia.kmp.account.network.util.isNetworkException(this)
/**
 * Sets, rather than appends, the path segments to pro, platforms, messaging and disconnect. Used
 * only by disconnectMessagingPlatform.
 */
private fun URLBuilder.disconnectMessagingPlatformUrl() = path("pro", "platforms", "messaging", "disconnect")
