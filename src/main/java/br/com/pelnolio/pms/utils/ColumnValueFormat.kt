/*
 * Turns one dynamic-form column value into display form, choosing the formatting by the column
 * type's description, which it looks up in the global app state's columnTypes map. Both
 * columnFormatted and getFormatted resolve that type and send value through getFormattedValue.
 * columnFormatted bundles the result with the title, the required flag and, for drop_formula, a
 * formula description. getFormatted and toString instead turn null or empty results into
 * NULL_VALUE. Nothing is cached: every access rereads DpmsApplication.redukt.state.
 */
package br.com.pelnolio.pms.utils

import android.content.Context

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.models.ColumnFormatted
import br.com.pelnolio.pms.models.extensions.format

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.extensions.siblingColumnId
import com.pelnolio.pms.sync.models.Attachment
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.findSignatureByUuid
import com.pelnolio.pms.sync.models.extensions.picturesByUuids

/**
 * context is only used to localise booleans. flexibleEditable supplies signatures, pictures,
 * attachments and the drop_formula sibling value; without it, signature and picture give null and
 * attachment gives an empty list.
 */
class ColumnValueFormat(
    val eavColumn: EavColumn,
    val value: Any?,
    val context: Context? = null,
    val flexibleEditable: FlexibleEditable? = null
) {
    val columnFormatted: ColumnFormatted
        get() {
            val appState = DpmsApplication.redukt.state
            // An unknown columnTypeId gives an empty type, which falls to the else branch, so
            // value is returned unchanged.
            val type = appState.columnTypes[eavColumn.columnTypeId]?.description ?: ""
            val title = eavColumn.title ?: ""
            val required = eavColumn.required ?: false
            val formattedValue = getFormattedValue(type)

            var formulaDescription: String? = null
            // formulaDescription stays null for every other type. For drop_formula it starts as
            // NULL_VALUE and is replaced only when the sibling column's value on the editable is
            // an Int that keys a formula with a description; for example, sibling value 7 with
            // formulas[7].description "Sum" gives "Sum".
            if (type == "drop_formula") {
                formulaDescription = NULL_VALUE
                val siblingColumn = eavColumn.eavTemplateId?.let { appState.siblingColumnId(eavColumn, it) }
                val flexibleColumn = flexibleEditable?.getFlexibleColumn(siblingColumn?.description)
                (flexibleColumn as? Int)?.let { formulaId ->
                    appState.formulas[formulaId]?.description?.let {
                        formulaDescription = it
                    }
                }
            }

            return ColumnFormatted(
                title,
                formattedValue,
                type,
                formulaDescription,
                required
            )
        }

    /**
     * Unparseable numbers give null for integer, decimal and percentage, while the formula-like
     * types fall back to the raw value.
     */
    private fun getFormattedValue(type: String): Any? {
        return when(type) {
            // Multiple drops fields
            "multiple_drop", "multiple_datasheet_filter", "datasheet_result" -> formatMultiDrop()
            // Number fields
            "integer" -> value.toString().toIntOrNull()?.let { TextFormatter.format(it) }
            "decimal" -> getNumberFormat()
            "percentage" -> getPercentageFormat()
            "formula", "matrix", "drop_formula", "datasheet_filter", "datasheet_aggregation" -> getNumberFormat() ?: value
            // Date fields
            "date" -> TextFormatter.format(DateHelper.getDate(value.toString()))
            "date_time" -> TextFormatter.formatDateTime(DateHelper.getDate(value.toString()))
            // Boolean field
            "boolean" -> formatBoolean(value.toString().toBoolean())
            // GPS field
            "gps" -> value?.toString()?.let { LocationHelper.format(it) } ?: value
            // Complex fields
            "signature" -> flexibleEditable?.findSignatureByUuid((value as? String) ?: "")
            "picture" -> flexibleEditable?.picturesByUuids((value as? List<String>) ?: emptyList())
            "attachment" -> flexibleEditable?.let { editable ->
                val uuids = editable.getFlexibleColumn(eavColumn.description) as? List<String>
                    ?: return emptyList<Attachment>()
                // If the column value is not a List, the return above exits getFormattedValue with
                // an empty list. Otherwise only attachments whose uuid is in that list are kept,
                // and each is copied with filePath taken from getLink for the editable's
                // flexibleName.
                val attachmentList = editable.attachments?.filter { uuids.contains(it.uuid) }.orEmpty()
                attachmentList.map { attachment -> attachment.copy(filePath = attachment.getLink(editable.flexibleName())) }
            } ?: emptyList<Attachment>()
            // Default
            else -> value
        }
    }

    private fun formatMultiDrop(): Any? {
        return value?.toString()?.let { MultiDropUtils.format(it) } ?: value
    }

    private fun getNumberFormat(): String? {
        val number = value.toString()
        return number.toDoubleOrNull()?.let { TextFormatter.format(it) }
            ?: number.toFloatOrNull()?.let { TextFormatter.format(it) }
            ?: number.toIntOrNull()?.let { TextFormatter.format(it) }
    }

    /**
     * The stored value is a fraction, so it is scaled by 100; for example, "0.25" becomes 25.0 and
     * is shown with the column's numberOfDigits.
     */
    private fun getPercentageFormat(): String? {
        val number = value.toString()
        return number.toDoubleOrNull()?.let { TextFormatter.formatPercent(it.times(100), eavColumn.numberOfDigits) }
            ?: number.toFloatOrNull()?.let { TextFormatter.formatPercent(it.toDouble().times(100), eavColumn.numberOfDigits) }
            ?: number.toIntOrNull()?.let { TextFormatter.formatPercent(it.toDouble().times(100), eavColumn.numberOfDigits) }
    }

    /**
     * The value arrives from toBoolean on the text, so anything but "true" (any case), null
     * included, counts as false. Without a context the plain "true" or "false" string is returned.
     */
    private fun formatBoolean(value: Boolean): String {
        return context?.let { value.format(it) } ?: value.toString()
    }

    /**
     * Null, a value whose text is empty, and an empty list all become NULL_VALUE; any other value
     * passes through unchanged.
     */
    private fun handleNullOrEmpty(value: Any?): Any? {
        return if (value?.toString().isNullOrEmpty()) {
            NULL_VALUE
        } else if (value is List<*> && value.isEmpty()) {
            NULL_VALUE
        } else {
            value
        }
    }

    /**
     * Always returns text, so signature objects and picture lists are rendered through their own
     * toString.
     */
    fun getFormatted(): String {
        val appState = DpmsApplication.redukt.state
        val columnType = appState.columnTypes[eavColumn.columnTypeId]?.description ?: ""
        return handleNullOrEmpty(getFormattedValue(columnType)).toString()
    }

    override fun toString(): String = getFormatted()

    companion object {
        const val NULL_VALUE = "N/A"
    }
}
