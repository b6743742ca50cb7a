/*
 * Defines composable lambdas that render sample ElneviaAddress views: a Latin address, an Arabic
 * address, an overlong address, and versions that add a map-icon description row as secondary
 * content. Each preview lambda wraps a sample in a Material Surface. Each Arabic sample sits under
 * a CompositionLocalProvider that switches LocalLayoutDirection to Rtl. The lambdas look up the
 * other top-level vals only when they run, after the file's properties are initialized, so a
 * lambda can call one declared further down. Sets 1 and 2 repeat the same samples, set 3 nests its
 * Rtl provider differently, and set 4 has only the Latin and Arabic samples.
 */
package com.elnevia.design.library.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Emits nothing when invoked; it can fill a composable slot that must be supplied but should draw
 * nothing.
 */
internal val emptyContent: @Composable () -> Unit = { }

/**
 * The words argument is three dot-separated words, passed to ElneviaAddress as one string.
 */
internal val latinAddress1: @Composable () -> Unit = {
    ElneviaAddress(
        words = "filled.count.soap",
    )
}

internal val latinAddressPreview1: @Composable () -> Unit = {
    Surface { latinAddress1() }
}

/**
 * Rtl applies only inside this provider's block, so ElneviaAddress and its children read Rtl from
 * LocalLayoutDirection while the enclosing Surface keeps the caller's direction.
 */
internal val arabicRtlAddress1: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { arabicAddress1() }
}

internal val arabicAddress1: @Composable () -> Unit = {
    ElneviaAddress(
        words = "لبن.درجات.عنق",
    )
}

internal val arabicAddressPreview1: @Composable () -> Unit = {
    Surface { arabicRtlAddress1() }
}

/**
 * The same long word three times gives ElneviaAddress text much wider than the other samples, to
 * show how it lays that out.
 */
internal val longAddress1: @Composable () -> Unit = {
    ElneviaAddress(
        words = "congratulations.congratulations.congratulations",
    )
}

internal val longAddressPreview1: @Composable () -> Unit = {
    Surface { longAddress1() }
}

/**
 * The description row goes into the secondaryContent slot, and ElneviaAddress decides where to
 * place it relative to the words.
 */
internal val latinAddressWithIcon1: @Composable () -> Unit = {
    ElneviaAddress(
        words = "filled.count.soap",
        secondaryContent = latinMapDescriptionRow1,
    )
}

internal val latinAddressWithIconPreview1: @Composable () -> Unit = {
    Surface { latinAddressWithIcon1() }
}

/**
 * The Row fills the available width, puts 4.dp between the icon and the text, and centers both
 * vertically.
 */
internal val latinMapDescriptionRow1: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second positional argument is the icon's content description.
        Icon(imageVector = Icons.Default.Map, "Map")
        Text(text = "little description", style = MaterialTheme.typography.bodyMedium)
    }
}

internal val arabicAddressWithIconPreview1: @Composable () -> Unit = {
    Surface { arabicRtlAddressWithIcon1() }
}

internal val arabicRtlAddressWithIcon1: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { arabicAddressWithIcon1() }
}

internal val arabicAddressWithIcon1: @Composable () -> Unit = {
    ElneviaAddress(
        words = "لبن.درجات.عنق",
        secondaryContent = arabicMapDescriptionRow1,
    )
}

/**
 * Matches the Latin row but with Arabic text; under the Rtl provider that wraps it, the Row places
 * the icon at the right-hand start.
 */
internal val arabicMapDescriptionRow1: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = Icons.Default.Map, "Map")
        Text(text = "وصف قصير", style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Set 2 repeats set 1 with its own lambdas, so set 1 and set 2 share no lambda instances.
 */
internal val latinAddressPreview2: @Composable () -> Unit = {
    Surface { latinAddress2() }
}

internal val latinAddress2: @Composable () -> Unit = {
    ElneviaAddress(
        words = "filled.count.soap",
    )
}

internal val arabicAddressPreview2: @Composable () -> Unit = {
    Surface { arabicRtlAddress2() }
}

internal val arabicRtlAddress2: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { arabicAddress2() }
}

internal val arabicAddress2: @Composable () -> Unit = {
    ElneviaAddress(
        words = "لبن.درجات.عنق",
    )
}

internal val longAddressPreview2: @Composable () -> Unit = {
    Surface { longAddress2() }
}

internal val longAddress2: @Composable () -> Unit = {
    ElneviaAddress(
        words = "congratulations.congratulations.congratulations",
    )
}

internal val latinAddressWithIconPreview2: @Composable () -> Unit = {
    Surface { latinAddressWithIcon2() }
}

internal val latinAddressWithIcon2: @Composable () -> Unit = {
    ElneviaAddress(
        words = "filled.count.soap",
        secondaryContent = latinMapDescriptionRow2,
    )
}

internal val latinMapDescriptionRow2: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = Icons.Default.Map, "Map")
        Text(text = "little description", style = MaterialTheme.typography.bodyMedium)
    }
}

internal val arabicAddressWithIconPreview2: @Composable () -> Unit = {
    Surface { arabicRtlAddressWithIcon2() }
}

internal val arabicRtlAddressWithIcon2: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { arabicAddressWithIcon2() }
}

internal val arabicAddressWithIcon2: @Composable () -> Unit = {
    ElneviaAddress(
        words = "لبن.درجات.عنق",
        secondaryContent = arabicMapDescriptionRow2,
    )
}

internal val arabicMapDescriptionRow2: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = Icons.Default.Map, "Map")
        Text(text = "وصف قصير", style = MaterialTheme.typography.bodyMedium)
    }
}

internal val latinAddressPreview3: @Composable () -> Unit = {
    Surface { latinAddress3() }
}

internal val latinAddress3: @Composable () -> Unit = {
    ElneviaAddress(
        words = "filled.count.soap",
    )
}

/**
 * Unlike sets 1, 2 and 4, the Rtl provider here wraps the Surface, so the Surface and everything
 * inside it see Rtl.
 */
internal val arabicAddressPreview3: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { arabicAddressSurface3() }
}

internal val arabicAddressSurface3: @Composable () -> Unit = {
    Surface { arabicAddress3() }
}

internal val arabicAddress3: @Composable () -> Unit = {
    ElneviaAddress(
        words = "لبن.درجات.عنق",
    )
}

/**
 * Set 4 has only the plain Latin and Arabic samples, with no long-text or icon variants.
 */
internal val latinAddressPreview4: @Composable () -> Unit = {
    Surface { latinAddress4() }
}

internal val latinAddress4: @Composable () -> Unit = {
    ElneviaAddress(
        words = "filled.count.soap",
    )
}

internal val arabicAddressPreview4: @Composable () -> Unit = {
    Surface { arabicRtlAddress4() }
}

internal val arabicRtlAddress4: @Composable () -> Unit = {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { arabicAddress4() }
}

internal val arabicAddress4: @Composable () -> Unit = {
    ElneviaAddress(
        words = "لبن.درجات.عنق",
    )
}
