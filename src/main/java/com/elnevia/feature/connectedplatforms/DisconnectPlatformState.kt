/*
 * Models a platform disconnect in three states: confirmation, error and success. Each state
 * carries the affected platform, so switching states never loses it.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.feature.connectedplatforms.model.ConnectedPlatformUiModel
import com.elnevia.feature.connectedplatforms.util.toHttpStatusCode

sealed class DisconnectPlatformState {
    abstract val platform: ConnectedPlatformUiModel

    data class Confirmation(
        override val platform: ConnectedPlatformUiModel,
        val isLoading: Boolean = false
    ) : DisconnectPlatformState()

    data class Error(
        override val platform: ConnectedPlatformUiModel,
        val throwable: Throwable? = null,
        val isLoading: Boolean = false,
        val errorCode: Int? = throwable?.toHttpStatusCode()
    ) : DisconnectPlatformState()

    data class Success(
        override val platform: ConnectedPlatformUiModel
    ) : DisconnectPlatformState()
}
