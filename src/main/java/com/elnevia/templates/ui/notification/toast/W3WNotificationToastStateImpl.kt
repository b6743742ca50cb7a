package com.elnevia.templates.ui.notification.toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy

import com.elnevia.templates.ui.notification.NotificationType

/**
 * Default implementation of [W3WNotificationToastState] that holds the state for the toast.
 *
 * @property message The main message of the notification.
 * @property clickableText The clickable text within the notification message.
 * @property type The type of notification.
 * @property enableNegativeButton Whether the negative button is enabled.
 * @property enablePositiveButton Whether the positive button is enabled.
 * @property duration The duration the toast is visible.
 * @property isVisible Whether the toast is currently visible.
 */
class W3WNotificationToastStateImpl (
    message: String = "",
    clickableText: String = "",
    type: NotificationType = NotificationType.NORMAL,
    enableNegativeButton: Boolean = false,
    enablePositiveButton: Boolean = false,
    duration: Long = 3000L,
    isVisible: Boolean = false
) : W3WNotificationToastState  {
    /**
     * Each field has its own snapshot state, so a composable that reads one field recomposes only
     * when that field changes. With structuralEqualityPolicy, assigning a value equal (==) to the
     * current one does not count as a change and does not recompose readers. The constructor
     * arguments only seed these initial values.
     */
    private var _enableNegativeButton by mutableStateOf(enableNegativeButton, structuralEqualityPolicy())
    private var _enablePositiveButton by mutableStateOf(enablePositiveButton, structuralEqualityPolicy())
    private var _clickableText by mutableStateOf(clickableText, structuralEqualityPolicy())
    private var _message by mutableStateOf(message, structuralEqualityPolicy())
    private var _duration by mutableStateOf(duration, structuralEqualityPolicy())
    private var _isVisible by mutableStateOf(isVisible, structuralEqualityPolicy())
    private var _type by mutableStateOf(type, structuralEqualityPolicy())

    override var enableNegativeButton: Boolean
        get() = _enableNegativeButton
        set(value) {
            _enableNegativeButton = value
        }

    override var enablePositiveButton: Boolean
        get() = _enablePositiveButton
        set(value) {
            _enablePositiveButton = value
        }

    override var clickableText: String
        get() = _clickableText
        set(value) {
            _clickableText = value
        }

    override var message: String
        get() = _message
        set(value) {
            _message = value
        }

    /**
     * The setter stores the value unchecked. Any bounds must be enforced by callers.
     */
    override var duration: Long
        get() = _duration
        set(value) {
            _duration = value
        }

    override var isVisible: Boolean
        get() = _isVisible
        set(value) {
            _isVisible = value
        }

    override var type: NotificationType
        get() = _type
        set(value) {
            _type = value
        }
}
