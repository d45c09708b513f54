package com.vallenix.android.zebramath.mission.fragment

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import unnamed.JsBridgeDispatcher
import unnamed.JsCallback

class JsInterfaceProxyHandler(val dispatcher: JsBridgeDispatcher) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any {
        val parameterTypes = method.parameterTypes
        // A declared JsCallback last parameter is tested before any runtime argument type, so it
        // wins even if the argument is also a function.
        val suspendParamExist = parameterTypes.isNotEmpty() // has arguments
                // check last parameter is a JsCallback
                && JsCallback::class.java.isAssignableFrom(parameterTypes.last())
        // A Kotlin suspend method receives its Continuation as the last argument.
        val lastArg = args?.lastOrNull()
        if (suspendParamExist) {
            // original function
            dispatcher.invokeDirect(
                method,
                args as Array<Any>?
            )
            return Unit
        } else if (lastArg is Continuation<*>) {
            // implement is a suspend function
            return dispatcher.invokeSuspend(method, args)
        } else if (lastArg is Function1<*, *>) {
            // implement is a function with last argument of function type
            dispatcher.callWithLambda(
                method.name,
                arrayOf(*args!!.take(args.size - 1).toTypedArray()),
                JsInterfaceCallback(lastArg)
            )
            return Unit
        } else {
            // implement is a function without callback
            dispatcher.callWithCallback(
                method.name,
                arrayOf(*(args ?: emptyArray<Any>())),
                null
            )
            return Unit
        }
    }
}
