/*
 * Draws the list item at an index as an AttachedFileChip whose remove action passes that item's
 * string to onRemoveFile. The LazyItemScope receiver is not used.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Renders one attached file as a removable chip.
class AttachedFilesRowItem(
  private val items: List<String>,
  private val onRemoveFile: (String) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val file = items[index]
    // Keying remember on the callback and the file keeps the same lambda across recompositions
    // until either one changes.
    val onRemove: () -> Unit =
      remember(onRemoveFile, file) {
        { onRemoveFile(file) }
      }
    AttachedFileChip(file, onRemove)
  }
}
