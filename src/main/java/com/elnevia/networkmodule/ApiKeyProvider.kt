/*
 * Supplies the API key used in requests; getApiKey takes no input and always returns the main key
 * constant.
 */
package com.elnevia.networkmodule

private const val API_KEY_MAIN = "API_KEY_MAIN_PLACEHOLDER"

private const val API_KEY_ALPHA = "API_KEY_ALPHA_PLACEHOLDER"

private const val API_KEY_BETA = "API_KEY_BETA_PLACEHOLDER"

private const val ALPHA_PACKAGE_NAME = "com.elnevia.android.alpha"

private const val BETA_PACKAGE_NAME = "com.elnevia.android.beta"

object ApiKeyProvider {
    fun getApiKey(): String {
        return API_KEY_MAIN
    }
}
