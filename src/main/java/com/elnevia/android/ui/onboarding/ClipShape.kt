/*
 * Two clip outline choices: a rectangle or a circle.
 */
package com.elnevia.android.ui.onboarding

enum class ClipShape {
    CLIP_RECTANGLE, CLIP_CIRCLE
}
