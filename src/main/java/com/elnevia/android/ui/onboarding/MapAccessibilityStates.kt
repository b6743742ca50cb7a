/*
 * Holds one importantForAccessibility value per map screen view. Each value defaults to AUTO, so
 * callers set only the views they change.
 */
package com.elnevia.android.ui.onboarding

import android.view.View

/**
 * Some callers construct this positionally, so reordering these fields would silently change which
 * view each positional argument sets.
 */
data class MapAccessibilityStates(
    val mapRootLayoutAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val mapAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val currentLocationImageViewAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val mapTypeImageViewAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val searchBoxCardViewAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val actionPanelAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val hamburgerMenuButtonAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val savedTextViewAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val changeTextViewAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val addNoteTextViewAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
    val deleteNoteButtonAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
)
