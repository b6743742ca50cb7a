/*
 * Records diagnostic state in Firebase Crashlytics. Typed setters map app and SDK language and
 * data values onto fixed custom keys, and log adds breadcrumb messages. Setters and log pass
 * through isInitialized, which checks FabricAvailability, so they do nothing while it is disabled.
 * recordException calls Crashlytics directly, with no such check.
 */
package com.elnevia.android.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnevia.android.fabric.FabricAvailability
import com.elnevia.sdkwrapper.model.W3wSDKModel

/**
 * Sets custom keys, logs messages and records exceptions in Firebase Crashlytics
 */
object CrashlyticsLogger {

  const val VAL_STARTUP_NO_INTENT_DATA = "STARTUP_NO_INTENT_DATA"

  private const val KEY_USER_LOGGED_IN_STATUS = "KEY_USER_LOGGED_IN_STATUS"
  private const val KEY_SELECTED_LANGUAGE = "KEY_SELECTED_LANGUAGE"
  private const val KEY_AVAILABLE_LANGUAGES = "KEY_AVAILABLE_LANGUAGES"
  private const val KEY_SECONDARY_LANGUAGE = "KEY_SECONDARY_LANGUAGE"
  private const val KEY_STARTUP_INFO = "KEY_STARTUP_INFO"

  private const val W3W_SDK_DATA = "W3W_SDK_DATA"
  private const val W3W_DATA_VERSION = "W3W_DATA_VERSION"
  private const val W3W_DATA_LANG_PATH = "W3W_DATA_LANG_PATH"

  fun setUserLoggedIn(isLoggedIn: Boolean) {
    setBoolean(KEY_USER_LOGGED_IN_STATUS, isLoggedIn)
  }

  fun setInitialSelectedLanguage() {
    val dialect = W3wSDKModel.currentDialect
    // A missing dialect and a dialect with no id both record "NONE", so the key always holds a
    // value.
    val dialectCode = dialect?.dialectId ?: "NONE"
    setSelectedLanguage(dialectCode)
  }

  fun setSecondaryDialect() {
    val secondaryDialect = W3wSDKModel.secondaryDialect
    // Defaults to "NONE" for the same reason: both a null dialect and a null id leave this value
    // in place.
    var secondaryDialectCode = "NONE"
    if (secondaryDialect != null) {
      secondaryDialectCode = secondaryDialect.dialectId ?: "NONE"
    }
    setString(KEY_SECONDARY_LANGUAGE, secondaryDialectCode)
  }

  fun setSelectedLanguage(selectedLanguageCode: String) {
    setString(KEY_SELECTED_LANGUAGE, selectedLanguageCode)
  }

  fun setAvailableLanguages(availableLanguages: String) {
    setString(KEY_AVAILABLE_LANGUAGES, availableLanguages)
  }

  fun setCurrentW3wData(w3wData: String) {
    setString(W3W_SDK_DATA, w3wData)
  }

  fun setW3wDataVersion(version: String) {
    setString(W3W_DATA_VERSION, version)
  }

  fun setW3wLanguagesPath(path: String) {
    setString(W3W_DATA_LANG_PATH, path)
  }

  fun setStartupInfo(startupInfo: String) {
    setString(KEY_STARTUP_INFO, startupInfo)
  }

  fun setString(key: String, value: String) {
    // When the gate is closed the value is silently dropped, and nothing is queued to be sent
    // later.
    if (isInitialized()) {
      FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
  }

  fun log(message: String) {
    if (isInitialized()) {
      FirebaseCrashlytics.getInstance().log(message)
    }
  }

  private fun setBoolean(key: String, value: Boolean) {
    if (isInitialized()) {
      FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
  }

  /**
   * Every custom key and log call depends on this gate, so if the Fabric flag changes, what is
   * recorded changes too.
   */
  private fun isInitialized(): Boolean {
    return FabricAvailability.isFabricEnabled()
  }

  fun recordException(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
  }
}
