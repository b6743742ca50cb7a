/*
 * Defines the two platform name strings, Android and AAOS, as compile-time constants.
 */
@file:JvmName("ConstKt")

package com.elnevia.android.ai.core.model

const val PLATFORM_ANDROID = "Android"
const val PLATFORM_AAOS = "AAOS"
