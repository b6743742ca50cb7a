/*
 * Names the W3W element types, the type parameter and its values, and the tag pattern.
 */
package com.elnevia.android.ai.core.formatter

object W3WConstants {

    const val W3W_COORDINATES_ELEMENT_TYPE = "w3w-coordinates"
    const val W3W_UNCONFIRMED_ELEMENT_TYPE = "w3w-unconfirmed"
    const val W3W_ELEMENT_TYPE = "w3w"
    const val W3W_TYPE_PARAM = "type"
    const val W3W_TYPE_RESPONSE = "response"
    const val W3W_TYPE_QUERY = "query"
    const val W3W_SPLASHES = "///"

    /**
     * Captures the element type after a colon, the bracketed content, and optional braced
     * parameters, and group 3 is empty when there are no braces.
     */
    val W3W_TAG_REGEX = Regex(":([w3w-]+[w3w]*(?:-[a-z]+)*)\\[([^\\]]*)\\](?:\\{([^}]*)\\})?")

}
