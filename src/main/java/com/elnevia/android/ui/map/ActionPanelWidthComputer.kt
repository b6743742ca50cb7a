package com.elnevia.android.ui.map

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

class ActionPanelWidthComputer @Inject constructor(){
    private val actionPillsInitialWidths = mutableListOf<Int>()

    /**
     * Figure out the width of each button once, then if an action is removed from list or a submenu pops up, then UI updates, we're not re-working on computing
     * each view's width. So apart from the 1st run of this, new executions are drawn from cache list.
     */
    fun computeTotalButtonsWidth(actionsScrollView: RecyclerView): Int {
        // An empty cache means no widths were taken yet, so every child is measured; with no
        // children, the next call measures again.
        if (actionPillsInitialWidths.isEmpty()) {
            actionsScrollView.children.forEach { actionPillsInitialWidths.add(it.width) }
        } else {
            // adapt the widths array here on remove / add of items, one item at a time at the head of the list
            val widthsCount = actionPillsInitialWidths.size
            val addedOrRemovedItems = actionsScrollView.childCount
            if (widthsCount > addedOrRemovedItems) {
                // Only one width changes per call, always at the head of the list.
                actionPillsInitialWidths.removeAt(0)
            } else if (actionPillsInitialWidths.size < actionsScrollView.childCount) {
                actionPillsInitialWidths.add(0, actionsScrollView.children.first().width)
            }
        }
        return actionPillsInitialWidths.sum()
    }
}
