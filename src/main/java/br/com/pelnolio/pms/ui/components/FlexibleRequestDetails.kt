/*
 * Shows a Request inside the general-content area of BaseDetailsReview as a RequestBlock on the
 * primary background. request() stores the request and re-renders only if it differs;
 * renderGeneralContent ignores its flexible argument and draws nothing until a request has been
 * set.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.requests.RequestBlock
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class FlexibleRequestDetails(context: Context) : BaseDetailsReview(context) {

    private var request: Request? = null

    override fun renderGeneralContent(flexible: FlexibleEditable) {
        val request = this.request ?: return
        // Removes the container's padding so the block's own padding alone sets the inset.
        BaseDSL.padding(0)
        DSL.v(RequestBlock::class.java) {
            val view = Anvil.currentView<RequestBlock>()
            BaseDSL.padding(view.context.dp(R.dimen.padding_large),
                    view.context.dp(R.dimen.margin_x_medium))
            DSL.backgroundColor(view.context.color(R.color.background_primary))
            view.request(request)
        }
    }

    fun request(request: Request) {
        // change() decides whether the following renderIfChanged() call actually redraws.
        this.request = change(this.request, request)
        renderIfChanged()
    }
}
