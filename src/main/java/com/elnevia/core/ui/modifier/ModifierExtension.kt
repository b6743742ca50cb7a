package com.elnevia.core.ui.modifier

import androidx.compose.ui.Modifier

/**
 * Currently returns the modifier unchanged; no test tag is applied.
 */
fun Modifier.w3wTestTag(tag: String): Modifier {
    // Call chains pass through unchanged, so callers may tag freely.
    return this
}

/**
 * Currently returns the modifier unchanged; test tags are not exposed as resource ids.
 */
fun Modifier.w3wTestTagsAsResourceId(): Modifier {
    return this
}
