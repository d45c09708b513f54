// Stand-in for Koin 1.x (org.koin:koin-core): org.koin.standalone.KoinComponent with get/inject.
package org.koin.standalone

import org.koin.core.StandAloneKoin

/** A class that resolves its dependencies from the started container. */
interface KoinComponent

inline fun <reified T : Any> KoinComponent.get(name: String = ""): T =
    StandAloneKoin.koinContext.get(T::class, name)

inline fun <reified T : Any> KoinComponent.inject(name: String = ""): Lazy<T> =
    lazy { StandAloneKoin.koinContext.get(T::class, name) }
