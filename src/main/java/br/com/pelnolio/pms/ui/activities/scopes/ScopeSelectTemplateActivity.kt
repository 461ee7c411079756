/*
 * Lets the user pick a "scoping" template and turns the choice into a new scope. create builds a
 * Scope from the current state, the chosen template and an optional request id, then dispatches
 * it. goToEditScreen opens the editor for an id and closes this picker.
 */
package br.com.pelnolio.pms.ui.activities.scopes

import android.content.Context
import android.content.Intent
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.SelectTemplateActivity
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.Scope

class ScopeSelectTemplateActivity : SelectTemplateActivity<Scope>() {

  companion object {
    fun open(context: Context, requestId: Int? = null) {
      val intent = Intent(context, ScopeSelectTemplateActivity::class.java)
      // The request id extra is added only when one is given, so a receiver can tell it was
      // absent.
      requestId?.let { intent.putExtra("request_id", requestId) }
      context.startActivity(intent)
    }
  }

  override fun name() = "scopes"

  override fun templateType() = "scoping"

  override fun flexibleName(): String = getString(R.string.scoping)

  override fun goToEditScreen(id: Int) {
    val intent = Intent(this, ScopeEditActivity::class.java)
    intent.putExtra("id", id)
    // Tells the editor which screen opened it.
    intent.putExtra("parent", ScopeSelectTemplateActivity::class.java.simpleName)
    startActivity(intent)
    // Finishing removes the picker, so going back from the editor skips it.
    finish()
  }

  override fun create(eavTemplate: EavTemplate, requestId: Int?) {
    val state = DpmsApplication.redukt.state
    val scope = Scope.new(state, eavTemplate, requestId)
    ActionCreator.instance.create(scope)
  }
}
