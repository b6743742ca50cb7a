/*
 * Holds fixed composable lambdas that each end in one SearchBar call with 8 dp padding and a
 * ResourceString label. One lambda wraps another inside W3WTheme, and two set isProUser to true.
 * They share no state, so each can run on its own in any order.
 */
package com.elnevia.templates.ui.searchbar

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.W3WTheme

// Shared composable lambdas that render the SearchBar in its sample configurations.
object `ComposableSingletons$SearchBarKt` {
    /**
     * Baseline case: only padding and the label are passed, so every other SearchBar parameter
     * keeps its default.
     */
    internal val `lambda$-656535026`: @Composable () -> Unit = {
        SearchBar(modifier = Modifier.padding(8.dp), resourceString = SearchBarDefaults.ResourceString("Search"))
    }
    /**
     * Differs from the first lambda only in its escaped Unicode label.
     */
    internal val `lambda$-1264611889`: @Composable () -> Unit = {
        SearchBar(modifier = Modifier.padding(8.dp), resourceString = SearchBarDefaults.ResourceString("\u041F\u0440\u0435\u0442\u0440\u0430\u0436\u0438\u0432\u0430\u045A\u0435"))
    }
    /**
     * This lambda is not themed itself; the next lambda passes it to W3WTheme as content.
     */
    internal val `lambda$-54106928`: @Composable () -> Unit = {
        SearchBar(modifier = Modifier.padding(8.dp), resourceString = SearchBarDefaults.ResourceString("\u0628\u062D\u062B"))
    }
    /**
     * Reuses the previous lambda as theme content, so its label renders inside W3WTheme.
     */
    internal val `lambda$1177433328`: @Composable () -> Unit = {
        W3WTheme(content = `lambda$-54106928`)
    }
    /**
     * SearchBar has no mic button, so this matches the first lambda; isProUser keeps its default.
     */
    internal val `lambda$1814201681`: @Composable () -> Unit = {
        SearchBar(modifier = Modifier.padding(8.dp), resourceString = SearchBarDefaults.ResourceString("Search"))
    }
    /**
     * Setting isProUser to true is the only change from the earlier Search-labelled lambdas.
     */
    internal val `lambda$1206124818`: @Composable () -> Unit = {
        SearchBar(modifier = Modifier.padding(8.dp), isProUser = true, resourceString = SearchBarDefaults.ResourceString("Search"))
    }
    /**
     * Same arguments as the previous lambda, so both render the same pro-user SearchBar.
     */
    internal val `lambda$-404922763`: @Composable () -> Unit = {
        SearchBar(modifier = Modifier.padding(8.dp), isProUser = true, resourceString = SearchBarDefaults.ResourceString("Search"))
    }
}
