/*
 * ColumnType is a synced model record whose description string decides three things: the Android
 * keyboard offered for a column, which filter and package features allow the column, and how raw
 * entered text is normalized before use. getUnformattedValue dispatches on description to the
 * per-type converters. Number converters return a Double's string form. Date values are read with
 * a locale-chosen pattern in UTC and rewritten through DateHelper's AMERICAN_DATE format. Jackson
 * maps the snake_case keys and millisecond timestamps to the constructor properties.
 */
package com.pelnolio.pms.sync.models

import android.text.InputType
import android.util.Log

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.utils.DateTimeFormatUtils

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class ColumnType(
    override val id: Int = 0,
    @get:JsonProperty("description")
    val description: String = "",
    @get:JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    var _id: Long = 0
) : Model {

    companion object {
        const val STRING: String = "string"
        const val INTEGER: String = "integer"
        const val DECIMAL: String = "decimal"
        const val BOOLEAN: String = "boolean"
        const val DATE: String = "date"
        const val TIME: String = "time"
        const val DROP: String = "drop"
        const val FORMULA: String = "formula"
        const val MATRIX: String = "matrix"
        const val DROP_FORMULA: String = "drop_formula"
        const val DROP_FORMULA_ID: String = "drop_formula_id"
        const val DROP_FORMULA_VARIABLES: String = "drop_formula_variables"
        const val PICTURE: String = "picture"
        const val LOCATION: String = "gps"
        const val ATTACHMENT: String = "attachment"
        const val MULTILINE_TEXT: String = "multiline_text"
        const val DATE_TIME: String = "date_time"
        const val PERCENTAGE: String = "percentage"
        const val MULTIPLE_DROP: String = "multiple_drop"
        const val LINK: String = "link"
        const val SIGNATURE: String = "signature"
        const val DATASHEET_FILTER: String = "datasheet_filter"
        const val LOOKUP: String = "lookup"
        const val MULTIPLE_DATASHEET_FILTER = "multiple_datasheet_filter"
        const val DATASHEET_RESULT = "datasheet_result"
        const val DATASHEET_AGGREGATION = "datasheet_aggregation"

        /**
         * These numbers are compared against the record id, not against description.
         */
        const val ID_MATRIX_DIMENSION = 12
        const val ID_DROP_FORMULA_ID = 16
        const val ID_DROP_FORMULA_VARIABLES = 17
        const val ID_DATASHEET_FILTER = 24

        /**
         * Returns false only for ids 16 and 17. For example, id 12 or 24 gives true.
         */
        fun isRenderable(id: Int): Boolean {
            return id != ID_DROP_FORMULA_ID && id != ID_DROP_FORMULA_VARIABLES
        }
    }

    @JsonIgnore
    fun inputType(): Int =
        when (description) {
            INTEGER -> InputType.TYPE_CLASS_NUMBER
            // Neither numeric branch sets TYPE_NUMBER_FLAG_SIGNED, so the keyboard is not asked to
            // offer a minus sign.
            PERCENTAGE, DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_CLASS_TEXT
        }

    @JsonIgnore
    fun isContractServiceFilterAllowed(): Boolean =
        arrayListOf( STRING, INTEGER, DECIMAL, BOOLEAN, DROP, LOOKUP, FORMULA, MATRIX, PERCENTAGE).contains(description)

    @JsonIgnore
    fun isServicePackageDisabled(): Boolean =
        arrayListOf(PICTURE, SIGNATURE, FORMULA, DATASHEET_RESULT, DATASHEET_AGGREGATION).contains(description)

    /**
     * Returns null only when a date, decimal or percentage parse fails. Every other type,
     * including formulas, returns the input unchanged.
     */
    fun getUnformattedValue(value: String, project: Project? = null): String? =
        when (description) {
            DATE_TIME, DATE -> getDateValue(value, project)
            DECIMAL -> valueAsDecimal(value)
            PERCENTAGE -> valueAsPercentage(value)
            BOOLEAN -> valueAsBoolean(value)
            MULTIPLE_DROP -> valueAsMultiDrop(value)
            FORMULA, DROP_FORMULA -> value
            else -> value
        }

    fun valueAsDecimal(value: String): String? {
        return try {
            // Spaces are dropped and commas become dots, so "1 234,5" becomes "1234.5". Parsing
            // uses a dot as the decimal separator and stops at the first unreadable character. It throws only
            // when no leading number is found.
            val unvalued = value.replace(" ", "").replace(",", ".")
            DecimalFormat.getInstance(Locale.US).parse(unvalued).toDouble().toString()
        } catch (e: ParseException) {
            Log.w(javaClass.simpleName, "It is not possible parse $value as Decimal")
            null
        }
    }

    fun valueAsPercentage(value: String): String? {
        return try {
            // The percent sign is stripped before parsing and the result is divided by 100. For
            // example, "12,5 %" becomes "12.5", then 0.125, returned as "0.125".
            val unvalued = value.replace("%", "").replace(" ", "").replace(",", ".")
            (DecimalFormat.getInstance(Locale.US).parse(unvalued).toDouble() / 100).toString()
        } catch (e: ParseException) {
            Log.w(javaClass.simpleName, "It is not possible parse $value as Percentage")
            null
        }
    }

    fun valueAsMultiDrop(value: String): String {
        // Each comma-separated item is trimmed and wrapped in backslash-escaped double quotes, and
        // the items are joined with commas after a leading "[".
        return value.split(",").joinToString(prefix = "[", separator = ",") {
            "\\\"${it.trim()}\\\""
        }
    }

    fun valueAsBoolean(value: String): String {
        // Matching ignores case but only accepts "true" or "1". For example, "TRUE" gives "true",
        // while "yes" or an empty string gives "false".
        return when (value.toLowerCase()) {
            "true", "1" -> "true"
            else -> "false"
        }
    }

    fun getDateValue(value: String, project: Project?): String? {
        val date = getDate(value, project)
        // A failed parse from getDate propagates as null instead of a formatted string.
        return if (date == null) null else DateHelper.formatDate(date, DateHelper.AMERICAN_DATE, TimeZone.getTimeZone("UTC"))
    }

    fun getDate(value: String, project: Project?): Date? {
        // "en_UK" is used both when no project is given and when formattedLocale yields null.
        val locale = project?.formattedLocale() ?: "en_UK"
        val format = DateTimeFormatUtils.getDateFormat(locale)
        // The pattern is read with the device locale but in UTC, so the reformat at getDateValue,
        // also in UTC, keeps the same calendar day.
        val formatter = SimpleDateFormat(format, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            // SimpleDateFormat is lenient by default and parses only a leading match, so
            // out-of-range fields roll over and trailing text is ignored.
            return formatter.parse(value)
        } catch (e: ParseException) {
            Log.w(javaClass.simpleName, "Error on try parse date: $value", e)
        }
        return null
    }

    fun isRenderable(): Boolean {
        // Delegates so the instance check and the static id check cannot diverge.
        return Companion.isRenderable(id)
    }
}
