/*
 * Builds the full-screen login screen with Anvil: a vertical column holds the logo and the login
 * form, and a version bar sits at the bottom. It keeps its own copy of the network flag. That copy
 * is read from the global store at construction and refreshed in onChanged. The login callback
 * checks the copy when the user submits. Offline, a submit shows a toast and nothing is
 * dispatched. Online, the login and password go to the action creator.
 */
package br.com.pelnolio.pms.ui.components.login

import br.com.pelnolio.pms.DpmsApplication
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.VersionBar
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.ui.toast.StandardToast
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH_PARENT
import trikita.anvil.BaseDSL.WRAP_CONTENT
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.centerHorizontal
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundColor
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.imageResource
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.v

class LoginLayout(context: Context) : ReactiveRelativeComponent(context) {

    companion object {
        /**
         * Created once in the companion object, so every LoginLayout instance shares this single
         * generated id value.
         */
        val versionBarId = View.generateViewId()
    }

    /**
     * The login callback reads this property when the user submits, not when the view is built, so
     * a network change after rendering still decides whether the login is sent.
     */
    var hasNetwork: Boolean = DpmsApplication.redukt.state.hasNetwork


    /**
     * Children are declared in order: the column first, then the version bar, which is aligned to
     * the bottom of this relative container.
     */
    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)
        backgroundColor(context.color(R.color.background_primary))

        loginLayout()
        version()
    }

    private fun loginLayout() {
        // Wrap-content height keeps the logo and form stacked at the top, leaving the bottom free
        // for the version bar.
        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.VERTICAL)

            logo()
            loginComponent()
        }
    }

    private fun logo() {
        imageView {
            size(MATCH_PARENT, WRAP_CONTENT)
            margin(0, context.dp(R.dimen.margin_logo), 0, 0)
            centerHorizontal()
            imageResource(R.drawable.ic_new_logo_dpms)
            gravity(Gravity.CENTER)
        }
    }

    /**
     * Stores the new network flag through change() and then asks for a re-render; hasChanged below
     * narrows the comparison to that flag.
     */
    override fun onChanged(state: AppState) {
        hasNetwork = change(hasNetwork, state.hasNetwork)
        renderIfChanged()
    }

    /**
     * Only the network flag counts. For example, old false and new true returns true, while a
     * change to any other AppState field with the same flag returns false.
     */
    override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
        return newState.hasNetwork != oldState.hasNetwork
    }

    private fun version() {
        v(VersionBar::class.java) {
            val bar = Anvil.currentView<VersionBar>()
            margin(0, 0, 0, bar.context.dp(R.dimen.margin_x_large))
            alignParentBottom()
            centerHorizontal()
            bar.color(bar.context.color(R.color.font_basic))
        }
    }

    private fun loginComponent() {
        v(LoginComponent::class.java) {
            val component = Anvil.currentView<LoginComponent>()
            component.onLogin { login, password ->
                if (!hasNetwork) {
                    StandardToast.show(component.context, component.getString(R.string.user_not_logged_offline), 1)
                } else
                    ActionCreator.instance.login(login, password)
            }
        }
    }

}
