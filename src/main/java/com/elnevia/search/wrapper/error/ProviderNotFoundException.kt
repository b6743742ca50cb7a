package com.elnevia.search.wrapper.error

import com.elnevia.core.types.common.W3WError

/**
 * No installed provider can handle the query, or resolve the suggestion.
 */
class ProviderNotFoundException(message: String) : W3WError(message)
