/*
 * Sealed base for API errors that carry a numeric code and a message, with two direct subclasses
 * that take their code from the caller.
 */
package com.elnevia.kmp.account.network.error

sealed class ApiException(
  val code: Int,
  override val message: String,
) : Exception(message) {
  class BadRequestException(
    code: Int,
    override val message: String,
  ) : ApiException(code = code, message = message)

  class ForbiddenException(
    code: Int,
    override val message: String,
  ) : ApiException(code = code, message = message)
}
