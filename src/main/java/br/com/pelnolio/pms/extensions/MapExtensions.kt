package br.com.pelnolio.pms.extensions

/**
 * Keeps the fields that are not null and not empty, with commas replaced by dots
 */
fun Map<String, Any?>.getValidFields(): Map<String, String> =
    filterValues { it != null && it.toString().isNotEmpty() }
          .mapValues { it.value.toString().replace(",", ".") }
