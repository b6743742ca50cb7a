/*
 * Declares four fixed suggestion entries, each pairing a string resource, an icon, an action type
 * and a string key.
 */
package com.elnevia.feature.aichat.ui

import android.content.Intent

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Directions
import androidx.compose.material.icons.outlined.DirectionsCar

import com.elnevia.core.designsystem.utils.UiImage
import com.elnevia.feature.aichat.R
import com.elnevia.feature.aichat.model.SuggestionAction
import com.elnevia.feature.aichat.model.SuggestionActionType

/**
 * The first three entries send a fixed prompt string resource as a server request, while the scan
 * entry launches an activity through an Intent with a custom action instead of sending a prompt.
 * Entries keep their declared order: import, plan route, book ride, then scan.
 */
val predefinedSuggestionActions = listOf(
    SuggestionAction(
        R.string.ai_text_import_promptButton,
        UiImage.Drawable(R.drawable.ic_pdf),
        SuggestionActionType.ServerRequest(R.string.ai_text_import_prompt),
        "import_from_file",
    ),
    SuggestionAction(
        R.string.ai_text_planRoute_promptButton,
        UiImage.Vector(Icons.Outlined.Directions),
        SuggestionActionType.ServerRequest(R.string.ai_text_planRoute_prompt),
        "plan_route",
    ),
    SuggestionAction(
        R.string.ai_text_bookARide_promptButton,
        UiImage.Vector(Icons.Outlined.DirectionsCar),
        SuggestionActionType.ServerRequest(R.string.ai_text_bookARide_prompt),
        "book_ride",
    ),
    SuggestionAction(
        R.string.ai_text_scan_promptButton,
        UiImage.Drawable(R.drawable.ic_scan),
        SuggestionActionType.OpenActivity(Intent("com.elnevia.action.OCR")),
        "scan",
    ),
)
