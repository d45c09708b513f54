/*
 * Retrofit converter factory that supplies a converter only for Unit response types; that
 * converter closes the body and returns nothing, so the response payload is discarded.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal object EmptyBodyConverterFactory : Converter.Factory() {
    private object EmptyBodyConverter : Converter<ResponseBody, Unit> {
        override fun convert(value: ResponseBody) {
            // The body is closed because nothing else reads it.
            value.close()
        }
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Return a Converter only for the Unit type.
        return if (type == Unit::class.java) EmptyBodyConverter else null
    }
}
