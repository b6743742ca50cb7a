/*
 * Reports whether a failure extends RetryableException, as NetworkException and
 * RateLimitedException do.
 */
@file:JvmName("ErrorKt")

package com.elnevia.kmp.account.network.error

public fun Throwable.isRetryable(): Boolean = this is RetryableException
