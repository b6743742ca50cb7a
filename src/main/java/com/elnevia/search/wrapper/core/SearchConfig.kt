package com.elnevia.search.wrapper.core

/**
 * Base of the settings a [SearchPlugin] builds its provider from.
 */
abstract class SearchConfig
