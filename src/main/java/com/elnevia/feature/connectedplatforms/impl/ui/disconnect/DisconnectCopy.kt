package com.elnevia.feature.connectedplatforms.impl.ui.disconnect

/**
 * Bundle of copy used by the disconnect flow.
 *
 * @property title Confirmation title.
 * @property description Confirmation body line.
 * @property failedTitle Title shown when the disconnect fails.
 * @property failedDescription Description shown when the disconnect fails.
 * @property doneTitle Title shown when the disconnect succeeds.
 * @property doneDescription Description shown when the disconnect succeeds.
 */
internal data class DisconnectCopy(
    val title: String,
    val description: String,
    val failedTitle: String,
    val failedDescription: String,
    val doneTitle: String,
    val doneDescription: String,
)
