package com.elnevia.networkmodule.model

/**
 * Basic-auth user name and password of one auth server environment.
 */
data class AuthCredentials(
    val username: String,
    val password: String
) {
    /**
     * The form AppPrefsManager.authCredentials stores.
     */
    fun toStringPair(): Pair<String, String> = Pair(username, password)
}
