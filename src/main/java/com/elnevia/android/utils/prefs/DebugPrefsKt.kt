/*
 * Preference key names and default values used by DebugPrefs.
 */
@file:JvmName("DebugPrefsKt")

package com.elnevia.android.utils.prefs

const val KEY_API_ENDPOINT = "KEY_API_ENDPOINT"
/**
 * The key that endPoint actually reads and writes.
 */
const val KEY_API_ENDPOINT_NEW = "KEY_API_ENDPOINT_NEW"
const val ENDPOINT_DEFAULT = true
const val KEY_ONBOARDING_VERSION = "KEY_ONBOARDING_VERSION"
// false means onboarding v1
const val ONBOARDING_DEFAULT = false
