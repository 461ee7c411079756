package br.com.pelnolio.pms.utils

import trikita.anvil.Anvil

/**
 * Clears Anvil's static registry of mounted views, so views of finished screens are not held or
 * rendered again.
 */
object AnvilCleaner {

    /**
     * Name of Anvil's private static map of mounts; an Anvil without it keeps no such registry.
     */
    private const val MOUNTS_FIELD = "mounts"

    fun clean() {
        val field = Anvil::class.java.declaredFields.firstOrNull { it.name == MOUNTS_FIELD } ?: return
        field.isAccessible = true
        (field.get(null) as? MutableMap<*, *>)?.clear()
    }
}
