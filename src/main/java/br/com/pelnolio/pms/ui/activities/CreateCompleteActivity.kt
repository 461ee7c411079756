/*
 * Full-screen activity that shows CreateCompleteLayout and closes itself when the layout's button
 * is clicked. open() starts it from any Context. content() builds the view through Anvil's DSL, so
 * the button handler is attached again on each render.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.CreateCompleteLayout

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class CreateCompleteActivity: ReactiveActivity() {


    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, CreateCompleteActivity::class.java))
        }
    }

    override fun content() {
        DSL.v(CreateCompleteLayout::class.java) {
            val layout = Anvil.currentView<View>() as CreateCompleteLayout
            BaseDSL.size(BaseDSL.MATCH, BaseDSL.MATCH)
            layout.onClickButton {
                activity.finish()
            }
        }
    }

}
