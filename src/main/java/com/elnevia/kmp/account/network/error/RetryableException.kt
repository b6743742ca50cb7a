package com.elnevia.kmp.account.network.error

/**
 * Root of the failures worth trying again later (connectivity, rate limits, server errors);
 * isRetryable() tests for this type.
 */
public abstract class RetryableException(
  message: String,
) : Exception(message)
