/*
 * Maps an index to the content type computed for that list item.
 */
package com.elnevia.feature.aichat.ui.component

class AttachedFilesRowContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
