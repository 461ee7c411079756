/*
 * Shows a dialog whose content is a vertical column of tappable text rows, one for each MenuItem
 * that has a label. menuItems must be set before the dialog renders its content, or content draws
 * nothing. Tapping a row runs that item's callback and then dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.dialogs.BaseDialog
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class OptionMenu(context: Context) : BaseDialog(context) {

    companion object {
        /**
         * Generated once in the companion, so every OptionMenu instance gives its layout the same
         * id.
         */
        val layoutId = View.generateViewId()
    }

    private var menuItems: List<MenuItem>? = null

    override fun properties() {
        size(context.dp(R.dimen.default_dialog_width), WRAP_CONTENT)

        backgroundColor(context.color(R.color.background_primary))
    }

    override fun buildActionBar() {}

    override fun content() {
        // With no list stored, the content is left empty.
        val items = menuItems ?: return

        linearLayout {

            id(layoutId)

            size(MATCH_PARENT, WRAP_CONTENT)

            orientation(LinearLayout.VERTICAL)

            items.forEachIndexed { i, item ->
                if (item.label != null) {
                    textView {

                        // The row id is the item's position in the full list, so unlabeled items
                        // leave gaps in the ids.
                        id(i)

                        visibility(item.visibility)

                        textColor(context.color(R.color.font_basic))

                        gravity(Gravity.CENTER_HORIZONTAL)

                        Font.fontWeight(context, FontWeight.W500)

                        val padding = context.dp(R.dimen.padding_default)
                        padding(padding, context.dp(R.dimen.padding_xx_medium))

                        text(item.label)

                        init {
                            Anvil.currentView<View>().setOnClickListener {
                                item.callback?.invoke()
                                // The dialog closes after the callback runs, and also when the
                                // callback is null.
                                super.dismiss()
                            }
                        }
                    }

                    // Every labeled row except one at the last list position gets a divider; with
                    // three labeled items, dividers follow indexes 0 and 1.
                    divider(i < items.size - 1)
                }
            }
        }
    }

    private fun divider(render: Boolean) {
        if (render)
            imageView {

                size(MATCH_PARENT, context.dp(R.dimen.border_one_dip))

                backgroundResource(R.drawable.performance_divider)
            }
    }

    // Only stores the list; content reads it when the dialog renders.
    fun menuItems(menuItems: List<MenuItem>) {
        this.menuItems = menuItems
    }
}
