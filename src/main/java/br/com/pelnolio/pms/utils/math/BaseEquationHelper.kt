package br.com.pelnolio.pms.utils.math

import br.com.pelnolio.pms.utils.FormulaUtils

import org.apache.commons.jexl3.JexlArithmetic
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlFeatures
import org.apache.commons.jexl3.MapContext
import org.apache.commons.jexl3.introspection.JexlPermissions
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.math.RoundingMode

/**
 * Evaluates prepared formula text, where every field is already a literal: numbers, "quoted"
 * strings, true/false and null. Parsing is done by Apache Commons JEXL with side effects, loops,
 * method calls and object creation turned off, so a formula is a pure expression.
 *
 * Operators: + - * / % with the usual precedence and parentheses, == != < <= > >= (= and <> are
 * read as == and !=), && || ! (also and, or, not) and cond ? a : b. Division is always decimal
 * (7 / 2 is 3.5), null counts as 0 in arithmetic, and + joins text when either side is not
 * numeric. ^ fails rather than giving JEXL's bitwise xor: powers are POW(x, y).
 *
 * Functions (upper case): IF, AND, OR, NOT, ROUND, FLOOR, CEILING, ABS, MIN, MAX, SUM, POW, SQRT,
 * CONCAT, TODAY, DATE, DAYS and ADD_DAYS.
 *
 * Results are Int, Double, Boolean or String. A date result is given as yyyy-MM-dd text, the form
 * date columns are stored in, so it can be saved and synced, and parseValue turns it into a
 * LocalDate for display. A formula that does not parse or fails, or whose result is not finite,
 * gives null.
 */
open class BaseEquationHelper {
    companion object {
        // Matches only where an even number of double quotes follows, that is outside "text".
        private const val OUTSIDE_QUOTES = "(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"
    }

    private val engine = JexlBuilder()
        .namespaces(mapOf<String?, Any>(null to Functions))
        // JEXL's default permissions refuse the app's classes, so Functions' package is let in.
        .permissions(JexlPermissions.RESTRICTED.compose("br.com.pelnolio.pms.utils.math.*"))
        .arithmetic(FormulaArithmetic(false))
        .features(
            JexlFeatures()
                .script(false)
                .sideEffect(false)
                .sideEffectGlobal(false)
                .loops(false)
                .lambda(false)
                .methodCall(false)
                .newInstance(false)
                .structuredLiteral(false)
                .pragma(false)
                .annotation(false)
        )
        .strict(false)
        .silent(false)
        .cache(256)
        .create()

    open fun eval(expression: String): Any? = try {
        toResult(engine.createExpression(normalize(expression)).evaluate(MapContext()))
    } catch (e: Exception) {
        null
    }

    /**
     * One result per expression, in order; a failing expression gives null in its place.
     */
    open fun eval(expressions: List<String>): List<Any?>? = expressions.map { eval(it) }

    open fun evalDouble(expression: String): Double? = FormulaUtils.getDoubleResult(eval(expression))

    open fun evalInt(expression: String): Int? = FormulaUtils.getIntResult(eval(expression))

    /**
     * Spreadsheet-style comparisons outside "quoted" text: <> becomes != and a lone = becomes ==.
     */
    private fun normalize(expression: String): String = expression
        .replace(Regex("<>$OUTSIDE_QUOTES"), "!=")
        .replace(Regex("(?<![<>=!])=(?![=~])$OUTSIDE_QUOTES"), "==")

    private fun toResult(value: Any?): Any? = when (value) {
        is Int, is Boolean, is String -> value
        is Short, is Byte -> (value as Number).toInt()
        is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value.toDouble()
        is Number -> value.toDouble().takeIf { it.isFinite() }
        is LocalDate -> value.toString()
        is Char -> value.toString()
        else -> null
    }

    /**
     * JEXL's arithmetic with decimal division. The copy made for other options keeps this class.
     */
    class FormulaArithmetic(
        strict: Boolean,
        mathContext: MathContext = MathContext.DECIMAL128,
        mathScale: Int = -1
    ) : JexlArithmetic(strict, mathContext, mathScale) {

        override fun createWithOptions(strict: Boolean, mathContext: MathContext?, mathScale: Int): JexlArithmetic =
            FormulaArithmetic(strict, mathContext ?: MathContext.DECIMAL128, mathScale)

        override fun divide(left: Any?, right: Any?): Any? =
            if (left is BigDecimal || right is BigDecimal) super.divide(left, right)
            else toDouble(left) / toDouble(right)

        override fun xor(left: Any?, right: Any?): Any =
            throw ArithmeticException("^ is not supported, use POW(x, y)")
    }

    /**
     * The top-level functions formulas can call. Arguments are evaluated before the call, so use
     * cond ? a : b where a branch must not run.
     */
    @Suppress("FunctionName", "unused")
    object Functions {
        fun IF(condition: Any?, whenTrue: Any?, whenFalse: Any?): Any? =
            if (bool(condition)) whenTrue else whenFalse

        fun AND(vararg values: Any?): Boolean = values.all { bool(it) }

        fun OR(vararg values: Any?): Boolean = values.any { bool(it) }

        fun NOT(value: Any?): Boolean = !bool(value)

        fun ROUND(value: Any?): Double = ROUND(value, 0)

        fun ROUND(value: Any?, digits: Any?): Double =
            BigDecimal(num(value).toString()).setScale(num(digits).toInt(), RoundingMode.HALF_UP).toDouble()

        fun FLOOR(value: Any?): Double = Math.floor(num(value))

        fun CEILING(value: Any?): Double = Math.ceil(num(value))

        fun ABS(value: Any?): Double = Math.abs(num(value))

        fun MIN(vararg values: Any?): Double = values.map { num(it) }.minOrNull() ?: 0.0

        fun MAX(vararg values: Any?): Double = values.map { num(it) }.maxOrNull() ?: 0.0

        fun SUM(vararg values: Any?): Double = values.sumOf { num(it) }

        fun POW(base: Any?, exponent: Any?): Double = Math.pow(num(base), num(exponent))

        fun SQRT(value: Any?): Double = Math.sqrt(num(value))

        fun CONCAT(vararg values: Any?): String = values.joinToString("") { text(it) }

        fun TODAY(): LocalDate = LocalDate.now()

        fun DATE(value: Any?): LocalDate = date(value)

        /** Days from start to end, negative when end comes first. */
        fun DAYS(end: Any?, start: Any?): Int = ChronoUnit.DAYS.between(date(start), date(end)).toInt()

        fun ADD_DAYS(value: Any?, days: Any?): LocalDate = date(value).plusDays(num(days).toLong())

        private fun bool(value: Any?): Boolean = when (value) {
            null -> false
            is Boolean -> value
            is Number -> value.toDouble() != 0.0
            else -> value.toString() == "true"
        }

        private fun num(value: Any?): Double = when (value) {
            null -> 0.0
            is Number -> value.toDouble()
            is Boolean -> if (value) 1.0 else 0.0
            else -> value.toString().toDouble()
        }

        private fun text(value: Any?): String = when (value) {
            null -> ""
            is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong().toString() else value.toString()
            is BigDecimal -> value.stripTrailingZeros().toPlainString()
            is BigInteger -> value.toString()
            else -> value.toString()
        }

        /** Accepts a date or yyyy-MM-dd text; a timestamp's time part is dropped. */
        private fun date(value: Any?): LocalDate = when (value) {
            is LocalDate -> value
            else -> LocalDate.parse(value.toString().take(10))
        }
    }
}
