/*
 * Writes a Scope with JsonSerializer.objectMapper, checks that the output is one object under a
 * single "scope" key with the flexible columns as plain fields, then reads that inner object back
 * with fromJson.
 */
package com.pelnolio.pms.sync.api.retrofit

import com.pelnolio.pms.sync.models.Scope
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonSerializerTest {

    @Test
    fun recordIsWrappedInItsRootNameAndItsFlexibleColumnsComeBack() {
        val scope = Scope(id = 3, requestId = 9, quantity = 2.5, flexibleColumns = mutableMapOf("depth" to "1.2", "shift" to "night"))
        val json = JsonSerializer.objectMapper().writeValueAsString(scope)
        val tree = JsonSerializer.basicObjectMapper().readTree(json)
        assertEquals(listOf("scope"), tree.fieldNames().asSequence().toList())
        assertEquals("night", tree["scope"]["shift"].asText())

        // fromJson is given the inner object without its root key, and rebuilds flexibleColumns
        // from the fields that are not regular Scope properties.
        val back = JsonSerializer.fromJson(tree["scope"].toString(), Scope::class.java)
        assertEquals(9, back.requestId)
        assertEquals(2.5, back.quantity)
        assertEquals(mapOf("depth" to "1.2", "shift" to "night"), back.flexibleColumns)
    }
}
