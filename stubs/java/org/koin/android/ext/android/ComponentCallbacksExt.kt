// Stand-in for Koin 1.x (org.koin:koin-android): startKoin, get and inject on Android components.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.BeanDefinition
import org.koin.core.KoinContext
import org.koin.core.StandAloneKoin
import org.koin.dsl.module.Module

/** Starts a container holding the application (as Application and as Context) and the modules. */
fun ComponentCallbacks.startKoin(application: Application, modules: List<Module>): KoinContext =
    StandAloneKoin.start(modules) {
        declare(BeanDefinition("", Application::class, true) { application })
        declare(BeanDefinition("", Context::class, true) { application })
    }

inline fun <reified T : Any> ComponentCallbacks.get(name: String = ""): T =
    StandAloneKoin.koinContext.get(T::class, name)

inline fun <reified T : Any> ComponentCallbacks.inject(name: String = ""): Lazy<T> =
    lazy { StandAloneKoin.koinContext.get(T::class, name) }
