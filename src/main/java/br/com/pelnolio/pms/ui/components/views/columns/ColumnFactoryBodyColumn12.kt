/*
 * Configures the current Anvil view as one form column, and that view must be both a
 * LinearLayoutComponent and a ColumnScaffold. On each render, view() pushes the shared settings
 * into the scaffold: content, callbacks, EAV column, title, required flag, editability and
 * comment. It then uses the type string to cast the scaffold to the matching column class and give
 * it type-specific data. Last, the scaffold re-renders if its state changed.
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

/**
 * All state comes from the constructor: the factory supplies the callbacks, editability and
 * activity, and type picks the branch taken in view().
 */
class ColumnFactoryBodyColumn12(private val mContent: String?, private val factory: ColumnFactory, private val mEavColumn: EavColumn, private val mTitle: String,
                                private val comment: String?, private val type: String, private val mState: AppState, private val flexibleEditable: FlexibleEditable) : Anvil.Renderable {

    override fun view() {
        val view = Anvil.currentView<View>()
        val component = view as LinearLayoutComponent
        // Both casts throw ClassCastException if the current Anvil view is not a ColumnScaffold.
        val scaffold = component as ColumnScaffold

        // Anvil runs init blocks only on the first render of a view, so the flexible editable and
        // activity are set once rather than on every redraw.
        BaseDSL.init(Runnable {
            scaffold.flexibleEditable(flexibleEditable)
            val activity = factory.activity?.get()
            if (activity != null) {
                scaffold.activity(activity)
            }
        })

        scaffold.content(mContent)
        // A callback is registered only when the factory has one, so a null callback skips the
        // setter.
        if (factory.changeCallback != null) {
            scaffold.onChange(factory.changeCallback!!)
        }
        if (factory.commentCallback != null) {
            scaffold.onComment(factory.commentCallback!!)
        }
        scaffold.eavColumn(mEavColumn)
        scaffold.title(mTitle)
        if (mEavColumn.required != null) {
            scaffold.required(mEavColumn.required!!)
        }
        scaffold.editable(factory.editable)
        scaffold.comment(comment)

        // Each branch casts to the class its type implies, so a view whose class does not match
        // the type string throws; unlisted types get only the common settings above.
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
                // Falls back to an empty equation when the column has no formula or its formula
                // has no equation, so FormulaColumn.init always receives a non-null string.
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

        // Comes after every setter so the change check sees the final state, before the component
        // draws its children.
        scaffold.renderIfChanged()
        component.view()
    }
}
