/*
 * Offers one Anvil DSL builder per column view type, in a class that is open so subclasses inherit
 * all of them. Each builder passes its class to v, which creates or reuses that view at the
 * current position in the render tree. Anvil.currentView then returns the instance so the caller's
 * block can set its properties on each render. dropColumn differs from the rest: after the block
 * it also calls view() on the component itself.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

open class ComponentsDSL {

    //region COLUMN COMPONENTS
    fun textColumn(func: TextColumn.() -> Unit) {
        // The type argument to currentView must match the class given to v. A mismatch fails with
        // a cast error when the value is assigned.
        v(TextColumn::class.java) {
            val view = Anvil.currentView<TextColumn>()
            func(view)
        }
    }

    fun decimalColumn(func: DecimalColumn.() -> Unit) {
        v(DecimalColumn::class.java) {
            val view = Anvil.currentView<DecimalColumn>()
            func(view)
        }
    }

    // Follows the same pattern, with PercentageColumn as both the created class and the receiver
    // of the block.
    fun percentageColumn(func: PercentageColumn.() -> Unit) {
        v(PercentageColumn::class.java) {
            val view = Anvil.currentView<PercentageColumn>()
            func(view)
        }
    }

    fun booleanColumn(func: BooleanColumn.() -> Unit) {
        v(BooleanColumn::class.java) {
            val view = Anvil.currentView<BooleanColumn>()
            func(view)
        }
    }

    fun timeColumn(func: TimeColumn.() -> Unit) {
        v(TimeColumn::class.java) {
            val view = Anvil.currentView<TimeColumn>()
            func(view)
        }
    }

    fun dateColumn(func: DateColumn.() -> Unit) {
        v(DateColumn::class.java) {
            val view = Anvil.currentView<DateColumn>()
            func(view)
        }
    }

    fun dateTimeColumn(func: DateTimeColumn.() -> Unit) {
        v(DateTimeColumn::class.java) {
            val view = Anvil.currentView<DateTimeColumn>()
            func(view)
        }
    }

    // Same pattern for MatrixColumn. The block runs each time Anvil renders this position, not
    // only on creation.
    fun matrixColumn(func: MatrixColumn.() -> Unit) {
        v(MatrixColumn::class.java) {
            val view = Anvil.currentView<MatrixColumn>()
            func(view)
        }
    }

    // ColumnFactory is created and configured like the column views, through the same v and
    // currentView pair.
    fun columnComponent(func: ColumnFactory.() -> Unit) {
        v(ColumnFactory::class.java) {
            val view = Anvil.currentView<ColumnFactory>()
            func(view)
        }
    }

    fun linkColumn(func: LinkColumn.() -> Unit) {
        v(LinkColumn::class.java) {
            val view = Anvil.currentView<LinkColumn>()
            func(view)
        }
    }

    fun attachmentColumn(func: AttachmentColumn.() -> Unit) {
        v(AttachmentColumn::class.java) {
            val view = Anvil.currentView<AttachmentColumn>()
            func(view)
        }
    }

    fun formulaColumn(func: FormulaColumn.() -> Unit) {
        v(FormulaColumn::class.java) {
            val view = Anvil.currentView<FormulaColumn>()
            func(view)
        }
    }

    // Same pattern for LocationColumn. The block is the only place its properties are set here.
    fun locationColumn(func: LocationColumn.() -> Unit) {
        v(LocationColumn::class.java) {
            val view = Anvil.currentView<LocationColumn>()
            func(view)
        }
    }

    fun dropFormulaColumn(func: DropFormulaColumn.() -> Unit) {
        v(DropFormulaColumn::class.java) {
            val view = Anvil.currentView<DropFormulaColumn>()
            func(view)
        }
    }

    fun lookupColumn(func: LookupColumn.() -> Unit) {
        v(LookupColumn::class.java) {
            val view = Anvil.currentView<LookupColumn>()
            func(view)
        }
    }

    // The view is fetched as its base LinearLayoutComponent and cast to DropColumn, then view()
    // runs after the block so the component builds its content from the properties just set.
    fun dropColumn(func: DropColumn.() -> Unit) {
        v(DropColumn::class.java) {
            val component = Anvil.currentView<LinearLayoutComponent>()
            func(component as DropColumn)
            component.view()
        }
    }

    fun galleryColumn(func: GalleryColumn.() -> Unit) {
        v(GalleryColumn::class.java) {
            val view = Anvil.currentView<GalleryColumn>()
            func(view)
        }
    }

    fun multilineColumn(func: MultilineColumn.() -> Unit) {
        v(MultilineColumn::class.java) {
            val view = Anvil.currentView<MultilineColumn>()
            func(view)
        }
    }

    // Same pattern for MultipleDropColumn. Unlike dropColumn, it does not call view() afterwards.
    fun multipleDropColumn(func: MultipleDropColumn.() -> Unit) {
        v(MultipleDropColumn::class.java) {
            val view = Anvil.currentView<MultipleDropColumn>()
            func(view)
        }
    }

    fun datasheetFilterGroupColumn(func: DataSheetFilterGroupColumn.() -> Unit) {
        v(DataSheetFilterGroupColumn::class.java) {
            val view = Anvil.currentView<DataSheetFilterGroupColumn>()
            func(view)
        }
    }

    // Same pattern for DatasheetAggregationColumn, the last builder in the class.
    fun datasheetAggregationColumn(func: DatasheetAggregationColumn.() -> Unit) {
        v(DatasheetAggregationColumn::class.java) {
            val view = Anvil.currentView<DatasheetAggregationColumn>()
            func(view)
        }
    }

    //endregion
}
