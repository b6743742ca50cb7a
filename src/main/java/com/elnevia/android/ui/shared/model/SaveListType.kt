/*
 * Three ways a list can be saved: copy, share or invite.
 */
package com.elnevia.android.ui.shared.model

enum class SaveListType {
    COPY,
    SHARE,
    INVITE
}
