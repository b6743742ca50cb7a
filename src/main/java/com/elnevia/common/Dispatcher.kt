package com.elnevia.common

import javax.inject.Qualifier

/**
 * Qualifies an injected coroutine dispatcher by the kind of work it runs.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val dispatcher: W3WDispatchers)

enum class W3WDispatchers {
    Default,
    IO,
}
