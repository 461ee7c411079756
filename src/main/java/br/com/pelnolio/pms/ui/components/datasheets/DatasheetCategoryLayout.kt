package br.com.pelnolio.pms.ui.components.datasheets

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.sortCategoryFeed
import br.com.pelnolio.pms.models.populator.EavTemplatePopulator
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.DatasheetCategory
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.*

class DatasheetCategoryLayout(context: Context) : RelativeLayoutComponent(context) {

    // Stacks a divider, a one-line title and the category feed vertically; the feed's data is
    // rebuilt from application state each time view runs.
    override fun view() {

        size(MATCH_PARENT, MATCH_PARENT)

        // Named reference to this layout, used inside the feed's setup lambda to fetch the
        // category pairs.
        val layout = this

        linearLayout {
            orientation(LinearLayout.VERTICAL)
            size(MATCH_PARENT, MATCH_PARENT)
            backgroundColor(context.color(R.color.background_primary))

            renderDivider()

            renderTitle()

            datasheetCategoriesFeed {
                size(MATCH_PARENT, MATCH_PARENT)

                it.datasheetCategories(layout.getDatasheetCategoriesAndItemsCount())
            }
        }
    }

    private fun renderDivider() {
        imageView {
            // A one-dip-high strip drawn from a drawable serves as the line above the title.
            size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))
            backgroundResource(R.drawable.performance_divider)
        }
    }

    private fun renderTitle() {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            margin(context.dp(R.dimen.margin_x_medium), context.dp(R.dimen.margin_large), 0,
                    context.dp(R.dimen.margin_x_medium))
            text(getString(R.string.your_datasheets))
            textColor(context.color(R.color.font_basic))
            textSize(context.sp(R.dimen.title_text_size))
            Font.fontWeight(context, FontWeight.W500)
            ellipsize(TextUtils.TruncateAt.END)
            maxLines(1)
        }
    }

    // Pairs each distinct category of the datasheet templates with the number of templates in it
    internal fun getDatasheetCategoriesAndItemsCount(): List<Pair<DatasheetCategory, Int>> {
        // Reads the application state once, and that same state is passed to every populate call.
        val state = DpmsApplication.redukt.state

        val eavTemplates = state.datasheetTemplates
                .map { EavTemplatePopulator.populate(state, it) }

        // Holds one entry per template that has a category, with duplicates kept for counting;
        // templates without a category are dropped and never counted.
        val templateCategories = eavTemplates
                .mapNotNull { it.datasheetCategory }

        // distinct relies on DatasheetCategory equality, and the final order comes from
        // sortCategoryFeed.
        val datasheetCategories = templateCategories
                .distinct()
                .sortCategoryFeed()

        val categories = arrayListOf<Pair<DatasheetCategory, Int>>()

        // Counts by id against the list that still has duplicates: templates in categories A, A
        // and B give (A, 2) and (B, 1). Each count is at least 1, since every category came from
        // that list.
        datasheetCategories.map { category ->
            val itemsCount = templateCategories.filter { it.id == category.id }.size
            categories.add(Pair(category, itemsCount))
        }

        // The list is empty when no template has a category, so the feed receives an empty list.
        return categories
    }
}
