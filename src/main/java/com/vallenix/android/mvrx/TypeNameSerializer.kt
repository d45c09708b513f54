/*
 * Gson serializer that writes any Async value as a JSON string of its runtime class's simple name
 * and drops its contents.
 */
package com.vallenix.android.mvrx

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import com.airbnb.mvrx.Async

internal object TypeNameSerializer: JsonSerializer<Async<*>> {
    override fun serialize(src: Async<*>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src::class.simpleName)
    }
}
