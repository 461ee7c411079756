/*
 * Shows a read-only formula result with the equation beneath it. The result is kept in the
 * scaffold's content, and equation is set separately through init or equation(). When the stored
 * value changes, onChanged formats it with FormulaUtils inside a render call.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.parseValue
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.FormulaUtils
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class FormulaColumn(context: Context) : ColumnScaffold(context, false) {

  private var equation: String? = null
  val result: String?
    get() = content

  fun init(equation: String) {
    equation(equation)
  }

  fun equation(equation: String) {
    this.equation = change(this.equation, equation)
  }

  fun result(result: String) {
    this.content = change(content, result)
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Only a change in the stored value counts; a changed equation alone is not detected here.
    return getContent(newState) != getContent(oldState)
  }

  override fun onChanged(state: AppState) {
    render { changeResult(state, getContent(state)) }
  }

  fun changeResult(state: AppState, result: Any?) {
    result(FormulaUtils.getStringResult(state, result.parseValue()))
  }

  override fun buildContent() {
    leftIcon(R.drawable.ic_functions_black_24dp)

    linearLayout {

      size(FILL, WRAP)
      orientation(LinearLayout.VERTICAL)

      textView {
        text(result ?: "")
        decoration()
      }

      textView {
        text(getString(R.string.equation) + ": " + equation())
        // Long equations are cut to two lines and can be scrolled inside the view.
        maxLines(2)
        movementMethod(ScrollingMovementMethod())
        textSize(context.sp(R.dimen.body_text_size_small))
      }
    }
  }

  private fun equation(): String {
    // Every eav_template_ prefix is removed, so eav_template_price*2 shows as price*2.
    return equation?.replace("eav_template_".toRegex(), "") ?: ""
  }
}
