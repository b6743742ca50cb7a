/*
 * Lists the three notice kinds that SaveRestrictionAdState.notice can hold; null means no notice.
 */
package com.elnevia.templates.ui.actionpanel

enum class SaveRestrictionNotice {
    OFFLINE,
    AD_UNAVAILABLE,
    ACCOUNT_LIMIT
}
