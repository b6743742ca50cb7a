/*
 * Renders chat text containing inline tags of the form :type[content]{key=value,...} as Markdown
 * with highlighted addresses. Tags are found once per text and replaced by their content before
 * the Markdown parser sees them. Unconfirmed tags get a /// prefix. A custom paragraph renderer
 * then builds each paragraph's annotated string and finds each tag's text again by search to add
 * bold or red styling.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.mikepenz.markdown.annotator.AnnotatorSettings
import com.mikepenz.markdown.annotator.annotatorSettings
import com.mikepenz.markdown.annotator.buildMarkdownAnnotatedString
import com.mikepenz.markdown.compose.LocalMarkdownTypography
import com.mikepenz.markdown.compose.components.markdownComponents
import com.mikepenz.markdown.compose.elements.MarkdownText
import com.mikepenz.markdown.m3.markdownColor
import com.mikepenz.markdown.m3.Markdown
import com.mikepenz.markdown.m3.markdownTypography
import com.mikepenz.markdown.model.rememberMarkdownState

import org.intellij.markdown.ast.ASTNode

const val W3W_ELEMENT_TYPE = "w3w"
const val W3W_COORDINATES_ELEMENT_TYPE = "w3w-coordinates"
const val W3W_UNCONFIRMED_ELEMENT_TYPE = "w3w-unconfirmed"
const val W3W_TYPE_PARAM = "type"
const val W3W_TYPE_QUERY = "query"
const val W3W_TYPE_RESPONSE = "response"
const val W3W_SPLASHES = "///"
/**
 * Group 1 is the element type, group 2 the bracketed content and group 3 the optional braced
 * parameters. For example, :w3w-unconfirmed[a.b.c] gives type w3w-unconfirmed, content a.b.c and
 * an empty group 3.
 */
val W3W_TAG_REGEX = Regex(""":([w3w-]+[w3w]*(?:-[a-z]+)*)\[([^\]]*)\](?:\{([^}]*)\})?""")

@Composable
fun W3WFormattedText(
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    // Process W3W tags using the text directly
    val w3wTags = remember(text) { findW3WTags(text) }
    // This reruns only when the text changes. The tags keep ranges into the original text, not
    // into the rewritten one.
    val tagsText = remember(text, w3wTags) { processW3WTagsInText(text, w3wTags) }
    val state = rememberMarkdownState(tagsText.text, immediate = true)
    val typography = markdownTypography(
        text = textStyle,
        paragraph = textStyle
    )

    // Only the paragraph component is replaced, and every paragraph receives the full tag list.
    Markdown(
        markdownState = state,
        colors = markdownColor(
            text = textColor,
        ),
        typography = typography,
        modifier = modifier,
        components = markdownComponents(
            paragraph = { model ->
                W3WMarkdownParagraph(
                    content = model.content,
                    node = model.node,
                    w3wTags = tagsText.tags,
                    style = model.typography.paragraph
                )
            }
        ),
    )
}

@Composable
private fun W3WMarkdownParagraph(
    content: String,
    node: ASTNode,
    w3wTags: List<W3WTag>,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalMarkdownTypography.current.paragraph,
    annotatorSettings: AnnotatorSettings = annotatorSettings(
        TextLinkStyles(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.secondary,
                fontStyle = MaterialTheme.typography.bodyLarge.fontStyle,
                textDecoration = TextDecoration.Underline
            )
        )
    )
) {
    // First build the markdown annotated string
    val annotatedString = buildAnnotatedString {
        // The paragraph style is pushed first so that Markdown spans such as bold or links layer
        // on top of it.
        pushStyle(style.toSpanStyle())
        buildMarkdownAnnotatedString(content, node, annotatorSettings)
        pop()
    }

    // Now apply W3W styling directly to the annotated string
    val styledString = applyW3WStyling(annotatedString, w3wTags)

    MarkdownText(
        content = styledString,
        modifier = modifier,
        style = style,
    )
}

fun findW3WTags(text: String): List<W3WTag> {
    // Matches come back left to right, so the list is ordered by position.
    return W3W_TAG_REGEX.findAll(text).map { matchResult ->
        val elementType = matchResult.groupValues[1]
        val content = matchResult.groupValues[2]
        val paramsString = matchResult.groupValues[3]

        val params = if (paramsString.isNotEmpty()) {
            // Each comma-separated entry must be key=value. Entries without '=' are dropped,
            // values lose surrounding double quotes, and the last value wins for a repeated key.
            // For example, {type="response", x} gives {type=response}.
            paramsString.split(",").mapNotNull { param ->
                val parts = param.trim().split("=", limit = 2)
                if (parts.size == 2) {
                    parts[0].trim() to parts[1].trim().removeSurrounding("\"")
                } else null
            }.toMap()
        } else emptyMap()

        W3WTag(
            range = matchResult.range,
            elementType = elementType,
            content = content,
            params = params
        )
    }.toList()
}

fun processW3WTagsInText(originalText: String, w3wTags: List<W3WTag>): ProcessedW3WText {
    // Process from end to start to preserve indices
    val sortedTags = w3wTags.sortedByDescending { it.range.first }

    var processedText = originalText
    // Tags are replaced starting from the last one, so the ranges of earlier tags still point at
    // the right characters. If a 20-character tag became 5 characters, every later index would
    // shift by 15.
    sortedTags.forEach { tag ->
        // Unconfirmed tags get the splashes prefix
        val textToUse = when (tag.elementType) {
            W3W_UNCONFIRMED_ELEMENT_TYPE -> {
                "$W3W_SPLASHES${tag.content}"
            }
            else -> {
                // All other tags use content as-is
                tag.content
            }
        }

        // Replace the entire tag range with the plain text content
        processedText = processedText.replaceRange(tag.range, textToUse)
    }

    // The tags are returned unchanged. applyW3WStyling uses their order and content, not their
    // ranges.
    return ProcessedW3WText(processedText, w3wTags)
}

// Apply W3W styling directly to the AnnotatedString
fun applyW3WStyling(
    annotatedString: AnnotatedString,
    w3wTags: List<W3WTag>
): AnnotatedString {
    // Start with the existing AnnotatedString and add W3W styling
    val builder = AnnotatedString.Builder()
    // The builder copies the existing text and spans, so only styles are added and the text stays
    // the same.
    builder.append(annotatedString)

    // Locate each tag's text in order, searching after the previous match
    var cumulativeOffset = 0
    val processedTags = mutableListOf<Pair<W3WTag, IntRange>>()

    w3wTags.sortedBy { it.range.first }.forEach { tag ->
        val textToFind = when (tag.elementType) {
            W3W_UNCONFIRMED_ELEMENT_TYPE -> "$W3W_SPLASHES${tag.content}"
            else -> tag.content
        }

        // Find this text in the current string (which includes markdown formatting)
        val currentText = annotatedString.text
        // Searching from the end of the previous match sends two tags with the same content to
        // separate occurrences. A tag that is not found is skipped and leaves the offset
        // unchanged.
        val startIndex = currentText.indexOf(textToFind, cumulativeOffset, ignoreCase = false)

        if (startIndex != -1) {
            // The range is inclusive, so it ends at length - 1. addStyle takes an exclusive end,
            // which is why range.last + 1 is used below.
            val range = IntRange(startIndex, startIndex + textToFind.length - 1)
            processedTags.add(tag to range)
            cumulativeOffset = startIndex + textToFind.length
        }
    }

    // Now apply styles to the found ranges
    processedTags.forEach { (tag, range) ->
        when (tag.elementType) {
            W3W_ELEMENT_TYPE -> {
                // Only w3w tags with type=response are bolded over their whole text. Other w3w
                // tags and coordinates tags get no style.
                if(tag.params[W3W_TYPE_PARAM] == W3W_TYPE_RESPONSE) {
                    builder.addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        range.first,
                        range.last + 1
                    )
                }
            }
            W3W_UNCONFIRMED_ELEMENT_TYPE -> {
                // Only the three slashes are colored red, not the address after them.
                builder.addStyle(
                    SpanStyle(color = Color.Red),
                    range.first,
                    range.first + W3W_SPLASHES.length
                )
            }
        }
    }

    return builder.toAnnotatedString()
}
