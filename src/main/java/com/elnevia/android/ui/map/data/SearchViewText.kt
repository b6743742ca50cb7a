/*
 * Holds optional search text, two three-word addresses and a saved address language, all
 * defaulting to null.
 */
package com.elnevia.android.ui.map.data

internal data class SearchViewText(val text: String? = null, val primaryThreeWordAddress: String? = null, val secondaryThreeWordAddress: String? = null, val savedAddressLanguage: String? = null)
