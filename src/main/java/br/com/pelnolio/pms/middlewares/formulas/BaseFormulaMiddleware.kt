/*
 * Turns formula expressions into plain equations and evaluates them with the injected
 * BaseEquationHelper. Each expression passes through prepareFormula. First, prefix.field tokens
 * outside quoted strings are replaced with field values converted by column type. Then matrix
 * lookups in the substituted text become matching matrix cell values. The list variant of eval
 * shares one column map and one result cache across all its expressions, while the
 * single-expression variants build fresh ones on every call.
 */
package br.com.pelnolio.pms.middlewares.formulas

import br.com.pelnolio.pms.utils.FormulaUtils
import br.com.pelnolio.pms.utils.math.BaseEquationHelper
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.MatrixLookup
import com.pelnolio.pms.sync.storage.objectbox.Queries

abstract class BaseFormulaMiddleware(
    val equationHelper: BaseEquationHelper
) : BaseAnnotatedMiddleware<AppState>() {


    fun eval(
        state: AppState,
        expressions: List<String>,
        fields: Map<String, Any?>
    ): List<Any?>? {
        // Column map keyed by description; when several columns share a description, the last one
        // in iteration order wins.
        val eavColumns = state.eavColumns.entries.asSequence()
            .map { entry -> entry.value.description to entry.value }
            .toMap()

        val cachedResults: MutableMap<String, String> = mutableMapOf()
        return equationHelper.eval(expressions.map { prepareFormula(state, it, fields, eavColumns, cachedResults) })
    }

    fun eval(
        state: AppState,
        expression: String,
        fields: Map<String, Any?>
    ): Any? {
        return equationHelper.eval(prepareFormula(state, expression, fields))
    }

    fun evalDouble(
        state: AppState,
        expression: String,
        fields: Map<String, Any?>
    ): Double? {
        return equationHelper.evalDouble(prepareFormula(state, expression, fields))
    }

    fun evalInt(
        state: AppState,
        expression: String,
        fields: Map<String, Any?>
    ): Int? {
        return equationHelper.evalInt(prepareFormula(state, expression, fields))
    }

    protected fun prepareFormula(
        state: AppState,
        expression: String,
        variables: Map<String, Any?>,
        columnMap: Map<String?, EavColumn>? = null,
        cachedResults: MutableMap<String, String> = mutableMapOf()
    ): String {
        val replaced = applyVariables(state, expression, variables, columnMap, cachedResults)
        // Lookups run after variable substitution, so their arguments may come from field values.
        return extractMatrixLookups(state, replaced)
    }

    private fun extractMatrixLookups(state: AppState, result: String): String {
        var returnValue = result
        val matrixLookups = MatrixLookup.build(result)

        for (matrixLookup in matrixLookups) {

            // Lookups without a matrix id are left in the text unchanged.
            val matrixId = matrixLookup.matrixId?.toInt() ?: continue
            val colAxis = matrixLookup.columnAxis?.replace("\"", "") ?: ""
            val rowAxis = matrixLookup.rowAxis?.replace("\"", "") ?: ""

            // A missing cell or value becomes 0, and every occurrence of the lookup expression is
            // replaced.
            val cellValue = Queries.getMatrixCell(state, matrixId, colAxis, rowAxis)?.value?.toString() ?: "0"
            returnValue = returnValue.replace(matrixLookup.expression ?: "", cellValue)
        }

        return returnValue
    }

    private fun applyVariables(
        state: AppState,
        expression: String,
        variables: Map<String, Any?>,
        columnMap: Map<String?, EavColumn>?,
        cachedResults: MutableMap<String, String>
    ): String {
        // Built here only when the caller passed no map.
        val newColumnMap = columnMap ?: state.eavColumns.entries.asSequence()
            .map { entry -> entry.value.description to entry.value }
            .toMap()

        // Matches "prefix.field" tokens that are not inside double-quoted strings
        val regex = Regex("[a-zA-Z][a-zA-Z_0-9]+\\.[a-zA-Z][a-zA-Z_0-9]*(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)")

        // Newlines and tabs become spaces first. Lookahead example: in a.b + "x.y", the token a.b
        // is followed by two quotes and is replaced, while x.y is followed by one and is left
        // alone.
        return expression.replace("[\n\t]".toRegex(), " ").replace(regex) { matchResult ->
            val key = matchResult.value
            // A variable missing from the map is inserted as the text null.
            val result = "${variables[key]}"

            if (!isLookupField(key))
                return@replace result

            // A token already converted with this cache reuses its first converted value.
            cachedResults[key] ?: getLookUpField(state, key, result, newColumnMap, cachedResults)
        }

    }

    internal fun isLookupField(key: String) = key.indexOf(".") != -1

    internal fun getLookUpField(
        state: AppState,
        key: String,
        result: String,
        eavColumns: Map<String?, EavColumn>,
        cachedResults: MutableMap<String, String>
    ): String {

        // Example: for eav_template_datasheet.weight, the column whose description is weight is
        // used; an unknown column passes a null type description to getValueByType.
        val eavColumn = eavColumns[key.split('.')[1]]
        val columnTypeId = eavColumn?.columnTypeId
        val columnType = state.columnTypes[columnTypeId]
        val returnValue = FormulaUtils.getValueByType(columnType?.description, result)

        // Stored so that later occurrences of the same token skip this conversion.
        cachedResults[key] = returnValue
        return returnValue
    }
}
