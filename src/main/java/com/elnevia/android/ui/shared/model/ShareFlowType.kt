/*
 * Four cases for which share path applies, one of them needing login.
 */
package com.elnevia.android.ui.shared.model

enum class ShareFlowType {
    JOIN_LIST,
    CREATE_COPY_LIST,
    ADD_TO_MY_LIST,
    NEEDS_LOGIN
}
