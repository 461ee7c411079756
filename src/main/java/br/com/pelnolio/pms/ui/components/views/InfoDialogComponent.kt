/*
 * Vertical panel for a dialog body: a title on top and a scrollable description below, with 16 dp
 * padding. Title and content come from the secondary constructor or from the setters. The setters
 * only store the value and do not re-render, so a change appears on the next render.
 * infoDialogComponent adds the panel to an Anvil layout.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class InfoDialogComponent(context: Context): LinearLayoutComponent(context) {

    private var title: String = ""
    private var content: String = ""

    constructor(context: Context, content: String, title: String) : this(context) {
        this.title = title
        this.content = content
    }

    override fun view() {

        // Held as a named reference so the nested scrollView block reads this component's content
        // explicitly.
        val component = this

        size(MATCH_PARENT, WRAP_CONTENT)
        padding(dip(16))
        orientation(LinearLayout.VERTICAL)

        TitleTextView.title(title);

        scrollView {

            size(MATCH_PARENT, WRAP_CONTENT)

            TitleTextView.description(component.content)
        }
    }

    fun title(title: String) {
        this.title = title
    }

    fun content(content: String){
        this.content = content
    }
}

fun infoDialogComponent(func: InfoDialogComponent.() -> Unit) {
    v(InfoDialogComponent::class.java, highOrderComponent(func))
}
