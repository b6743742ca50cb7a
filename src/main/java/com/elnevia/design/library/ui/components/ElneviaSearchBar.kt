/*
 * Lays out a search bar as an elevated card holding one horizontal row: an optional
 * trailingActions slot and a thin divider at the start, the content slot stretched over the
 * leftover width, and the leadingActions slot at the end. Tapping the row calls onContentClick.
 * Corner radius, padding and divider width all come from the passed layoutConfig. The private
 * previews below render the bar with empty or filled text fields, read-only text and one to three
 * end buttons, first under the light/dark preview annotation and then under the dark one.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * Search bar in the Android standard Search Bar style.
 *
 * Use this Composable to display a pre-styled search bar.
 *
 * The slots api lets clients insert text content and optional start and end actions.
 *
 * The content section spans the bar's width area between [leadingActions] and [trailingActions].
 *
 * @param content Composable representing the content for the search bar
 * @param onContentClick Callback for when content is tapped
 * @param modifier Optional modifier for styling the search bar
 * @param layoutConfig Layout configuration for padding and spacing
 * @param leadingActions Composable for leading actions (mic, search, etc.)
 * @param trailingActions Optional composable for trailing actions (back arrow, etc.)
 * @param cardColors Colors for the ElevatedCard background
 * @param cardElevation Elevation for the ElevatedCard
 */
@Composable
fun ElneviaSearchBar(
    content: @Composable RowScope.() -> Unit,
    onContentClick: () -> Unit,
    modifier: Modifier = Modifier,
    layoutConfig: W3WSearchBarDefaults.LayoutConfig = W3WSearchBarDefaults.defaultLayoutConfig(),
    leadingActions: @Composable RowScope.() -> Unit = {},
    trailingActions: (@Composable RowScope.() -> Unit)? = null,
    cardColors: CardColors =
        CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
    cardElevation: CardElevation = CardDefaults.elevatedCardElevation()
) {
  // The card fills the width it is allowed and takes IntrinsicSize.Min height, the smallest height
  // its children need. That gives fillMaxHeight in the row and the divider a bounded height to
  // fill, so the divider's 0.8f becomes 80% of the bar's own height. Caller modifiers come first
  // in the chain, so their constraints are applied before these.
  ElevatedCard(
      modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
      shape = RoundedCornerShape(layoutConfig.cornerRadius),
      colors = cardColors,
      elevation = cardElevation) {
        // clickable sits before padding, so the tap target includes the padded margin. It wraps
        // the whole row, so taps on the content or on empty space reach onContentClick. Action
        // buttons that handle their own clicks consume the tap before this outer handler sees it.
        Row(
            modifier =
                Modifier.clickable { onContentClick() }
                    .padding(
                        horizontal = layoutConfig.paddingHorizontal,
                        vertical = layoutConfig.paddingVertical)
                    .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically) {
              // Start: trailing actions (back arrow) at the start
              trailingActions?.let { trailing ->
                trailing()

                // Divider between trailing actions and content
                Divider(
                    modifier =
                        Modifier.fillMaxHeight(0.8f)
                            .width(layoutConfig.dividerWidth)
                            .background(MaterialTheme.colorScheme.outlineVariant))
              }

              // Middle: content (takes up remaining space)
              Row(
                  modifier = Modifier.weight(1f).fillMaxHeight(),
                  verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) is measured after the unweighted slots, so content gets whatever
                    // width the action slots and divider leave. With no actions at all it spans
                    // the full padded width. content runs in this inner RowScope, so its own
                    // weight or align modifiers act against this row.
                    content()
                  }

              // End: leading actions (mic) at the end
              leadingActions()
            }
      }
}

/**
 * Baseline case: an empty editable field showing only its placeholder. leadingActions is empty and
 * trailingActions is left null, so no divider and no end buttons appear.
 */
@LightDarkPreview
@Composable
private fun A1() {
  W3WTheme() {
    // Only content, onContentClick and leadingActions are passed, so layoutConfig, cardColors and
    // cardElevation use their defaults. Those default expressions are evaluated here, inside the
    // theme block.
    ElneviaSearchBar(
        content = {
          W3WTextField(
              text = "",
              onValueChange = {},
              placeholder = {
                W3WTextFieldDefaults.W3WPlaceholder(
                    text = "Search address",
                    textFieldSize = W3WTextFieldSize.MEDIUM,
                    layoutConfig = W3WTextFieldDefaults.defaultLayoutConfig())
              },
              onClear = {},
              singleLine = true,
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {})
  }
}

/**
 * Same field, now holding text, with one mic button at the end whose color is read from the
 * theme's primary.
 */
@LightDarkPreview
@Composable
private fun A2() {
  W3WTheme() {
    ElneviaSearchBar(
        content = {
          W3WTextField(
              text = "code.word1.word2",
              onValueChange = {},
              placeholder = {
                W3WTextFieldDefaults.W3WPlaceholder(
                    text = "Search address",
                    textFieldSize = W3WTextFieldSize.MEDIUM,
                    layoutConfig = W3WTextFieldDefaults.defaultLayoutConfig())
              },
              onClear = {},
              singleLine = true,
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        })
  }
}

/**
 * Two end buttons are added in call order, so mic comes first and search sits at the far right
 * edge.
 */
@LightDarkPreview
@Composable
private fun A3() {
  W3WTheme() {
    ElneviaSearchBar(
        content = {
          W3WTextField(
              text = "code.word1.word2",
              onValueChange = {},
              placeholder = {
                W3WTextFieldDefaults.W3WPlaceholder(
                    text = "Search address",
                    textFieldSize = W3WTextFieldSize.MEDIUM,
                    layoutConfig = W3WTextFieldDefaults.defaultLayoutConfig())
              },
              onClear = {},
              singleLine = true,
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SearchActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        })
  }
}

/**
 * Pairs a read-only field with three end buttons, the largest action set here, which leaves the
 * weighted content its smallest width.
 */
@LightDarkPreview
@Composable
private fun A4() {
  W3WTheme() {
    ElneviaSearchBar(
        content = {
          ReadOnlyW3WTextField(
              text = "code.word1.word2",
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SearchActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SettingsActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        })
  }
}

/**
 * The only light-annotated preview that sets trailingActions, so it is the one that shows the back
 * arrow and divider at the start. The arrow uses onSurfaceVariant, while the end buttons use
 * primary.
 */
@LightDarkPreview
@Composable
private fun A5() {
  W3WTheme() {
    ElneviaSearchBar(
        content = {
          ReadOnlyW3WTextField(
              text = "code.word1.word2",
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SearchActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        },
        trailingActions = {
          BackArrowActionButton(onClick = {}, color = MaterialTheme.colorScheme.onSurfaceVariant)
        })
  }
}

/**
 * Dark-annotated counterpart of A1. B1 to B5 repeat A1 to A5 slot for slot.
 */
@DarkModePreview
@Composable
private fun B1() {
  // Passing true as W3WTheme's first argument is the only code difference from the A previews.
  W3WTheme(true) {
    ElneviaSearchBar(
        content = {
          W3WTextField(
              text = "",
              onValueChange = {},
              placeholder = {
                W3WTextFieldDefaults.W3WPlaceholder(
                    text = "Search address",
                    textFieldSize = W3WTextFieldSize.MEDIUM,
                    layoutConfig = W3WTextFieldDefaults.defaultLayoutConfig())
              },
              onClear = {},
              singleLine = true,
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {})
  }
}

/**
 * Mirrors A2: filled editable text with a single mic button at the end.
 */
@DarkModePreview
@Composable
private fun B2() {
  W3WTheme(true) {
    ElneviaSearchBar(
        content = {
          W3WTextField(
              text = "code.word1.word2",
              onValueChange = {},
              placeholder = {
                W3WTextFieldDefaults.W3WPlaceholder(
                    text = "Search address",
                    textFieldSize = W3WTextFieldSize.MEDIUM,
                    layoutConfig = W3WTextFieldDefaults.defaultLayoutConfig())
              },
              onClear = {},
              singleLine = true,
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        })
  }
}

/**
 * Mirrors A3: mic and search buttons, laid out in call order.
 */
@DarkModePreview
@Composable
private fun B3() {
  W3WTheme(true) {
    ElneviaSearchBar(
        content = {
          W3WTextField(
              text = "code.word1.word2",
              onValueChange = {},
              placeholder = {
                W3WTextFieldDefaults.W3WPlaceholder(
                    text = "Search address",
                    textFieldSize = W3WTextFieldSize.MEDIUM,
                    layoutConfig = W3WTextFieldDefaults.defaultLayoutConfig())
              },
              onClear = {},
              singleLine = true,
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SearchActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        })
  }
}

/**
 * Mirrors A4: read-only text with three end buttons.
 */
@DarkModePreview
@Composable
private fun B4() {
  W3WTheme(true) {
    ElneviaSearchBar(
        content = {
          ReadOnlyW3WTextField(
              text = "code.word1.word2",
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SearchActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SettingsActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        })
  }
}

/**
 * Mirrors A5: the only dark preview with trailingActions, so the back arrow and divider appear
 * here.
 */
@DarkModePreview
@Composable
private fun B5() {
  W3WTheme(true) {
    ElneviaSearchBar(
        content = {
          ReadOnlyW3WTextField(
              text = "code.word1.word2",
              modifier = Modifier.fillMaxHeight())
        },
        onContentClick = {},
        leadingActions = {
          MicActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
          SearchActionButton(onClick = {}, color = MaterialTheme.colorScheme.primary)
        },
        trailingActions = {
          BackArrowActionButton(onClick = {}, color = MaterialTheme.colorScheme.onSurfaceVariant)
        })
  }
}
