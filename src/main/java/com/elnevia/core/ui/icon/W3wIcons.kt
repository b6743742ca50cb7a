/*
 * Declares an empty singleton object that has no members of its own.
 */
package com.elnevia.core.ui.icon

object W3wIcons
