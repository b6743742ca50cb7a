/*
 * Selects whether input is entered as text or by voice.
 */
package com.elnevia.feature.aichat.ui

enum class InputMode { TEXT, VOICE }
