package com.elnevia.kmp.account.network

/**
 * Marks declarations that are **internal** to this network library.
 *
 * These APIs are intended for use **only within the library itself** and are not guaranteed
 * to be stable or supported for external consumption.
 */
@Retention(AnnotationRetention.BINARY)
annotation class InternalNetworkApi
