/*
 * Converts formula results and variable values between Kotlin types and strings, and sends formula
 * calculations on as actions. getStringResult renders a result for display, getDoubleResult and
 * getIntResult coerce it to a number, and getValueByType writes a literal string for a variable
 * type, filling blanks with defaults. calculateFormula wraps its inputs in payloads for
 * ActionCreator.
 */
package br.com.pelnolio.pms.utils

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.DropFormulaBufferPayload
import br.com.pelnolio.pms.ui.extensions.format
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Formula
import org.joda.time.DateTime
import org.threeten.bp.LocalDate

object FormulaUtils {
    fun getStringResult(state: AppState = DpmsApplication.redukt.state, result: Any?): String {
        var stringResult = ""

        // Int and Float go through getDoubleResult, so 3 is shown the same as 3.0; null and
        // unlisted types give "".
        if (result is Double || result is Float || result is Int) {
            val doubleValue = getDoubleResult(result)
            if (doubleValue != null) {
                // When DecimalHelper returns null, the result is the empty string.
                stringResult = DecimalHelper.format(state, doubleValue) ?: ""
            }
        } else if (result is Boolean) {
            stringResult = result.toString()
        } else if (result is String) {
            stringResult = result
        } else if (result is DateTime) {
            stringResult = result.format()
        } else if (result is LocalDate) {
            stringResult = result.format()
        }

        return stringResult
    }

    fun getDoubleResult(result: Any?): Double? {
        return when (result) {
            is Double -> result
            is Float -> result.toDouble()
            is Int -> result.toDouble()
            is String -> result.toDoubleOrNull()
            is Boolean -> if (result) 1.0 else 0.0
            else -> null
        }
    }

    fun getIntResult(result: Any?): Int? {
        return when (result) {
            is Double -> result.toInt()
            is Float -> result.toInt()
            is Int -> result
            is String -> result.toIntOrNull()
            is Boolean -> if (result) 1 else 0
            else -> null
        }
    }

    /**
     * Types not listed fall through to inferType.
     */
    fun getValueByType(variableType: String?, value: String): String {
        return when (variableType) {
            "matrix" -> getBaseNumberValue(value, true)
            "percentage" -> getBaseNumberValue(value, true)
            "boolean" -> getBaseBooleanValue(value)
            "decimal" -> getBaseNumberValue(value, true)
            "integer" -> getBaseNumberValue(value, false)
            "drop_formula" -> getBaseNumberValue(value, true)
            else -> inferType(value)
        }
    }

    private fun inferType(value: String): String {
        val number = value.toDoubleOrNull()
        return if (number == null) {
            // Non-numeric text is wrapped in quotes, so abc becomes "abc", while the literal null
            // stays bare; numbers are rewritten, so "5" becomes "5.0".
            if (value != "null") "\"$value\"" else value
        } else {
            number.toString()
        }
    }

    private fun getBaseNumberValue(value: String, isDecimal: Boolean): String {
        // A blank value becomes "0.0" for decimal types and "0" for integers; any other value
        // passes through unchanged.
        return if (value.isBlank() && isDecimal) {
            "0.0"
        } else if (value.isBlank()) {
            "0"
        } else {
            value
        }
    }

    private fun getBaseBooleanValue(value: String): String {
        return if (value.isBlank() || value == "null") {
            "false"
        } else {
            value
        }
    }

    /**
     * Only decimal and integer types are parsed; other types and unparsable text give 0.0.
     */
    fun getDoubleValue(variableType: String, value: String): Double {
        return try {
            when (variableType) {
                "decimal", "integer" -> value.toDouble()
                else -> 0.0
            }
        } catch (nfe: NumberFormatException) {
            0.0
        }
    }

    fun calculateFormula(
        bufferId: Int?,
        formula: Formula?,
        variables: Map<String, String>
    ) {
        // Without a buffer id or a formula, no action is sent.
        if (bufferId == null) return
        if (formula == null) return
        val payload = BufferPayload(bufferId)
        val dropFormulaPayload = DropFormulaBufferPayload(formula, variables, payload)
        ActionCreator.instance.calculateDropFormulaBuffer(dropFormulaPayload)
    }
}
