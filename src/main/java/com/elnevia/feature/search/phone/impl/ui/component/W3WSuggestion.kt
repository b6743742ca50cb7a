/*
 * Two overloads render a three-word suggestion. The words overload places two rows as a packed
 * horizontal chain inside a ConstraintLayout on a rounded surface. Its first row has a search
 * button and the words in large display type, and its second has a check button and the same words
 * in smaller type; each row reports through its own callback. The suggestion overload draws a
 * full-width strip on the secondary container with a title, the words shown by the library address
 * component, and two 48 dp buttons. There, the outlined button calls onSearched and the filled one
 * calls onAccepted. Every callback defaults to a no-op, so the buttons do nothing unless the
 * caller supplies handlers.
 */
package com.elnevia.feature.search.phone.impl.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.elnevia.core.ui.modifier.w3wTestTag
import com.elnevia.design.library.ui.components.ElneviaAddress
import com.elnevia.design.library.ui.components.ElneviaAddressDefaults
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.design.library.ui.theme.w3wTypography
import com.elnevia.feature.search.phone.impl.R

@Composable
internal fun W3WSuggestion(
    words: String,
    onTextClick: () -> Unit = {},
    onICReference: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Keyed on words, the remembered value is the words themselves. Both rows read this one value,
    // so a new words argument updates both rows together.
    val elneViaV3 = remember(words) {
        words
    }
    val w3wWords = elneViaV3
    val icWords = elneViaV3

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surface
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (textRef, icRef) = createRefs()
            // A packed chain keeps the two rows next to each other and places the pair as a group
            // between the parent's start and end.
            createHorizontalChain(textRef, icRef, chainStyle = ChainStyle.Packed)

            // This row is constrained between the parent's start and the check row's start, and
            // its width stays wrap-content.
            Row(
                modifier = Modifier.constrainAs(textRef) {
                    start.linkTo(parent.start)
                    linkTo(start = parent.start, end = icRef.start)
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ProvideTextStyle(
                    value = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.SemiBold)
                ) {
                    // The search button shows only an icon with no description and calls
                    // onTextClick.
                    OutlinedButton(
                        modifier = Modifier.padding(start = 12.dp, end = 4.dp),
                        onClick = onTextClick
                    ) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    val textStyle =
                        MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.SemiBold)
                    // The "/// " prefix in primary and the words in onSurface share the SemiBold
                    // displaySmall base. The text is held to one line and ellipsized at the end
                    // when it is too long.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                textStyle.toSpanStyle()
                                    .copy(color = MaterialTheme.colorScheme.primary)
                            ) {
                                append("/// ")
                            }
                            withStyle(
                                textStyle.toSpanStyle()
                                    .copy(color = MaterialTheme.colorScheme.onSurface)
                            ) {
                                append(w3wWords)
                            }
                        },
                        style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.SemiBold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // Top and bottom are linked to the first row, so the check row is vertically centred
            // on it. fillToConstraints stretches its width from the first row's end to the
            // parent's end.
            Row(
                modifier = Modifier.constrainAs(icRef) {
                    end.linkTo(parent.end)
                    start.linkTo(textRef.end)
                    top.linkTo(textRef.top)
                    bottom.linkTo(textRef.bottom)
                    width =
                        Dimension.fillToConstraints
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                val textStyle =
                    MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
                IconButton(
                    onClick = onICReference,
                ) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The spans are built from titleSmall, so their font size overrides the outer
                // titleLarge style, which supplies only what the spans leave unset. The space
                // before the words belongs to the second span, so it takes the onSurface colour.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            textStyle.toSpanStyle()
                                .copy(color = MaterialTheme.colorScheme.primary)
                        ) {
                            append("///")
                        }
                        withStyle(
                            textStyle.toSpanStyle()
                                .copy(color = MaterialTheme.colorScheme.onSurface)
                        ) {
                            append(" $icWords")
                        }
                    },
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
                )
            }
        }
    }
}

@Composable
@UiModePreviews
private fun W3WSuggestionPreview() {
    MaterialTheme {
        W3WSuggestion(
            words = "filled.count.soap"
        )
    }
}

/**
 * The public overload: a suggestion strip with a title, the words, and two action buttons that
 * report to onSearched and onAccepted.
 */
@Composable
fun W3WSuggestion(
    suggestion: String,
    modifier: Modifier = Modifier,
    onAccepted: () -> Unit = {},
    onSearched: () -> Unit = {},
) {
    // background comes before both padding calls, so the secondary-container colour fills the
    // padded area. The test tag covers the whole strip.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(vertical = 12.dp)
            .padding(start = 16.dp, end = 8.dp)
            .w3wTestTag("searchPhone.suggestionChip"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title and the words the width left over after the 8 dp spacer and
        // the two 48 dp buttons.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.search_suggestion_title),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
            )
            // The default address colours are copied with the words colour set to
            // onSecondaryContainer, to match the title above. The default text styles are copied
            // with their first parameter set to titleMediumSemibold.
            ElneviaAddress(
                words = suggestion,
                colors = ElneviaAddressDefaults.defaultColors()
                    .copy(wordsTextColor = MaterialTheme.colorScheme.onSecondaryContainer),
                textStyles = ElneviaAddressDefaults.defaultTextStyles()
                    .copy(MaterialTheme.w3wTypography.titleMediumSemibold)
            )
        }
        Spacer(Modifier.width(8.dp))
        // size is applied before padding, so the button takes 48 dp in the row and draws inside
        // the inner 40 dp. Its border and content colour follow onSecondaryContainer.
        OutlinedButton(
            onClick = onSearched,
            modifier = Modifier
                .size(48.dp)
                .padding(4.dp)
                .w3wTestTag("searchPhone.suggestionCloseIcon"),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondaryContainer),
            contentPadding = PaddingValues(8.dp),
            colors = ButtonDefaults.outlinedButtonColors()
                .copy(contentColor = MaterialTheme.colorScheme.onSecondaryContainer)
        ) {

        }
        // This button uses the same 48 dp footprint with a 4 dp inset, is filled with the
        // secondary colours, and calls onAccepted.
        FilledIconButton(
            onClick = onAccepted,
            modifier = Modifier
                .size(48.dp)
                .padding(4.dp)
                .w3wTestTag("searchPhone.suggestionAddress"),
            colors = IconButtonDefaults.filledIconButtonColors()
                .copy(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                )
        ) {

        }
    }
}
