package com.elnevia.kmp.account.network.error

/**
 * Any other non-2xx reply whose body names no known error code, e.g. "HTTP 404: Not Found".
 */
public class GenericHttpException(
  public val statusCode: Int,
  override val message: String,
) : Exception(message)
