/*
 * Null-safe expiry check: a missing wrapper counts the same as an expired one.
 */
@file:JvmName("AccessTokenWrapperKt")

package com.elnevia.android.notifications

fun AccessTokenWrapper?.isNullOrExpired() = this == null || this.isExpired()
