/*
 * One suggestion's title, icon and action. testId defaults to trackingCode, or to
 * actionType.stableId when trackingCode is null.
 */
package com.elnevia.feature.aichat.model

import androidx.annotation.StringRes
import com.elnevia.core.designsystem.utils.UiImage

data class SuggestionAction(
    @StringRes val title: Int,
    val icon: UiImage,
    val actionType: SuggestionActionType,
    val trackingCode: String? = null,
    val testId: String = trackingCode ?: actionType.stableId
)
