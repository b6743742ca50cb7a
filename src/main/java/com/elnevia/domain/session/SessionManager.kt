package com.elnevia.domain.session

/**
 * Abstracts authentication-session lifecycle operations.
 */
interface SessionManager {
    /**
     * Logs out of the active session.
     */
    fun logout()

    /**
     * Forces a logout of the active session, taking a [callback].
     */
    fun forceLogout(callback: () -> Unit)
}
