package com.elnevia.templates.ui.searchbar

/**
 * Default values for the [SearchBar] composable.
 *
 * This object provides default values for various properties of the search bar,
 * such as content descriptions and resource strings.
 */
object SearchBarDefaults {

  /**
   * Contains default content descriptions for various UI elements within the [SearchBar].
   *
   * These descriptions are used for accessibility purposes, providing context for screen readers.
   *
   * @param menuBtnDescription Content description for the menu button. Defaults to null.
   * @param searchBtnDescription Content description for the search button. Defaults to null.
   * @param proLogoDescription Content description for the pro logo. Defaults to null.
   */
  data class ContentDescription(
    val menuBtnDescription: String? = null,
    val searchBtnDescription: String? = null,
    val proLogoDescription: String? = null,
  )

  /**
   * Contains default resource strings for the search bar.
   *
   * These strings are used for text elements within the search bar.
   *
   * @param textSearch The default text for the search bar. Defaults to an empty string.
   */
  data class ResourceString(val textSearch: String = "")
}
