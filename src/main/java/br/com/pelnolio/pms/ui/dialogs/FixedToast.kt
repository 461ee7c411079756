/*
 * Shows a dialog with a title in a top action bar over a white, scrollable message body, built
 * with Anvil's declarative DSL. The companion's show sets both strings before calling show,
 * because content and buildActionBar read the fields during rendering. Both fields start as empty
 * strings, so an unset title or message renders blank.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.content.Context
import android.graphics.Color
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import trikita.anvil.Anvil.Renderable
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.scrollView
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.v

class FixedToast : BaseDialog {

  private var title: String = ""
  private var message: String = ""

  constructor(context: Context) : super(context)

  fun title(title: String) {
    this.title = title
  }

  fun message(message: String) {
    this.message = message
  }

  override fun content() {

    backgroundColor(Color.WHITE)

    // The scrollView lets a long message scroll instead of being clipped.
    scrollView {

      linearLayout {

        textView {
          padding(context.dp(R.dimen.padding_default))
          textSize(context.sp(R.dimen.subtitle_text_size))
          text(message)
        }
      }
    }
  }

  override fun buildActionBar() {

    // Renders a TopActionBar with this dialog's title and its divider hidden. The qualified
    // this@FixedToast is needed because inside apply, this refers to the bar.
    v(TopActionBar::class.java, object : Renderable {
      override fun view() {
        currentView<TopActionBar>().apply {
          title(this@FixedToast.title)
          dividerVisibility(false)
        }
      }
    })
  }

  companion object {
    fun show(context: Context, title: String, message: String) {
      val toast = FixedToast(context)
      toast.title(title)
      toast.message(message)
      toast.show()
    }
  }
}
