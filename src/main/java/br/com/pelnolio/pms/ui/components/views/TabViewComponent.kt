/*
 * Renders a horizontal primary-colored bar with one equal-width tab per item, each with an
 * uppercase white label and, for the selected tab, a white underline. Clicking only reports the
 * position to the callback; the owner must call selectPosition and re-render to move the
 * highlight.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.LinearLayout.HORIZONTAL

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TabViewComponent(context: Context) : LinearLayoutComponent(context) {
    private var selectedPosition: Int = 0
    // The same id is used in every tab, but it only needs to be unique within each tab's own
    // RelativeLayout for below() to resolve.
    private val textId = 30
    private var callback: ((Int) -> Unit)? = null

    private var items: List<String>? = null

    override fun view() {
        backgroundResource(R.color.colorPrimary)
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(HORIZONTAL)

        items?.forEachIndexed { position, item ->
            tabViewItem(position, item)
        }
    }

    private fun tabViewItem(position: Int, name: String) {
        val isSelected = position == selectedPosition

        relativeLayout {
            size(0, MATCH_PARENT)
            weight(1f)
            orientation(LinearLayout.VERTICAL)
            // A disabled view does not fire its click listener, so tapping the selected tab
            // reports nothing.
            enabled(!isSelected)

            init {
                // Runs once when the tab is created; callback is read at click time, so a later
                // onItemClicked still takes effect.
                Anvil.currentView<android.view.View>().setOnClickListener {
                    callback?.invoke(position)
                }
            }

            textView {
                id(textId)
                size(MATCH_PARENT, dip(56))
                gravity(Gravity.CENTER)
                textColor(Color.WHITE)
                textSize(sip(20f))
                text(name.toUpperCase())
            }
            view {
                below(textId)
                size(MATCH_PARENT, dip(6))
                if (isSelected) {
                    backgroundColor(Color.WHITE)
                }
            }
        }
    }

    fun items(items: List<String>) {
        this.items = items
    }

    fun selectPosition(position: Int) {
        this.selectedPosition = position
    }

    fun onItemClicked(callback: (Int) -> Unit) {
        this.callback = callback
    }
}
