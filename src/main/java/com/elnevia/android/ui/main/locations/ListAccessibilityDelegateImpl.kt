/*
 * Sets accessibility roles on list views by replacing each view's accessibility delegate. The list
 * gets a collection size, action-panel and add rows get the Button class, and titles become
 * headings.
 */
package com.elnevia.android.ui.main.locations

import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Announces a list as a collection, its rows as buttons with their descriptions, and list titles
 * as headings.
 */
class ListAccessibilityDelegateImpl : ListAccessibilityDelegate {

    override fun setCollection(view: View) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The size is read each time the node is built, so it follows the adapter. A host
                // that is not a RecyclerView, or has no adapter, reports 0.
                val count = (host as? RecyclerView)?.adapter?.itemCount ?: 0
                // The info is one row with count columns and no selection, e.g. five items give a
                // 1 by 5 grid.
                info.setCollectionInfo(
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                        1, count, false, AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_NONE
                    )
                )
            }
        })
    }

    override fun setActionPanelItem(view: View, contentDescription: String) {
        setButton(view, contentDescription)
    }

    override fun setAddListItem(view: View, contentDescription: String) {
        setButton(view, contentDescription)
    }

    override fun setListTitle(view: View) {
        ViewCompat.setAccessibilityHeading(view, true)
    }

    /**
     * Both row setters share this. The new delegate replaces any delegate the view had, and the
     * Button class name makes services announce the row as a button.
     */
    private fun setButton(view: View, contentDescription: String) {
        view.contentDescription = contentDescription
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = android.widget.Button::class.java.name
            }
        })
    }
}
