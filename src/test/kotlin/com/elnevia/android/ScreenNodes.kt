package com.elnevia.android

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

private fun View.composeRoots(): List<ViewRootForTest> = listOfNotNull(this as? ViewRootForTest) +
    ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).composeRoots() } } ?: emptyList())

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The app's windows: the activity's and those of its sheets, dialogs and menus. */
@Suppress("UNCHECKED_CAST")
private fun windows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    return ArrayList(global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
}

/** Every Compose node on screen, laid out first as Compose's own test rule does before it reads the screen. */
fun allScreenNodes(): List<SemanticsNode> = windows().flatMap { it.composeRoots() }.flatMap { root ->
    root.measureAndLayoutForTest()
    root.semanticsOwner.unmergedRootSemanticsNode.all()
}

/** Every node on screen with its texts and content descriptions, as screen readers see them. */
fun screenNodes(): List<Pair<String, SemanticsNode>> = allScreenNodes().flatMap { node ->
    (node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } +
        node.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty()).map { it to node }
}
