/*
 * Collects providers once at construction. The install block adds (priority, provider) pairs
 * through Installer, and providers() sorts them into Config. search asks every provider in that
 * order and merges successful lists. resolve sends a suggestion back to the resolvable provider
 * whose id matches the suggestion's.
 */
package com.elnevia.search.wrapper.core

import com.elnevia.core.datasource.text.W3WTextDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.search.wrapper.error.ProviderNotFoundException

/**
 * Runs a query through every installed provider that can handle it, highest priority first, and
 * joins their results.
 */
class W3WSearchClient(
    textDataSource: W3WTextDataSource,
    installPlugins: Installer.() -> Unit,
) {
    /**
     * Providers are fixed here, so installing after construction has no effect.
     */
    val config: Config = Config(Installer(textDataSource).apply(installPlugins).providers())

    class Config(val providers: List<SearchProvider>)

    class Installer internal constructor(private val textDataSource: W3WTextDataSource) {
        private val installed = mutableListOf<Pair<Int, SearchProvider>>()

        fun <C : SearchConfig, P : SearchProvider> install(
            plugin: SimpleSearchPlugin<C, P>,
            priority: Int,
            configure: C.() -> Unit = {},
        ) {
            // The configure block runs on the plugin's default config before build, so settings it
            // makes are in place when the provider is built.
            installed += priority to plugin.build(plugin.defaultConfig().apply(configure), textDataSource)
        }

        fun <C : SearchConfig, P : SearchProvider> install(plugin: SearchPlugin<C, P>, configuration: C, priority: Int) {
            installed += priority to plugin.build(configuration, textDataSource)
        }

        // The sort is stable. Priorities 1, 5, 5 in install order give the two 5s first, in
        // install order, then the 1.
        internal fun providers(): List<SearchProvider> = installed.sortedByDescending { it.first }.map { it.second }
    }

    suspend fun search(query: String): W3WResult<List<SearchResult>> {
        // With no handling provider, the query never reaches a provider.
        val handling = config.providers.filter { it.canHandle(query) }
        if (handling.isEmpty()) return W3WResult.Failure(ProviderNotFoundException("No provider handles \"$query\""))
        // Providers run one after another, and a slow one delays the rest.
        val outcomes = handling.map { it.executeSearch(query) }
        // If none succeeded, the failure returned is the first one, from the highest-priority
        // handling provider.
        val found = outcomes.filterIsInstance<W3WResult.Success<List<SearchResult>>>()
        // Results of the providers that answered; a failure only when every provider failed.
        return if (found.isEmpty()) outcomes.first() else W3WResult.Success(found.flatMap { it.value })
    }

    suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress> {
        // If ids repeat, the highest-priority resolvable provider with that id wins.
        val provider = config.providers.filterIsInstance<ResolvableSearchProvider>()
            .firstOrNull { it.providerId == suggestion.providerId }
            ?: return W3WResult.Failure(ProviderNotFoundException("No provider ${suggestion.providerId}"))
        return provider.resolve(suggestion)
    }
}
