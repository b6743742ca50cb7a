package com.elnevia.feature.aichat.ui.component

// Default content type for the attached files list: every item has none.
object AttachedFilesRowDefaultContentType : (Any?) -> Any? {
  /**
   * Returning null puts every item under the same content type.
   */
  override fun invoke(item: Any?): Any? = null
}
