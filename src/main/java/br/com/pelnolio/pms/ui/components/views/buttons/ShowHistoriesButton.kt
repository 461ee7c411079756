/*
 * Builds a clickable-looking row inside a RelativeLayout with the Anvil DSL: a history icon, a
 * label reading the "show all histories" string, and an arrow icon. The label is placed right of
 * the icon and the arrow right of the label through toRightOf, which looks up the ids set on the
 * earlier views. The ids come from the companion object, so every instance shares the same four
 * ids.
 */
package br.com.pelnolio.pms.ui.components.views.buttons

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ShowHistoriesButton(context: Context) : RelativeLayoutComponent(context) {

    // Generated once when the companion is first used, so these ids stay the same across renders
    // and across instances.
    companion object {
        val historyButtonId = RelativeLayout.generateViewId()
        val historyIconId = RelativeLayout.generateViewId()
        val textViewId = RelativeLayout.generateViewId()
        val arrowId = RelativeLayout.generateViewId()
    }

    override fun view() {
        id(historyButtonId)
        padding(0, context.dp(R.dimen.padding_default))

        imageView {
            id(historyIconId)
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            backgroundResource(R.drawable.ic_history_black_24)
        }

        textView {
            id(textViewId)
            size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text(context.getString(R.string.show_all_histories))
            padding(context.dp(R.dimen.padding_default), 0)
            // Refers to the icon's id, which must stay equal to the value set on the icon above.
            toRightOf(historyIconId)
        }

        imageView {
            id(arrowId)
            size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))
            backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
            toRightOf(textViewId)
        }
    }
}
