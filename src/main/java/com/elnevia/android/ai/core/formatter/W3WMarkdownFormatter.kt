/*
 * Finds colon-prefixed W3W tags and rewrites them, with findW3WTags turning each regex match into
 * a W3WTag and processW3WTagsInText swapping each tag's range in the same original text for its
 * content.
 */
package com.elnevia.android.ai.core.formatter

fun findW3WTags(text: String): List<W3WTag> {
    val result = mutableListOf<W3WTag>()
    val matches = W3WConstants.W3W_TAG_REGEX.findAll(text)

    matches.forEach { matchResult ->
        val elementType = matchResult.groupValues[1]
        val content = matchResult.groupValues[2]
        val paramsString = matchResult.groupValues[3]

        val params = if (paramsString.isNotEmpty()) {
            // Drops entries without "=" and strips surrounding quotes, and a repeated key keeps
            // its last value, so {a=1, b="x", c} gives a→1 and b→x.
            paramsString.split(",").mapNotNull { param ->
                val parts = param.trim().split("=", limit = 2)
                if (parts.size == 2) {
                    parts[0].trim() to parts[1].trim().removeSurrounding("\"")
                } else null
            }.toMap()
        } else {
            emptyMap()
        }

        val tag = W3WTag(
            range = matchResult.range,
            elementType = elementType,
            content = content,
            params = params
        )
        result.add(tag)
    }

    return result
}

fun processW3WTagsInText(originalText: String, w3wTags: List<W3WTag>): ProcessedW3WText {
    var processedText = originalText

    // Replacing the last tag first keeps the earlier ranges valid, because each replacement shifts
    // only the text after its own start.
    w3wTags.sortedByDescending { it.range.first }
        .forEach { tag ->
            val replacement = if (tag.elementType == W3WConstants.W3W_UNCONFIRMED_ELEMENT_TYPE) {
                "${W3WConstants.W3W_SPLASHES}${tag.content}"
            } else {
                tag.content
            }

            // replaceRange takes the inclusive IntRange that Regex reports, so the whole match is
            // replaced.
            processedText = processedText.replaceRange(tag.range, replacement)
        }

    return ProcessedW3WText(
        text = processedText,
        tags = w3wTags
    )
}
