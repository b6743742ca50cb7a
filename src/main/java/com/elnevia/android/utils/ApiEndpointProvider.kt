/*
 * Picks the base address for each backend service from the stored endpoint preference. Each
 * property's getter runs again on every read, so a change to the preference takes effect on the
 * next access without rebuilding this provider.
 */
package com.elnevia.android.utils

import com.elnevia.preferences.AppPrefsManager

class ApiEndpointProvider(
  private val prefsManager: AppPrefsManager
) {

  val apiEndpoint: String
    get() = getEndpoint(
      "accounts-api.prod.example",
      "accounts-api.preprod.example",
      "accounts-api.staging.example"
    )

  val authEndpoint: String
    get() = getEndpoint(
      "auth-api.prod.example",
      "auth-api.preprod.example",
      "auth-api.staging.example"
    )

  val notificationsEndpoint: String
    get() = getEndpoint(
      "notifications-api.prod.example",
      "notifications-api.preprod.example",
      "notifications-api.staging.example"
    )

  val aiTextChatEndpoint: String
    get() = getEndpoint(
      "https://api.prod.example/v1/",
      "https://api.preprod.example/v1/",
      "https://api.staging.example/v1/"
    )

  val aiVoiceChatEndpoint: String
    get() = getEndpoint(
      "voice-chat-api.prod.example",
      "voice-chat-api.preprod.example",
      "voice-chat-api.staging.example"
    )

  private fun getEndpoint(
    prodEndpoint: String,
    preprodEndpoint: String,
    stagingEndpoint: String
  ): String {
    // The stored value is an int, so it is compared with the enum ordinals. Any value that matches
    // none of them, such as an out-of-range index, falls back to the production address.
    return when (prefsManager.endPoint) {
      AppPrefsManager.Endpoint.PROD.ordinal -> prodEndpoint
      AppPrefsManager.Endpoint.PREPROD.ordinal -> preprodEndpoint
      AppPrefsManager.Endpoint.STAGING.ordinal -> stagingEndpoint
      else -> prodEndpoint
    }
  }
}
