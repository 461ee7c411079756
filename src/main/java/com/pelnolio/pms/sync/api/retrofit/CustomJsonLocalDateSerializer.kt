/*
 * Jackson serializer that writes a threeten LocalDate as a JSON string such as "2019-03-07", the
 * same form the LocalDate deserializer reads back.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.io.IOException

class CustomJsonLocalDateSerializer : JsonSerializer<LocalDate>() {


    @Throws(IOException::class)
    override fun serialize(date: LocalDate?, jsonGenerator: JsonGenerator?, serializers: SerializerProvider?) {
        // Months and days are zero-padded, so March 7 gives "2019-03-07".
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        jsonGenerator?.writeString(formatter.format(date))
    }
}
