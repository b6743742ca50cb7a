/*
 * Holds the text, icon and preview composables for the notifications settings screen as single
 * shared lambda instances, so each is built once and reused across recompositions. Each property
 * wraps its lambda with composableLambdaInstance, which takes a fixed integer key and a tracked
 * flag, here false. Eight of them draw one title, description or arrow icon from string resources
 * and theme styles. The last four build two Scaffold previews of NotificationsSettingsScreen, each
 * wrapping its own padded-content lambda.
 */
package com.elnevia.android.feature.settings.notification

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elnevia.android.feature.settings.R
import com.elnevia.design.library.ui.theme.w3wColorScheme

/**
 * The backticked names are used as they stand; callers refer to these exact identifiers, so
 * renaming a property breaks every reference to it.
 */
object `ComposableSingletons$NotificationsSettingsScreenKt` {
    /**
     * Title for the list-invites row in titleMedium; the next property is its description, set
     * smaller in bodyMedium and muted with the outlineMedium colour.
     */
    internal val `lambda$-2041885752`: @Composable () -> Unit = composableLambdaInstance(-2041885752, false, @Composable {
        Text(
            text = stringResource(R.string.notifications_settings_listInvites_title),
            style = MaterialTheme.typography.titleMedium
        )
    }) as @Composable () -> Unit

    internal val `lambda$1844999653`: @Composable () -> Unit = composableLambdaInstance(1844999653, false, @Composable {
        Text(
            text = stringResource(R.string.settings_notifications_listinvites_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.w3wColorScheme.outlineMedium
        )
    }) as @Composable () -> Unit

    /**
     * Same title-and-description pattern as the list-invites pair above, here for list access.
     */
    internal val `lambda$462018865`: @Composable () -> Unit = composableLambdaInstance(462018865, false, @Composable {
        Text(
            text = stringResource(R.string.settings_notifications_listaccess_title),
            style = MaterialTheme.typography.titleMedium
        )
    }) as @Composable () -> Unit

    internal val `lambda$-862654450`: @Composable () -> Unit = composableLambdaInstance(-862654450, false, @Composable {
        Text(
            text = stringResource(R.string.settings_notifications_listaccess_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.w3wColorScheme.outlineMedium
        )
    }) as @Composable () -> Unit

    /**
     * Push title; the arrow icon below reuses the same string as its content description, so
     * screen readers announce the row's name.
     */
    internal val `lambda$-917766448`: @Composable () -> Unit = composableLambdaInstance(-917766448, false, @Composable {
        Text(
            text = stringResource(R.string.settings_notifications_push_title),
            style = MaterialTheme.typography.titleMedium
        )
    }) as @Composable () -> Unit

    /**
     * The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing toward the
     * trailing edge.
     */
    internal val `lambda$267176205`: @Composable () -> Unit = composableLambdaInstance(267176205, false, @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
            contentDescription = stringResource(R.string.settings_notifications_push_title)
        )
    }) as @Composable () -> Unit

    internal val `lambda$1997415535`: @Composable () -> Unit = composableLambdaInstance(1997415535, false, @Composable {
        Text(
            text = stringResource(R.string.notifications_settings_manageUsers),
            style = MaterialTheme.typography.titleMedium
        )
    }) as @Composable () -> Unit

    internal val `lambda$-1112609108`: @Composable () -> Unit = composableLambdaInstance(-1112609108, false, @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
            contentDescription = stringResource(R.string.notifications_settings_manageUsers)
        )
    }) as @Composable () -> Unit

    /**
     * Renders the screen with State(true, true) and four no-op callbacks, and pads it by the
     * PaddingValues the Scaffold supplies, so the content clears the Scaffold's bars.
     */
    internal val `lambda$-273274239`: @Composable (PaddingValues) -> Unit = composableLambdaInstance(-273274239, false, @Composable { paddingValues: PaddingValues ->
        NotificationsSettingsScreen(
            NotificationsSettingsViewModel.State(true, true),
            {},
            {},
            {},
            {},
            modifier = Modifier.padding(paddingValues)
        )
    }) as @Composable (PaddingValues) -> Unit

    /**
     * Hands the padded-content lambda above to Scaffold; that property is declared first, so it is
     * already initialized when this initializer runs.
     */
    internal val `lambda$2092286640`: @Composable () -> Unit = composableLambdaInstance(2092286640, false, @Composable {
        Scaffold(
            content = `lambda$-273274239`
        )
    }) as @Composable () -> Unit

    internal val `lambda$1044014589`: @Composable (PaddingValues) -> Unit = composableLambdaInstance(1044014589, false, @Composable { paddingValues: PaddingValues ->
        NotificationsSettingsScreen(
            NotificationsSettingsViewModel.State(true, true),
            {},
            {},
            {},
            {},
            modifier = Modifier.padding(paddingValues)
        )
    }) as @Composable (PaddingValues) -> Unit

    /**
     * A second preview with the same content as the one above, but holding its own lambda
     * instances and keys.
     */
    internal val `lambda$-1984647572`: @Composable () -> Unit = composableLambdaInstance(-1984647572, false, @Composable {
        Scaffold(
            content = `lambda$1044014589`
        )
    }) as @Composable () -> Unit
}
