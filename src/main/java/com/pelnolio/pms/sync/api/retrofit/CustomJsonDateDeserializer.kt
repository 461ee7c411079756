/*
 * Jackson deserializer that reads a JSON text value such as "2019-03-07" into a java.util.Date at
 * midnight in the JVM's default time zone.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class CustomJsonDateDeserializer : JsonDeserializer<Date>() {

    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): Date {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date = jsonParser.text
        try {
            return format.parse(date)
        } catch (e: ParseException) {
            // Text that the pattern cannot read leaves this method as an unchecked exception
            // wrapping the ParseException.
            throw RuntimeException(e)
        }

    }
}
