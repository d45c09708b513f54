// Stand-in for Koin 1.x (org.koin:koin-core): the container that holds the definitions and resolves them.
package org.koin.core

import kotlin.reflect.KClass
import org.koin.dsl.module.Module
import org.koin.dsl.module.ModuleDefinition

/** One registered definition: a type, an optional name, and how its instance is made. */
class BeanDefinition<T : Any>(
    val name: String,
    val clazz: KClass<T>,
    val isSingle: Boolean,
    val definition: () -> T
) {
    private var instance: T? = null

    @Synchronized
    fun resolve(): T = if (isSingle) instance ?: definition().also { instance = it } else definition()
}

class NoBeanDefFoundException(msg: String) : RuntimeException(msg)

/** The started container: definitions are looked up by name (if given) and by type. */
class KoinContext {
    private val definitions = ArrayList<BeanDefinition<*>>()

    @Synchronized
    fun <T : Any> declare(bean: BeanDefinition<T>) {
        // A later definition of the same type and name replaces the earlier one.
        definitions.removeAll { it.clazz == bean.clazz && it.name == bean.name }
        definitions.add(bean)
    }

    fun loadModules(modules: List<Module>) {
        modules.forEach { module -> ModuleDefinition(this).apply(module) }
    }

    fun <T : Any> get(clazz: KClass<T>, name: String = ""): T {
        val bean = synchronized(this) {
            val candidates = if (name.isNotEmpty()) definitions.filter { it.name == name } else definitions
            candidates.firstOrNull { it.clazz == clazz }
                ?: candidates.firstOrNull { clazz.javaObjectType.isAssignableFrom(it.clazz.javaObjectType) }
        } ?: throw NoBeanDefFoundException("No definition found for ${clazz.java.name}" + if (name.isNotEmpty()) " named '$name'" else "")
        @Suppress("UNCHECKED_CAST")
        return bean.resolve() as T
    }
}

/** Holds the container that startKoin made. */
object StandAloneKoin {
    @Volatile
    private var context: KoinContext? = null

    val koinContext: KoinContext
        get() = context ?: throw IllegalStateException("Koin is not started: call startKoin first")

    /** Each start makes a fresh container, so a new Application gets its own singletons. */
    fun start(modules: List<Module>, declare: KoinContext.() -> Unit = {}): KoinContext {
        val created = KoinContext()
        created.declare()
        created.loadModules(modules)
        context = created
        return created
    }

    fun stop() {
        context = null
    }
}
