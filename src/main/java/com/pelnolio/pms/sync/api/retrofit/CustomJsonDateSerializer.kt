/*
 * Jackson serializer that writes a Date as a JSON string in year-month-day form and drops the time
 * of day, so a Date at 2019-03-07 23:30 local time becomes "2019-03-07".
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CustomJsonDateSerializer : JsonSerializer<Date>() {
    @Throws(IOException::class)
    override fun serialize(date: Date?, jsonGenerator: JsonGenerator?, serializers: SerializerProvider?) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        jsonGenerator?.writeString(format.format(date))
    }
}
