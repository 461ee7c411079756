/*
 * Jackson serializer that always writes JSON null in place of a Double, whatever its value, so a
 * field holding 12.5 goes out as null.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException

class NullifyDoubleJsonSerializer : JsonSerializer<Double>() {

    @Throws(IOException::class)
    override fun serialize(value: Double?, jsonGenerator: JsonGenerator?, serializers: SerializerProvider?) {
        jsonGenerator?.writeNull()
    }
}
