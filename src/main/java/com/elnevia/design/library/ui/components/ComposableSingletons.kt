/*
 * Holds composable lambdas that build preview layouts of ElneviaSearchBar from small pieces. The
 * pieces are row content for the placeholder (a search icon and a label), row content holding icon
 * buttons, and single icons placed inside those buttons. Each bar-building lambda passes one
 * placeholder lambda, an empty lambda and Modifier.padding(4.dp), then varies the trailing
 * arguments, and a separate lambda wraps that call in a Surface. Two of the Surface lambdas are
 * wrapped again to force a right-to-left layout direction. Lambdas refer to each other only inside
 * their bodies, which run at composition time after the object is initialized, so a field may name
 * one declared further down.
 */
@file:Suppress("FunctionName", "UNUSED_PARAMETER", "unused")

package com.elnevia.design.library.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SettingsVoice
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Composable content shared by the ElneviaSearchBar previews.
 */
object ComposableSingletons {
  internal val lambda_1029170447: @Composable
  RowScope.() -> Unit = @Composable {
  }

  /**
   * Placeholder row made of 8 dp of space, a search icon tinted onSurfaceVariant, 4 dp more, then
   * the label. The icon sits 8 dp in from the leading edge and the label starts 4 dp after the
   * icon.
   */
  internal val lambda_1013248270: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    Text("Search")
    // The lambda is typed to return Unit, so any last expression would be coerced to Unit anyway.
    // This line only makes that result explicit and does not change what is drawn.
    Unit
  }

  /**
   * Icons.Default refers to the same icon set as Icons.Filled. The onPrimaryContainer tint sets
   * these action icons apart from the onSurfaceVariant search and menu icons.
   */
  internal val lambda_1889426036: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.SettingsVoice, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  internal val lambda_2016209091: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.DocumentScanner, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  /**
   * Action row with two IconButtons, voice then scan, each wrapping its own icon lambda. Tapping a
   * button runs its empty onClick lambda, so nothing changes in the preview.
   */
  internal val lambda_579284626: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_1889426036() }
    IconButton({ }) { lambda_2016209091() }
    Unit
  }

  internal val lambda_707193301: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Menu, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  /**
   * Menu button row. In every bar built here that has a menu button, this kind of row is passed in
   * the sixth position.
   */
  internal val lambda_602948109: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_707193301() }
    Unit
  }

  internal val lambda_845780108: @Composable
  () -> Unit = @Composable {
    // Fullest variant, with the fourth argument null, the voice and scan buttons fifth and the
    // menu button sixth. Arguments are positional and the fifth and sixth values share the same
    // RowScope lambda type, so swapping those two parameters in ElneviaSearchBar would still
    // compile but would move the buttons.
    ElneviaSearchBar(
      lambda_1013248270,
      { },
      Modifier.padding(4.dp),
      null,
      lambda_579284626,
      lambda_602948109,
    )
    Unit
  }

  internal val lambda_611023407: @Composable
  () -> Unit = @Composable {
    // Surface with default arguments gives the bar the theme surface background and a matching
    // content color. The Text picks that color up because it sets none, while the icons keep their
    // explicit tints.
    Surface {
      lambda_845780108()
      Unit
    }
    Unit
  }

  internal val lambda_1796663475: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    Text("Search")
    Unit
  }

  internal val lambda_2102718444: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Menu, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_882107442: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_2102718444() }
    Unit
  }

  internal val lambda_1964131637: @Composable
  () -> Unit = @Composable {
    // Same bar as lambda_845780108, except that the fifth argument is null, so only the menu
    // button is supplied besides the placeholder.
    ElneviaSearchBar(
      lambda_1796663475,
      { },
      Modifier.padding(4.dp),
      null,
      null,
      lambda_882107442,
    )
    Unit
  }

  internal val lambda_874032144: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_1964131637()
      Unit
    }
    Unit
  }

  internal val lambda_311607924: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    Text("Search")
    Unit
  }

  internal val lambda_564569842: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Clear, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_745571568: @Composable
  RowScope.() -> Unit = @Composable {
    // Clear button whose onClick lambda is empty, so the preview shows the icon without clearing
    // anything.
    IconButton({ }) { lambda_564569842() }
    Unit
  }

  internal val lambda_479076086: @Composable
  () -> Unit = @Composable {
    // Passes five arguments: the clear-button row fills the fifth position and the sixth falls
    // back to the callee's default, unlike the bars that put a menu there.
    ElneviaSearchBar(
      lambda_311607924,
      { },
      Modifier.padding(4.dp),
      null,
      lambda_745571568,
    )
    Unit
  }

  internal val lambda_1935879601: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_479076086()
      Unit
    }
    Unit
  }

  internal val lambda_450824050: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_1005979465()
      Unit
    }
    Unit
  }

  internal val lambda_1005979465: @Composable
  () -> Unit = @Composable {
    // Passes only three arguments, so every later parameter takes its default. The placeholder
    // here differs from the others by wrapping its icon and label in its own Row.
    ElneviaSearchBar(
      lambda_1173447627,
      { },
      Modifier.padding(4.dp),
    )
    Unit
  }

  internal val lambda_1173447627: @Composable
  RowScope.() -> Unit = @Composable {
    // spacedBy(8.dp) puts 8 dp only between the icon and the label, with none before the icon. The
    // Spacer-based placeholders instead give 8 dp before the icon and 4 dp after it.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
      Text("Search")
      Unit
    }
    Unit
  }

  // Arabic placeholder text, shown in a right-to-left layout
  internal val lambda_44380298: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    // Only the label differs from the English placeholder; the spacers, icon and tint are the
    // same.
    Text("تنقيب")
    Unit
  }

  internal val lambda_118025840: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.SettingsVoice, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  internal val lambda_1772589575: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.DocumentScanner, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  internal val lambda_1982938866: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_118025840() }
    IconButton({ }) { lambda_1772589575() }
    Unit
  }

  /**
   * Surface wrapper for lambda_362138067, which is declared just below. It repeats the layout of
   * lambda_611023407, built from its own copies of the placeholder and button lambdas.
   */
  internal val lambda_1818941582: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_362138067()
      Unit
    }
    Unit
  }

  internal val lambda_362138067: @Composable
  () -> Unit = @Composable {
    ElneviaSearchBar(
      lambda_194669905,
      { },
      Modifier.padding(4.dp),
      null,
      lambda_628633549,
      lambda_1810866284,
    )
    Unit
  }

  internal val lambda_1416026833: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_684937873() }
    Unit
  }

  internal val lambda_684937873: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Menu, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_1501373816: @Composable
  () -> Unit = @Composable {
    // Right-to-left variant of the full bar, with the Arabic placeholder, the voice and scan
    // buttons fifth and the menu sixth. Called on its own it uses the ambient layout direction;
    // lambda_1034231501 is what forces Rtl.
    ElneviaSearchBar(
      lambda_44380298,
      { },
      Modifier.padding(4.dp),
      null,
      lambda_1982938866,
      lambda_1416026833,
    )
    Unit
  }

  internal val lambda_1307491213: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_1501373816()
      Unit
    }
    Unit
  }

  internal val lambda_1034231501: @Composable
  () -> Unit = @Composable {
    // Providing LayoutDirection.Rtl here reaches every composable inside, including the Surface
    // and the bar. Any Row laid out inside therefore places its children starting from the right
    // edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
      lambda_1307491213()
      Unit
    }
    Unit
  }

  internal val lambda_194669905: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    Text("Search")
    Unit
  }

  internal val lambda_681507861: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.SettingsVoice, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  internal val lambda_1070840030: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.DocumentScanner, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  internal val lambda_628633549: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_681507861() }
    IconButton({ }) { lambda_1070840030() }
    Unit
  }

  internal val lambda_500724874: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Menu, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_1810866284: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_500724874() }
    Unit
  }

  internal val lambda_333886031: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_1122917484()
      Unit
    }
    Unit
  }

  internal val lambda_1122917484: @Composable
  () -> Unit = @Composable {
    ElneviaSearchBar(
      lambda_1290385646,
      { },
      Modifier.padding(4.dp),
      null,
      null,
      lambda_325810733,
    )
    Unit
  }

  internal val lambda_325810733: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_984330677() }
    Unit
  }

  internal val lambda_984330677: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Menu, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_1290385646: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    Text("Search")
    Unit
  }

  internal val lambda_1151169520: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_1686994261()
      Unit
    }
    Unit
  }

  internal val lambda_1686994261: @Composable
  () -> Unit = @Composable {
    // Second copy of the clear-button bar from lambda_479076086, again with five arguments.
    ElneviaSearchBar(
      lambda_1519526099,
      { },
      Modifier.padding(4.dp),
      null,
      lambda_1953489743,
    )
    Unit
  }

  internal val lambda_1519526099: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    Text("Search")
    Unit
  }

  internal val lambda_643348333: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Clear, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_1953489743: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_643348333() }
    Unit
  }

  internal val lambda_1658742225: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_201938710()
      Unit
    }
    Unit
  }

  internal val lambda_201938710: @Composable
  () -> Unit = @Composable {
    // Second three-argument bar, matching lambda_1005979465.
    ElneviaSearchBar(
      lambda_34470548,
      { },
      Modifier.padding(4.dp),
    )
    Unit
  }

  internal val lambda_34470548: @Composable
  RowScope.() -> Unit = @Composable {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
      Text("Search")
      Unit
    }
    Unit
  }

  internal val lambda_173686674: @Composable
  () -> Unit = @Composable {
    // Same nesting as lambda_1034231501, with the direction provider around a Surface around the
    // bar, but it feeds the different Arabic label in lambda_1163537877.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
      lambda_99573038()
      Unit
    }
    Unit
  }

  internal val lambda_99573038: @Composable
  () -> Unit = @Composable {
    Surface {
      lambda_1585675305()
      Unit
    }
    Unit
  }

  internal val lambda_1585675305: @Composable
  () -> Unit = @Composable {
    ElneviaSearchBar(
      lambda_1163537877,
      { },
      Modifier.padding(4.dp),
      null,
      lambda_1104110255,
      lambda_1671022288,
    )
    Unit
  }

  internal val lambda_1671022288: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_522980302() }
    Unit
  }

  internal val lambda_522980302: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Filled.Menu, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Unit
  }

  internal val lambda_1104110255: @Composable
  RowScope.() -> Unit = @Composable {
    IconButton({ }) { lambda_1089892335() }
    IconButton({ }) { lambda_1314459546() }
    Unit
  }

  internal val lambda_1089892335: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.SettingsVoice, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  internal val lambda_1314459546: @Composable
  () -> Unit = @Composable {
    Icon(Icons.Default.DocumentScanner, "", tint = MaterialTheme.colorScheme.onPrimaryContainer)
    Unit
  }

  // Arabic placeholder text, shown in a right-to-left layout
  internal val lambda_1163537877: @Composable
  RowScope.() -> Unit = @Composable {
    Spacer(Modifier.size(8.dp))
    Icon(Icons.Filled.Search, "", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.size(4.dp))
    // Differs from the other Arabic placeholder only in this label string.
    Text("يبحث")
    Unit
  }
}
