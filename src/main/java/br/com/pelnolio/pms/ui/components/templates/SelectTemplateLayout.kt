/*
 * Shows a scrolling grid of templates, three per row, drawn from the app's global state and
 * filtered by a template type. The type must be set through templateType() before rendering. Until
 * then, setContent returns an empty map and the grid shows no badges. Tapping a badge hands the
 * template to setItem and re-renders the whole layout.
 */
package br.com.pelnolio.pms.ui.components.templates

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.components.SelectGridBadgeLayout
import br.com.pelnolio.pms.ui.components.disciplineIcon
import com.pelnolio.pms.sync.models.EavTemplate
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SelectTemplateLayout(context: Context) : SelectGridBadgeLayout<EavTemplate>(context) {

    // Stays null until templateType() is called, and setContent checks it before reading state.
    private var templateType: String? = null

    override fun renderFeed() {
        scrollView {
            id(feedId)
            size(MATCH_PARENT, MATCH_PARENT)
            below(subTitleId)
            above(bottomButtonId)
            v(SelectableTemplateBadges::class.java) {
                val badges = Anvil.currentView<SelectableTemplateBadges>()
                size(MATCH_PARENT, WRAP_CONTENT)
                // SelectableTemplateBadges pads a short last row with empty cells, so every row
                // keeps three equal columns.
                badges.elementsPerLine(3)
                badges.content(setContent())
                // The grid reports the tapped template here. The template is stored through
                // setItem, then render() redraws the layout so it reflects the new selection.
                badges.onGridSelected {
                    setItem(it)
                    render()
                }
            }
        }
    }


    override fun setContent(): Map<Int, Pair<EavTemplate, Int?>> {
        return if (templateType == null) {
            return emptyMap()
        } else {
            val state = DpmsApplication.redukt.state
            // Keys start at 1, not 0. For example, templates [A, B] become {1 to (A, iconA), 2 to
            // (B, iconB)}. The icon comes from the template's discipline and may be null.
            state.findEavTemplates(templateType!!).mapIndexed { index, eavTemplate ->
                val discipline = state.disciplines.get(eavTemplate.disciplineId)
                (index + 1) to (eavTemplate to disciplineIcon(discipline))
            }.toMap()
        }
    }

    fun templateType(templateType: String) {
        this.templateType = templateType
    }


}
