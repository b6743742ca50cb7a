/*
 * Hooks that set accessibility properties on the list collection, action panel, add-list item and
 * title views.
 */
package com.elnevia.android.ui.main.locations

import android.view.View

interface ListAccessibilityDelegate {
    fun setCollection(view: View)
    fun setActionPanelItem(view: View, contentDescription: String)
    fun setAddListItem(view: View, contentDescription: String)

    fun setListTitle(view: View)
}
