/*
 * Carries what a share action needs: target coordinates, the three-word address and its language,
 * an optional label, a nullable numeric shared-list id and a string source-list id.
 */
package com.elnevia.android.ui.main.uimodels

import com.elnevia.core.types.geometry.W3WCoordinates

data class ShareLocationEvent(
    val endPoint: W3WCoordinates,
    val threeWordAddress: String,
    val language: String,
    val label: String?,
    val sharedListId: Long?,
    val sourceListId: String,
    )
