/*
 * A retryable failure carrying only a message, so isRetryable() returns true for it.
 */
package com.elnevia.kmp.account.network.error

public class NetworkException(
  override val message: String,
) : RetryableException(message)
