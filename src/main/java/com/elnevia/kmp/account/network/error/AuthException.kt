/*
 * Maps authentication error codes to typed exceptions. fromError reads messageCode from an
 * ErrorDto and picks the matching subclass. Each subclass fixes its own code constant, so callers
 * can match on type instead of on the number.
 */
package com.elnevia.kmp.account.network.error

import com.elnevia.kmp.account.network.dto.ErrorDto

sealed class AuthException(
  code: Int,
  message: String,
) : ApiException(code = code, message = message) {
  companion object {
    const val ERROR_CODE_MISSING_API_KEY = 601
    const val ERROR_CODE_INVALID_API_KEY = 602
    const val ERROR_CODE_MISSING_AUTH_TOKEN = 605
    const val ERROR_CODE_INVALID_EMAIL_PASSWORD = 701
    const val ERROR_CODE_INVALID_AUTH_TOKEN = 702

    /**
     * Returns null for any code that is not one of the five constants, so a caller can try another
     * family's mapper or fall back; for example, messageCode 702 yields InvalidAuthTokenException
     * with the DTO's message.
     */
    fun fromError(error: ErrorDto) =
      with(error) {
        when (messageCode) {
          ERROR_CODE_MISSING_API_KEY -> MissingApiKeyException(message)
          ERROR_CODE_INVALID_API_KEY -> InvalidApiKeyException(message)
          ERROR_CODE_MISSING_AUTH_TOKEN -> MissingAuthTokenException(message)
          ERROR_CODE_INVALID_EMAIL_PASSWORD -> InvalidEmailPasswordException(message)
          ERROR_CODE_INVALID_AUTH_TOKEN -> InvalidAuthTokenException(message)
          else -> null
        }
      }
  }

  class MissingApiKeyException(
    override val message: String,
  ) : AuthException(code = ERROR_CODE_MISSING_API_KEY, message = message)

  class InvalidApiKeyException(
    override val message: String,
  ) : AuthException(code = ERROR_CODE_INVALID_API_KEY, message = message)

  class MissingAuthTokenException(
    override val message: String,
  ) : AuthException(code = ERROR_CODE_MISSING_AUTH_TOKEN, message = message)

  class InvalidEmailPasswordException(
    override val message: String,
  ) : AuthException(code = ERROR_CODE_INVALID_EMAIL_PASSWORD, message = message)

  class InvalidAuthTokenException(
    override val message: String,
  ) : AuthException(code = ERROR_CODE_INVALID_AUTH_TOKEN, message = message)
}
