/*
 * Hands the list of connected wear nodes to the view model unchanged.
 */
package com.elnevia.android.ui.main.refactor

import com.google.android.gms.wearable.Node

internal fun MainActivityNew.findAllNodes(connectedNodes: List<Node>) =
    viewModel.onWearNodesUpdated(connectedNodes)
