package com.elnevia.kmp.account.network.error

/**
 * A 5xx reply. Retryable: the request itself was not at fault.
 */
public class ServerException(
  public val statusCode: Int,
  override val message: String,
) : RetryableException(message)
