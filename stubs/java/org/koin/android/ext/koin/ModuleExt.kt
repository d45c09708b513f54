// Stand-in for Koin 1.x (org.koin:koin-android): androidContext() inside a module.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.dsl.module.ModuleDefinition

/** The application context that startKoin registered. */
fun ModuleDefinition.androidContext(): Context = get()
