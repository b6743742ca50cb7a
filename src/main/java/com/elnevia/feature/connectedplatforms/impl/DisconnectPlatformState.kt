package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.feature.connectedplatforms.impl.model.Connection
import com.elnevia.feature.connectedplatforms.impl.util.toHttpStatusCode

/**
 * Represents the state during the disconnection flow
 */
sealed class DisconnectPlatformState {
    /**
     * Every state, including Success and Error, carries the connection being disconnected, so code
     * holding any DisconnectPlatformState can read it without first checking which subclass it is.
     */
    abstract val connection: Connection

    /**
     * State for showing confirmation dialog
     */
    data class Confirmation(
        override val connection: Connection,
        val isLoading: Boolean = false,
    ) : DisconnectPlatformState()

    /**
     * State for showing success dialog after disconnection
     */
    data class Success(
        override val connection: Connection,
    ) : DisconnectPlatformState()

    /**
     * State for showing error dialog when disconnection fails
     */
    data class Error(
        override val connection: Connection,
        val throwable: Throwable? = null,
        val isLoading: Boolean = false,
        val errorCode: Int? = throwable?.toHttpStatusCode(),
    ) : DisconnectPlatformState()
}
