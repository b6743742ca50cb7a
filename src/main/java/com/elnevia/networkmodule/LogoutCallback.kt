package com.elnevia.networkmodule

/**
 * Told when the server reports the auth token as invalid, so the session must end.
 */
interface LogoutCallback {
    fun onLogoutDetected()
}
