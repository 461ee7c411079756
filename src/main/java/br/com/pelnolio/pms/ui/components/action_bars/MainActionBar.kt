/*
 * Extends TopActionBar with a right-side Gravatar that shows the set initials and opens
 * UserDrawerActivity when tapped, unless a sync is in progress. initials stores the value, and
 * renderRightMenu applies it when it builds the Gravatar.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.UserDrawerActivity
import br.com.pelnolio.pms.ui.components.Gravatar
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class MainActionBar(context: Context) : TopActionBar(context) {

    companion object {
        /**
         * Generated once in the companion, so every MainActionBar gives its Gravatar the same view
         * id.
         */
        val gravatarId = RelativeLayout.generateViewId()
    }

    private var initials: String? = null

    fun initials(initials: String) {
        this.initials = initials
    }

    override fun renderRightMenu() {
        v(Gravatar::class.java) {
            with(Anvil.currentView<LinearLayoutComponent>() as Gravatar) {

                id(gravatarId)
                // Width and height both come from the same action-bar icon dimension, giving a
                // square avatar.
                val size = dp(context, R.dimen.icons_actionBar_default_size)

                size(size, dp(context, R.dimen.icons_actionBar_default_size))

                // If no initials were set, initials is not called on the Gravatar.
                this@MainActionBar.initials?.also {
                    initials(it)
                }

                // Pinned to the parent's right edge and centred vertically within the bar.
                alignParentRight()
                centerVertical()

                clickCallback {
                    // The user drawer is not opened while a sync is running
                    if (DpmsApplication.redukt.state.isSync) {
                        return@clickCallback
                    }

                    val intent = Intent(context, UserDrawerActivity::class.java)
                    context.startActivity(intent)
                }

                this.view()
            }
        }
    }

}
