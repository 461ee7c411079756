/*
 * Lays out a full-width vertical column: an optional centered title, then whatever the subclass
 * draws in content(), with bottom padding equal to the bottom action bar height. title(...) stores
 * the heading that view() reads on each render. onChanged ignores app state, so a subclass reacts
 * to state only by overriding it.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

abstract class StepFrame(context: Context, stateless: Boolean = false) :
	ReactiveLinearComponent(context, stateless) {

	protected var title: String? = null

	override fun view() {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the children.
		size((-1), (-2))
		orientation(LinearLayout.VERTICAL)
		padding(0, 0, 0, context.dp(R.dimen.bottom_action_bar_height))
		buildTitle(title)
		content()
	}

	abstract fun content();

	private fun buildTitle(title: String?) {
		textView {
			size((-1), (-2))
			margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_x_large), context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_large))
			text(title)
			textColor(context.color(R.color.font_basic))
			textSize(context.sp(R.dimen.title_section_text_size))
			gravity(Gravity.CENTER)
			// The title view stays hidden while no title has been set.
			visibility(title != null)
		}
	}

	fun title(title: String) {
		this.title = change(this.title, title)
	}

	override fun onChanged(state: AppState) {}
}
