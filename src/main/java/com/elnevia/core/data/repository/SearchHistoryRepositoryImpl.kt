package com.elnevia.core.data.repository

import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.networkmodule.ApiInterface
import com.elnevia.networkmodule.CallbackInterface
import com.elnevia.networkmodule.SearchHistoryResponse
import com.elnevia.networkmodule.body.SaveToHistoryBody
import com.elnevia.networkmodule.dagger.DefaultW3WApiImpl
import com.elnevia.networkmodule.model.SearchHistoryItem
import com.elnevia.networkmodule.model.W3WApiResponse
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementation of SearchHistoryRepository using the elnevia API.
 *
 * This implementation saves items as you search in-memory and fetches recent history from the API.
 */
class SearchHistoryRepositoryImpl @Inject constructor(
    @DefaultW3WApiImpl private val apiInterface: ApiInterface,
    private val userManager: UserManager
): SearchHistoryRepository {


    // Cache of words saved in this app session to avoid unnecessary API calls
    private val savedWords = mutableSetOf<String>()

    /**
     * Saves a word to history if not already saved during this app session.
     * Uses a cache to prevent duplicate API calls for the same word.
     *
     * @param words The three-word address to save
     */
    override fun saveToHistory(words: String) {
        // add() returns false for a word already cached, so repeats skip the API. The word is
        // cached before the request, so a second call for the same word made before the callback
        // arrives is not sent either.
        if (savedWords.add(words)) {
            userManager.user?.let { user ->
                user.email?.let { email ->
                    val authToken = user.authToken
                    // With no user, email or token, nothing is sent but the word stays cached, so
                    // later calls this session will not send it.
                    if (authToken != null) {
                        apiInterface.saveToSearchHistory(authToken, SaveToHistoryBody(email, words, words),
                            object: CallbackInterface<W3WApiResponse> {
                                override fun success(response: W3WApiResponse?) {
                                    //no-op
                                }

                                override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                                    // Removing the word on failure lets a later save for it retry
                                    // the request.
                                    savedWords.remove(words)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches recent search history from the API.
     *
     * @param maxItems Maximum number of items to return
     * @return List of recent SearchHistoryItem, or empty list on error
     */
    override suspend fun getRecentSearches(maxItems: Int): List<SearchHistoryItem> {
        userManager.user?.let { user ->
            user.email?.let { email ->
                val authToken = user.authToken ?: return emptyList()
                // Suspends until the callback fires. Each branch resumes exactly once.
                return suspendCancellableCoroutine { continuation ->
                    apiInterface.getSearchHistory(
                        email = email,
                        auth_token = authToken,
                        page = PAGE,
                        per_page = maxItems,
                        callback = object : CallbackInterface<SearchHistoryResponse> {
                            override fun success(response: SearchHistoryResponse?) {
                                val items = response?.searchHistoryItems ?: emptyList()
                                // Words already in the server history are cached so that saving
                                // them again skips the API call.
                                items.forEach { item ->
                                    item.result?.let { savedWords.add(it) }
                                }
                                continuation.resume(items)
                            }

                            override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                                // Errors are not reported. They return the same empty list as a
                                // missing user.
                                continuation.resume(emptyList())
                            }
                        }
                    )
                }
            }
        }
        // Reached only when there is no user or the user has no email.
        return emptyList()
    }
    override suspend fun deleteHistory(): Result<Unit> {
        // No user or no token counts as success. Nothing is deleted and the cache is kept.
        val user = userManager.user ?: return Result.success(Unit)
        val authToken = user.authToken
        if (authToken == null) return Result.success(Unit)

        return suspendCancellableCoroutine { continuation ->
            // Track call for cancellation
            val call = apiInterface.deleteSearchHistory(
                auth_token = authToken,
                callback = object : CallbackInterface<W3WApiResponse> {
                    override fun success(response: W3WApiResponse?) {
                        // After cancellation the continuation must not be resumed, and the cache
                        // is left unchanged.
                        if (continuation.isActive) {
                            // Clearing the cache lets words removed from the server be sent again
                            // on the next save.
                            savedWords.clear()
                            continuation.resume(Result.success(Unit))
                        }
                    }
                    override fun failure(errorMessage: String?, errorCode: String?, httpStatusCode: Int) {
                        if (continuation.isActive) {
                            val error = SearchHistoryDeleteException(
                                message = errorMessage ?: "Failed to delete search history",
                                errorCode = errorCode,
                                httpStatusCode = httpStatusCode
                            )
                            continuation.resume(Result.failure(error))
                        }
                    }
                }
            )

            // Cancel call if coroutine is cancelled
            continuation.invokeOnCancellation {
                // Cancelling the coroutine also cancels the network call, so no callback work is
                // left pending.
                call.cancel()
            }
        }
    }

    /**
     * Exception thrown when deleting search history fails.
     */
    private class SearchHistoryDeleteException(
        message: String,
        errorCode: String?,
        httpStatusCode: Int
    ) : Exception(buildString {
        /**
         * For example, a null message, code "E1" and status 500 give "Failed to delete search
         * history (code: E1) HTTP status: 500".
         */
        append(message)
        if (errorCode != null) {
            append(" (code: $errorCode)")
        }
        append(" HTTP status: $httpStatusCode")
    })

    companion object {
        // Only the first page is fetched, so maxItems caps the number of results.
        private const val PAGE = 1
    }
}
