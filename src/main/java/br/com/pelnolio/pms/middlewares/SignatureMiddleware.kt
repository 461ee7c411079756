/*
 * On SET_SIGNATURE, saves the signature image and stores the result of PictureUtil.saveSignature
 * in the payload's flexible column.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.SignaturePayload
import br.com.pelnolio.pms.utils.PictureUtil
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class SignatureMiddleware(private val context: Context) : BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "SET_SIGNATURE")
    fun setSignature(state: AppState, action: Action<*>) {
        // A payload that is not a SignaturePayload, or a save that returns null, ends the handler
        // without any dispatch.
        val payload = action.payload as? SignaturePayload<out FlexibleEditable> ?: return
        val picture = PictureUtil.saveSignature(context, payload) ?: return

        ActionCreator.instance.updateFlexibleColumn(payload.content as FlexibleEditable, payload.column, picture)
    }
}
