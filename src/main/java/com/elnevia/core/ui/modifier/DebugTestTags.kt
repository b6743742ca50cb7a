package com.elnevia.core.ui.modifier

import androidx.compose.ui.Modifier

/**
 * The debug/beta test tag; the same as [w3wTestTag].
 */
fun Modifier.testTagIfDebugOrBeta(tag: String): Modifier = w3wTestTag(tag)

/**
 * Exposes test tags as resource ids in debug/beta builds; the same as [w3wTestTagsAsResourceId].
 */
fun Modifier.testTagsAsResourceIdIfDebugOrBeta(): Modifier = w3wTestTagsAsResourceId()
