/*
 * Passes the list of connected Wear nodes to the activity's view model unchanged.
 */
package com.elnevia.android.ui.main

import com.google.android.gms.wearable.Node

internal fun updateWearNodes(
    activity: MainActivity,
    connectedNodes: List<Node>
) {
    activity.viewModel.onWearNodesUpdated(connectedNodes)
}
