/*
 * Extension helpers do keyed lookups on a FlexibleEditable's flexible columns, comments and
 * location metadata, and getLocation parses getContent's text as a JSON number array.
 */
package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload

fun FlexibleEditable.getLocation(key: String): MutableList<Double>? {
    val values = try {
        // Each caught exception yields null rather than propagating.
        ObjectMapper().readValue(getContent(key), DoubleArray::class.java)
    } catch (e: JsonMappingException) {
        null
    } catch (e: JsonParseException) {
        null
    } catch (e: NullPointerException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    // Only an array of exactly two numbers, such as [12.5, 48.1], is returned; any other length
    // gives null.
    return if (values !== null && values.size === 2) {
        values.toMutableList()
    } else {
        null
    }
}

fun FlexibleEditable.getLocationMetaData(key: String): LocationMetaDataPayload? =
    locationMetaData?.get(key) as LocationMetaDataPayload?

fun FlexibleEditable.getContent(key: String): String? {
    val text = flexibleColumns[key]

    return if (text === null) {
        null
    } else {
        // A map value is reduced to its content entry; if that entry is missing, the result is the
        // text "null", not null.
        if (text is Map<*, *>) {
            text["content"].toString()
        } else {
            text.toString()
        }
    }
}

fun FlexibleEditable.getComment(key: String): String? = flexibleComments[key] as String?
