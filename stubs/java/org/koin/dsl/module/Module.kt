// Stand-in for Koin 1.x (org.koin:koin-core): the module DSL (module, single, get).
package org.koin.dsl.module

import org.koin.core.BeanDefinition
import org.koin.core.KoinContext

/** A module registers its definitions into a container when the container loads it. */
typealias Module = ModuleDefinition.() -> Unit

fun module(definition: ModuleDefinition.() -> Unit): Module = definition

class ModuleDefinition(val koinContext: KoinContext) {
    /** A definition made once, on first request. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: () -> T): BeanDefinition<T> =
        BeanDefinition(name, T::class, true, definition).also { koinContext.declare(it) }

    inline fun <reified T : Any> get(name: String = ""): T = koinContext.get(T::class, name)
}
