package com.elnevia.feature.ads.ui.banner

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import timber.log.Timber
import kotlin.comparisons.compareBy
import kotlin.math.roundToInt

private const val SETTLE_MS = 750L

/**
 * DEV: dump the ad slot's view tree, with the creative's size and padding, once the
 * creative has settled.
 */
internal fun View.logCreativeTree(reason: String) {
    afterCreativeSettles { nodes ->
        Timber.tag("Ads").d("Creative tree (%s): %s — %s", reason, nodes.render(), nodes.summarise())
    }
}

/**
 * Run [action] once the view has been laid out and [SETTLE_MS] has passed, provided it
 * is still attached. Fires only once.
 */
private fun View.afterCreativeSettles(action: (List<Node>) -> Unit) {
    // When the view has not been laid out, or a new layout is pending, its sizes are not final
    // yet, so the delay starts only after the next layout pass.
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removed on the first callback so later layouts do not post more dumps.
                view.removeOnLayoutChangeListener(this)
                // A view detached during the delay is skipped, and its tree is not walked.
                postDelayed({ if (isAttachedToWindow) action(walk()) }, SETTLE_MS)
            }
        })
    } else {
        postDelayed({ if (isAttachedToWindow) action(walk()) }, SETTLE_MS)
    }
}

private class Node(val view: View, val depth: Int)

private fun View.walk(): List<Node> {
    val nodes = mutableListOf<Node>()

    /**
     * Depth-first pre-order: each view comes before its children, and siblings keep child order.
     */
    fun collect(view: View, depth: Int) {
        nodes.add(Node(view, depth))
        (view as? ViewGroup)?.let { repeat(it.childCount) { i -> collect(it.getChildAt(i), depth + 1) } }
    }

    collect(this, 0)
    return nodes
}

private fun List<Node>.render(): String = buildString {
    // " > " marks a step one level deeper. Every other step, including a return to a shallower
    // level, is joined with " + ".
    this@render.forEachIndexed { i, node ->
        if (i > 0) append(if (node.depth > this@render[i - 1].depth) " > " else " + ")
        append("${node.view.debugName()} ${node.view.width}x${node.view.height}")
    }
}

/**
 * Anonymous classes have an empty simpleName. The fallback keeps the binary name after the last
 * dot.
 */
private fun View.debugName(): String =
    javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }

/**
 * Where the creative sits inside the slot: its size and the padding around it, in dp.
 */
private fun List<Node>.summarise(): String {
    val root = firstOrNull()?.view ?: return "empty surface"
    val creative = creative()?.view ?: return "no creative rendered yet"
    val density = root.resources.displayMetrics.density
    // Assumes the creative is centred. With a slot 360px wide and a creative 320px wide, each side
    // gets 20px. Odd differences lose a pixel to integer division.
    val padX = (root.width - creative.width) / 2
    val padY = (root.height - creative.height) / 2
    return "${creative.width.toDp(density)}x${creative.height.toDp(density)}dp creative, " +
        "${padX.toDp(density)}x${padY.toDp(density)}dp padding"
}

/** The deepest, then largest, rendered WebView; failing that, the largest rendered view. */
private fun List<Node>.creative(): Node? {
    val rendered = filter { it.view.width > 0 && it.view.height > 0 }
    val web = rendered.filter { it.view is WebView }
    return if (web.isNotEmpty()) {
        web.maxWith(compareBy({ it.depth }, { it.area }))
    } else {
        rendered.maxWithOrNull(compareBy({ it.area }, { it.depth }))
    }
}

private val Node.area: Int get() = view.width * view.height

/**
 * At density 2.0, 641px gives 320.5, which rounds to 321dp.
 */
private fun Int.toDp(density: Float): Int = (this / density).roundToInt()
