/*
 * Builds the title-to-text pairs shown as a mobile preview of a flexible record, and formats one
 * stored value by its column type. fields takes the record's own columns, or the template columns
 * from the global app state when it has none. It keeps the columns marked for preview, sorts them
 * by position and reads each value through getContent, keyed by the column description, before
 * passing it to formatContent.
 */
package br.com.pelnolio.pms.ui.components.visiblefields

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.models.extensions.getFormatted
import br.com.pelnolio.pms.models.extensions.getPercentFormatted
import br.com.pelnolio.pms.utils.LocationHelper
import br.com.pelnolio.pms.utils.MultiDropUtils
import br.com.pelnolio.pms.utils.TextFormatter
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.getContent

object PreviewOnMobile {
    fun fields(context: Context, flexibleEditable: FlexibleEditable?) : Map<String, String> {
        val appState = DpmsApplication.redukt.state
        val columns = mutableListOf<EavColumn>()
        if (flexibleEditable == null)
            return emptyMap()

        // A null or empty column map falls back to the template's columns, and a null
        // eavTemplateId is looked up as 0.
        if (flexibleEditable.columns.isNullOrEmpty()) {
            columns.addAll(appState.templateColumns(flexibleEditable.eavTemplateId ?: 0))
        } else {
            columns.addAll(flexibleEditable.columns.values)
        }

        val fields = columns
            .filter {
                // Comparing with true also drops columns whose flag is null.
                it.isPreviewOnMobile == true
            }.sortedBy {
                it.position
            }.map {
                // Columns sharing a title, including null titles mapped to the empty key, collapse
                // in toMap, and the later one by position wins.
                val title = it.title ?: ""
                val content = flexibleEditable.getContent(it.description.orEmpty())

                val value = if(content.isNullOrBlank())
                    context.getString(R.string.na)
                else
                    content
                title to formatContent(context, it, value)
        }.toMap()

        return fields
    }

    fun formatContent(
        context: Context,
        column: EavColumn,
        content: String
    ): String {
        val appState = DpmsApplication.redukt.state
        return when (column.getColumnType(appState)?.description) {
            // Multi drop
            "multiple_drop" -> MultiDropUtils.format(content)
            "multiple_datasheet_filter" -> MultiDropUtils.format(content, false)
            // Percentage
            "percentage" -> content.toDoubleOrNull()?.getPercentFormatted() ?: content
            // Formula
            "formula", "drop_formula" -> content.toDoubleOrNull()?.getFormatted(0) ?: content
            // Date and Time
            "date_time" -> DateHelper.getDate(content)?.let {
                TextFormatter.formatDateTime(it)
            } ?: context.getString(R.string.na)
            // GPS
            "gps" -> LocationHelper.format(content)
            // Date
            "date" -> DateHelper.formatDate(content, DateHelper.UTC)?.takeIf { it.isNotBlank() }?.let {
                TextFormatter.format(it)
            } ?: context.getString(R.string.na)
            // Boolean
            "boolean" -> {
                // toBoolean is true only for "true", ignoring case, so any other text, including
                // "1", shows as no.
                if (content.toBoolean())
                        context.getString(R.string.yes)
                    else
                        context.getString(R.string.no)
                }
            // Decimal
            "decimal" -> content.toDoubleOrNull()?.getFormatted() ?: content
            // String always as saved
            else -> content
        }
    }
}
