/*
 * Holds two lazily built Jackson mappers and thin helpers that convert between JSON text and maps,
 * lists, single objects and the AppState model. Both mappers register the Guava, Kotlin and Joda
 * modules and tolerate unknown properties, invalid subtypes and empty beans. They differ only in
 * that the objectMapper instance wraps each serialized root value in an object keyed by its root
 * name. Every helper that writes JSON uses the basic mapper, while the list and single-object
 * readers use the wrapping one. Root unwrapping is not turned on, so the wrapping mapper reads
 * JSON the same way the basic one does.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.guava.GuavaModule
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.pelnolio.pms.sync.models.AppState
import java.io.IOException

object JsonSerializer {
    /**
     * Built on the first objectMapper call and reused afterwards. RetrofitBuilder hands this
     * instance to its converter, so request bodies get the root wrapping.
     */
    private var mapper: ObjectMapper? = null
    private var basicMapper: ObjectMapper? = null

    fun objectMapper(): ObjectMapper {
        if (mapper == null) {
            mapper = ObjectMapper()
            mapper?.registerModule(GuavaModule())
            mapper?.registerModule(KotlinModule())
            mapper?.registerModule(JodaModule())
            // With this setting, serializing an object of class Foo gives {"Foo":{...}} instead of
            // {...} by default.
            mapper?.enable(SerializationFeature.WRAP_ROOT_VALUE)
            mapper?.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            mapper?.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
            mapper?.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        }
        return mapper ?: ObjectMapper()
    }

    fun basicObjectMapper(): ObjectMapper {
        if (basicMapper == null) {
            basicMapper = ObjectMapper()
            basicMapper?.registerModule(GuavaModule())
            basicMapper?.registerModule(KotlinModule())
            basicMapper?.registerModule(JodaModule())
            basicMapper?.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            basicMapper?.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
            basicMapper?.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        }
        return basicMapper ?: ObjectMapper()
    }

    @Throws(JsonProcessingException::class)
    fun fromMap(content: Map<String, Any?>): String {
        return basicObjectMapper().writeValueAsString(content)
    }

    @SuppressWarnings("unchecked")
    @Throws(IOException::class)
    fun toMap(json: String): Map<String, Any> {
        // Asks for a Map<String, Any> type, so nested JSON objects and arrays come back as plain
        // maps and lists.
        val listType = basicObjectMapper().typeFactory.constructMapType(Map::class.java, String::class.java, Any::class.java)
        return basicObjectMapper().readValue<Map<*, *>>(json, listType) as Map<String, Any>
    }

    @Throws(JsonProcessingException::class)
    fun <T> fromList(content: Any, classType: Class<T>): String {
        return basicObjectMapper().writeValueAsString((content))
    }

    @Throws(IOException::class)
    fun <T> toList(json: String, classType: Class<*>): T {
        // The element type is passed at run time because generics are erased. The caller's T must
        // be a List of classType, since nothing checks it.
        val listType = objectMapper().typeFactory.constructCollectionType(List::class.java, classType)
        return objectMapper().readValue(json, listType)
    }

    // TYPE SAFE :)
    @SuppressWarnings("unchecked")
    @Throws(IOException::class)
    fun <T> toListOf(json: String, clazz: Class<T>): List<T> {
        val listType = objectMapper().typeFactory.constructCollectionType(List::class.java, clazz)
        return objectMapper().readValue<List<*>>(json, listType) as List<T>
    }

    @Throws(IOException::class)
    fun <T> fromJson(json: String, classType: Class<T>): T {
        return objectMapper().readValue<T>(json, classType)
    }

    @Throws(IOException::class)
    fun toJson(json: Any): String {
        return basicObjectMapper().writeValueAsString(json)
    }

    @Throws(JsonProcessingException::class)
    fun fromState(state: AppState): String {
        return basicObjectMapper().writeValueAsString(state)
    }

    @Throws(IOException::class)
    fun toState(json: String): AppState {
        return basicObjectMapper().readValue(json, AppState::class.java)
    }
}
