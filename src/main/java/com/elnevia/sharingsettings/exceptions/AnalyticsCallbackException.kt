package com.elnevia.sharingsettings.exceptions

/**
 * Thrown by SettingsModule when no analytics callback has been set.
 */
class AnalyticsCallbackException(message: String) : Exception(message)
