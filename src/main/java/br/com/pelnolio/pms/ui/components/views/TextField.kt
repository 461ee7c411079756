/*
 * A FieldScaffold field that shows its content as a single line of basic-colored text. content()
 * passes the previous and new values through change and stores whatever it returns.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class TextField constructor(context: Context) : FieldScaffold(context, true)  {

    private var content: String? = null

    override fun buildContent() {
        textView {
            padding(0, context.dp(R.dimen.padding_default))
            text(content)
            decoration()
            textColor(context.color(R.color.font_basic))
            maxLines(1)
        }
    }

    fun content(content: String) {
        this.content = change(this.content, content)
    }

}
