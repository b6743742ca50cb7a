/*
 * Names the three import choices that the dialog's rows pass to onItemSelected.
 */
package com.elnevia.templates.ui.dialogs

enum class ImportOption {
    CSV,
    IMAGE,
    PDF,
}
