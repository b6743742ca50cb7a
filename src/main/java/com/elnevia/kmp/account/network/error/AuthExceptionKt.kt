@file:JvmName("AuthExceptionKt")

package com.elnevia.kmp.account.network.error

/**
 * True when the failure represents an authentication problem: either an API error
 * code in the [com.elnevia.kmp.account.network.error.AuthException] family, or an
 * HTTP 401.
 */
public fun Throwable.isAuthFailure(): Boolean =
  this is AuthException || (this is GenericHttpException && statusCode == 401)
