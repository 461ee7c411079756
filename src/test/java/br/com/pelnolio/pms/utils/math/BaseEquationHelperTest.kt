/*
 * Checks that BaseEquationHelper evaluates formula strings (arithmetic, comparisons, branches,
 * text and date functions) and returns null rather than throwing on bad input. eval returns
 * whatever type the formula produces: Int, Double, Boolean, String, or a list when given a list of
 * formulas. evalDouble and evalInt return the result as a number, which is why their results carry
 * `!!` and a delta.
 */
package br.com.pelnolio.pms.utils.math

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BaseEquationHelperTest {
    private val helper = BaseEquationHelper()

    @Test
    fun arithmeticFollowsPrecedence() {
        // Multiplication binds first, so this is 2 + 12 = 14; the parentheses on the next line
        // give 5 * 4 = 20.
        assertEquals(14, helper.eval("2 + 3 * 4"))
        assertEquals(20, helper.eval("(2 + 3) * 4"))
        // Division is decimal, and null (an empty field) counts as 0.
        assertEquals(3.5, helper.evalDouble("7 / 2")!!, 1e-9)
        // 2.5 * 5.0 = 12.5, and adding the null as 0 leaves it at 12.5.
        assertEquals(12.5, helper.evalDouble("2.5 * 5.0 + null")!!, 1e-9)
        // Scientific notation is read as a single numeric literal.
        assertEquals(1.0E7, helper.evalDouble("1.0E7")!!, 1e-9)
        // 10.0 / 4 = 2.5, and ROUND gives 3, so a half rounds up here.
        assertEquals(3, helper.evalInt("ROUND(10.0 / 4)"))
        // 2.345 rounded to two places is 2.35; the 1e-9 delta absorbs binary fraction error.
        assertEquals(2.35, helper.evalDouble("ROUND(2.345, 2)")!!, 1e-9)
        // SUM gives 9, MAX(0, -1) gives 0, MIN(1, 2) gives 1 and ABS(-1) gives 1, so 9 + 0 - 1 + 1
        // = 9.
        assertEquals(9.0, helper.evalDouble("SUM(2, 3.0, 4) + MAX(0, -1) - MIN(1, 2) + ABS(-1)")!!, 1e-9)
        // 12.0 / 5 = 2.4, which CEILING lifts to 3.
        assertEquals(3, helper.evalInt("CEILING(12.0 / 5)"))
    }

    @Test
    fun comparisonsAndIfGiveBooleansAndBranches() {
        // 5.0 > 3 is true, and 2 == 3 is false, so its negation is true.
        assertEquals(true, helper.eval("5.0 > 3 && !(2 == 3)"))
        assertEquals(false, helper.eval("AND(true, 1 >= 2)"))
        assertEquals("high", helper.eval("IF(10.0 > 5, \"high\", \"low\")"))
        // Only the chosen branch is evaluated: 1 / 0 would make the whole result null (see
        // invalidFormulasGiveNull), yet the result is 2.0.
        assertEquals(2.0, helper.evalDouble("\"steel\" == \"steel\" ? 2.0 : 1 / 0")!!, 1e-9)
        // Visibility formulas compare text fields and booleans.
        assertEquals(true, helper.eval("\"Concluído\" != \"Pendente\" || false"))
        // Spreadsheet-style = and <> compare, but not inside text.
        assertEquals(true, helper.eval("2.0 = 2 && 1 <> 2 && 3 >= 3"))
        // The = and <> inside the quoted text stay literal characters of the returned string.
        assertEquals("a=b<>c", helper.eval("IF(1 = 1, \"a=b<>c\", \"\")"))
        // Each formula in the list gets one result, in order. null == 1 is false, and the
        // incomplete "1 +" gives null without stopping the others.
        assertEquals(listOf(true, false, null), helper.eval(listOf("1 < 2", "null == 1", "1 +")))
    }

    @Test
    fun textAndDateResults() {
        // 12.0 is joined as "12", so whole numbers lose their decimal part in text.
        assertEquals("Lote 12", helper.eval("CONCAT(\"Lote \", 12.0)"))
        assertEquals("ab", helper.eval("\"a\" + \"b\""))
        // Adding two days crosses the leap day into the next month.
        assertEquals("2024-03-01", helper.eval("ADD_DAYS(\"2024-02-28\", 2)"))
        // DAYS subtracts its second date from its first, so swapping the arguments flips the sign.
        assertEquals(14, helper.eval("DAYS(\"2024-01-15\", \"2024-01-01\")"))
        // A full UTC timestamp and a plain date both become comparable DATE values.
        assertEquals(true, helper.eval("DATE(\"2024-01-15T10:00:00.000Z\") > DATE(\"2024-01-01\")"))
        // TODAY() yields the same day on both calls, so the difference is 0.
        assertEquals(0, helper.eval("DAYS(TODAY(), TODAY())"))
    }

    @Test
    fun invalidFormulasGiveNull() {
        // The middlewares keep the old value or fall back on null, so nothing may throw.
        assertNull(helper.eval("2 * (3 + "))
        // ^ is not an operator of this formula language, so powers give null.
        assertNull(helper.eval("2 ^ 3"))
        // Division by zero gives null rather than an infinite value.
        assertNull(helper.evalDouble("1 / 0"))
        assertNull(helper.evalDouble("\"abc\" * 2"))
        assertNull(helper.evalInt("UNKNOWN_FN(1)"))
        assertNull(helper.eval("DAYS(\"not a date\", \"2024-01-01\")"))
        // Statements and method calls on values give null just like syntax errors.
        assertNull(helper.eval("while (true) {}"))
        assertNull(helper.eval("\"x\".getClass()"))
    }
}
