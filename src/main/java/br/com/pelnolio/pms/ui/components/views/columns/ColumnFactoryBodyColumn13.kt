/*
 * Renders one form column by configuring the current Anvil view, which must be both a
 * LinearLayoutComponent and a ColumnScaffold. The first render runs
 * ColumnFactoryBodyColumn13Runnable as the init block. Every render then copies the common
 * settings into the scaffold, applies the type-specific setup chosen by the type string, and asks
 * the scaffold to re-render only if something changed.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.text.InputType
import android.view.View

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Formula
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class ColumnFactoryBodyColumn13(private val mContent: String?, private val factory: ColumnFactory, private val mEavColumn: EavColumn, private val mTitle: String,
                                private val comment: String?, private val type: String, private val mState: AppState, private val flexibleEditable: FlexibleEditable) : Anvil.Renderable {

    override fun view() {
        val view = Anvil.currentView<View>()
        val component = view as LinearLayoutComponent
        // A view that is not a ColumnScaffold fails here with ClassCastException.
        val scaffold = component as ColumnScaffold

        // Anvil invokes init only when the view is first rendered, so the runnable's setters run
        // once per view.
        BaseDSL.init(ColumnFactoryBodyColumn13Runnable(scaffold, flexibleEditable, factory))

        scaffold.content(mContent)
        if (factory.changeCallback != null) {
            scaffold.onChange(factory.changeCallback!!)
        }
        if (factory.commentCallback != null) {
            scaffold.onComment(factory.commentCallback!!)
        }
        scaffold.eavColumn(mEavColumn)
        scaffold.title(mTitle)
        // Required is forwarded only when the column defines it, so a null value does not reach
        // the scaffold.
        if (mEavColumn.required != null) {
            scaffold.required(mEavColumn.required!!)
        }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)

        // The type string decides which subclass cast runs; a mismatch between view class and type
        // throws, and any other type string falls to the empty else branch.
        when (type) {
            "multiple_datasheet_filter" -> (scaffold as DataSheetFilterGroupColumn).init(mEavColumn)

            "multiline_text" -> if (mContent != null) {
                (scaffold as MultilineColumn).text(mContent)
            }

            "lookup" -> (scaffold as LookupColumn).init(mState, mEavColumn)

            "matrix" -> {
                scaffold.eavColumn(mEavColumn)
                (scaffold as MatrixColumn).init(mEavColumn, flexibleEditable)
            }

            "percentage" -> (scaffold as PercentageColumn).init(mEavColumn)

            "formula" -> {
                // Empty string is the default whenever the formula or its equation is null.
                var equation = ""
                val formula: Formula? = mEavColumn.formula
                if (formula != null) {
                    val formulaEquation = formula.equation
                    if (formulaEquation != null) {
                        equation = formulaEquation
                    }
                }
                (scaffold as FormulaColumn).init(equation)
            }

            "multiple_drop" -> (scaffold as MultipleDropColumn).items(mEavColumn.drops)

            "picture" -> (scaffold as GalleryColumn).init(mState, mEavColumn, flexibleEditable)
            "datasheet_aggregation" -> (scaffold as DatasheetAggregationColumn).init(mState, mEavColumn)

            "date_time" -> (scaffold as DateTimeColumn).date(DateHelper.getDate(mContent))
            "gps" -> (scaffold as LocationColumn).init(flexibleEditable, mEavColumn)
            "date" -> (scaffold as DateColumn).date(DateHelper.getDate(mContent))
            "drop" -> (scaffold as DropColumn).dropItems(mEavColumn.drops)
            "time" -> (scaffold as TimeColumn).time(mContent)
            "datasheet_filter" -> (scaffold as DataSheetFilterGroupColumn).init(mEavColumn)

            "signature" -> (scaffold as SignatureColumn).init(mState)

            "decimal" -> (scaffold as DecimalColumn).init()
            "integer" -> (scaffold as TextColumn).inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

            "drop_formula" -> (scaffold as DropFormulaColumn).init(mState, mEavColumn, flexibleEditable)

            else -> {
            }
        }

        // Must follow all setters so the scaffold compares its complete new state before the
        // layout draws.
        scaffold.renderIfChanged()
        component.view()
    }
}
