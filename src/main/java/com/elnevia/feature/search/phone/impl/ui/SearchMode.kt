/*
 * Names the two ways a search can be entered: Text or Scan.
 */
package com.elnevia.feature.search.phone.impl.ui

enum class SearchMode { Text, Scan }
