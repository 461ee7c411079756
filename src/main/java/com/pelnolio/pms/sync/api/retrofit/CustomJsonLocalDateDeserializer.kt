/*
 * Jackson deserializer that reads a JSON text value in year-month-day form into a threeten
 * LocalDate. No time or zone is involved, so "2019-03-07" becomes that calendar day on every
 * machine.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.io.IOException
import java.text.ParseException

class CustomJsonLocalDateDeserializer : JsonDeserializer<LocalDate>() {

    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): LocalDate {
        // The whole text must match this pattern with two-digit months and days, so "2019-3-7" or
        // a trailing time part is rejected.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        val date = jsonParser.text
        try {
            return LocalDate.parse(date, formatter)
        } catch (e: ParseException) {
            throw RuntimeException(e)
        }

    }
}
