package com.elnevia.search.wrapper.core

/**
 * A plugin with a default configuration, which the install block may change.
 */
abstract class SimpleSearchPlugin<C : SearchConfig, P : SearchProvider> : SearchPlugin<C, P>() {
    abstract fun defaultConfig(): C
}
