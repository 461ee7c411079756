package com.pelnolio.pms.sync.models

/**
 * Used to compile EavCollection x EavColumn x EavFormula permutations
 * */
data class DropFormulaBuffer(
    /**
     * Contains the id of the {@link EavFormula} this permutation iterates through
     * */
    val formulaId: Int = 0,
    /**
     * Contains the id of the {@link EavColumn} the formula refers to
     * */
    val eavColumId: Int = 0,

    /**
     * Contains the variable pairs in a non strictly sorted manner
     * */
    val variables: Map<String, Any> = emptyMap(),

    /**
     * Contains the result of the buffered variables as they -can-
     * be entered into the formula.
     * */
    val result: Double? = 0.0
)
