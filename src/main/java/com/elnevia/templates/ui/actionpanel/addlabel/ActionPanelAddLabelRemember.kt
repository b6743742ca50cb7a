package com.elnevia.templates.ui.actionpanel.addlabel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.R

/** The add-label row's texts from the templates' string resources. */
@Composable
fun rememberActionPanelAddLabelStrings(): ActionPanelAddLabelStrings = remember {
    ActionPanelAddLabelStrings(
        addLabel = UiText.StringResource(R.string.keyboard_input_title_create_note),
        noLabel = UiText.StringResource(R.string.keyboard_input_title_no_label)
    )
}

/** The add-label row's delete-button description from the templates' string resources. */
@Composable
fun rememberActionPanelAddLabelAccessibility(): ActionPanelAddLabelAccessibility = remember {
    ActionPanelAddLabelAccessibility(
        deleteButtonDescription = UiText.StringResource(R.string.acc_saved_list_delete_label)
    )
}
