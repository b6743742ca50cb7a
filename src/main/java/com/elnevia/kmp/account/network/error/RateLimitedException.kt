/*
 * A retryable failure with an optional wait in seconds, where null means no value was given.
 */
package com.elnevia.kmp.account.network.error

public class RateLimitedException(
  public val retryAfterSeconds: Int?,
  override val message: String,
) : RetryableException(message)
