/*
 * Computes one aggregate (count, avg, sum, max, min, first or last) of a single EAV column over
 * the stored datasheets of one template, narrowed by relation filters read from a flexible record.
 * calculateAggregationFormula builds one ObjectBox query and then takes one of three paths: it
 * reads a single ordered row, it counts rows, or it pages through the results. When paging, each
 * page is folded into a running value through calculateFormula and the per-equation helpers.
 * Numbers come from datasheetColumnList, which keeps only cells that parse as Double. A missing
 * store or an unknown aggregated column yields null.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.extensions.toList
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.EavAggregationFunction
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

object AggregationQueries {
    /**
     * Page size for paged reads: 250 matching rows are read as pages at offsets 0, 100 and 200.
     */
    private const val MAX_LIMIT = 100

    /**
     * Returns null when the store or the aggregated column is missing. An equation outside first,
     * last, count, avg, sum, max and min also ends as null, through calculateFormula.
     */
    fun calculateAggregationFormula(
        state: AppState,
        flexible: FlexibleEditable,
        datasheetTemplateId: Int,
        aggregation: EavAggregationFunction,
        tag: String? = null
    ): Any? {
        var queryBuilder = ObjectBox.boxStore?.boxFor(Datasheet::class.java)?.query() ?: return null
        val eavColumn = state.eavColumns[aggregation.eavColumnId] ?: return null
        // Rows pending destruction are excluded and only the requested template is matched; drafts
        // are not excluded here.
        queryBuilder.equal(Datasheet_.pendingDestroy, false)
            .equal(Datasheet_.eavTemplateId, datasheetTemplateId.toLong())
        // Each usable filter adds one more containsMany condition, so each one further narrows the
        // rows. A filter whose relation value on the flexible record is empty is skipped and
        // narrows nothing.
        for (filter in state.getFilteredDatasheetFilters(flexible, datasheetTemplateId, tag)) {
            val relationColumn = state.eavColumns[filter.eavColumnId]
            val flexExternalIds = flexible.getFlexibleColumn(relationColumn?.description)
                ?.toString()
                ?.toList()
            if (flexExternalIds.isNullOrEmpty()) {
                continue
            }
            val filterEavColumn = state.eavColumns[filter.datasheetColumnId]
            val filterColumn = filterEavColumn?.description ?: ""

            queryBuilder = queryBuilder
                .containsMany(Datasheet_.flexibleColumns, filterColumn, flexExternalIds)
        }
        // First and last need an ordering, so they take the unbuilt builder rather than the built
        // query.
        if (aggregation.equation == "first" || aggregation.equation == "last") {
            return findFirstOrLast(queryBuilder, eavColumn, aggregation.equation)
        }
        val query = queryBuilder.build()
        // The count answers "count" directly and also bounds the paging loops below.
        val queryCount = query.count().toInt()
        if (aggregation.equation == "count") {
            return queryCount
        }
        if (aggregation.equation == "avg") {
            // One pass over the pages gathers the numeric values; with none there is no average.
            val values = (0 until queryCount step MAX_LIMIT).flatMap {
                datasheetColumnList(query.find(it.toLong(), MAX_LIMIT.toLong()), eavColumn)
            }
            // Cells 2.0 and 4.0 average to 3.0. Rows whose cell is not numeric are neither summed
            // nor counted.
            return if (values.isEmpty()) null else values.average()
        }
        return calculateDatasheetQuery(query, queryCount, eavColumn, aggregation)
    }

    /**
     * Orders by createdAt, ascending for first and descending for last, and takes the top row. It
     * returns the raw column value, not converted to Double, or null when no row matches.
     */
    private fun findFirstOrLast(
        queryBuilder: QueryBuilder<Datasheet>,
        eavColumn: EavColumn,
        equation: String?
    ): Any? {
        if (equation == "first") {
            queryBuilder.order(Datasheet_.createdAt)
        } else if (equation == "last") {
            queryBuilder.orderDesc(Datasheet_.createdAt)
        }
        val datasheet = queryBuilder
            .build()
            .findFirst()
        return datasheet?.getFlexibleColumn(eavColumn.description)
    }

    /**
     * The running result starts as null, and each page's result becomes oldValue for the next
     * page. With zero matches the loop never runs and null is returned.
     */
    private fun calculateDatasheetQuery(
        query: Query<Datasheet>,
        queryCount: Int,
        eavColumn: EavColumn,
        aggregation: EavAggregationFunction
    ): Double? {
        var sum: Double? = null
        for (i in 0 until queryCount step MAX_LIMIT) {
            val data = query.find(i.toLong(), MAX_LIMIT.toLong())
            sum = calculateFormula(data, eavColumn, sum, aggregation)
        }
        return sum
    }

    private fun calculateFormula(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn,
        oldValue: Double?,
        aggregation: EavAggregationFunction
    ): Double? {
        // An unknown equation gives null on every page, so the whole result is null.
        return when (aggregation.equation) {
            "sum" -> sum(datasheets, eavColumn, oldValue)
            "max" -> max(datasheets, eavColumn, oldValue)
            "min" -> min(datasheets, eavColumn, oldValue)
            else -> null
        }
    }

    /**
     * Merges this page's numbers with the running minimum. A page without numbers keeps oldValue.
     */
    private fun min(datasheets: List<Datasheet>, eavColumn: EavColumn, oldValue: Double?): Double? {
        val values = datasheetColumnList(datasheets, eavColumn).toMutableList()
        if (oldValue != null) {
            values.add(oldValue)
        }
        return values.minOrNull()
    }

    /**
     * Same merge as min: a page without numbers keeps oldValue, and the result stays null until
     * some number appears.
     */
    private fun max(datasheets: List<Datasheet>, eavColumn: EavColumn, oldValue: Double?): Double? {
        val values = datasheetColumnList(datasheets, eavColumn).toMutableList()
        if (oldValue != null) {
            values.add(oldValue)
        }
        return values.maxOrNull()
    }

    /**
     * With oldValue 5.0 and page values 1.0 and 2.0 the result is 8.0. An empty page returns
     * oldValue unchanged, so a template with no numeric cells sums to null, not 0.0.
     */
    private fun sum(datasheets: List<Datasheet>, eavColumn: EavColumn, oldValue: Double?): Double? {
        val values = datasheetColumnList(datasheets, eavColumn).toMutableList()
        if (values.isEmpty()) {
            return oldValue
        }
        if (oldValue != null) {
            values.add(oldValue)
        }
        return values.sum()
    }

    /**
     * Reads the column named by eavColumn.description from each datasheet through its string form.
     * Missing cells and text that does not parse as Double, such as "abc", are dropped.
     */
    private fun datasheetColumnList(
        datasheets: List<Datasheet>,
        eavColumn: EavColumn
    ): MutableList<Double> {
        val values = mutableListOf<Double>()
        for (datasheet in datasheets) {
            val value =
                datasheet.getFlexibleColumn(eavColumn.description)?.toString()?.toDoubleOrNull()
            if (value != null) {
                values.add(value)
            }
        }
        return values
    }
}
