/*
 * Turns equation text into MatrixLookup values, one per matrix_lookup(...) call that has exactly
 * three comma-separated arguments. build first runs extractMatrixLookups to find the call texts,
 * then extractTerms on each call to split out its arguments.
 */
package com.pelnolio.pms.sync.models

data class MatrixLookup(
        var matrixId: Int? = null,
        var columnAxis: String? = null,
        var rowAxis: String? = null,
        var expression: String? = null
) {
    companion object {
        fun build(equation: String): List<MatrixLookup> {
            return extractMatrixLookups(equation).map {
                val terms = extractTerms(it)
                // A call that does not split into three terms is dropped. A non-numeric first term
                // still makes an entry, with a null matrixId; "matrix_lookup(4, a, b)" gives id 4,
                // axes "a" and "b".
                if(terms.count() == 3) {
                    MatrixLookup(terms[0].toIntOrNull(), terms[1], terms[2], it)
                } else null
            }.filterNotNull()
        }

        fun extractMatrixLookups(equation: String): List<String> {
            // Arguments may hold only word characters, whitespace, dots, quotes and hyphens, so a
            // call with nested parentheses is not matched.
            return """matrix_lookup\([\w\d\s.\"\-]+,[\w\d\s.\"\-]+,[\w\d\s.\"\-]+\)""".toRegex()
                    .findAll(equation)
                    .map { it.value }
                    .toList()
        }

        fun extractTerms(equation: String): List<String> {
            // The three lookaround alternatives take the text after "(", between two commas, and
            // before ")", each up to the nearest delimiter.
            return """(?<=\()(.*?)(?=,)|(?<=,)(.*?)(?=,)|(?<=,)(.*?)(?=\))""".toRegex()
                    .findAll(equation)
                    .map { it.value.trim() }
                    .toList()
        }
    }
}
