package br.com.pelnolio.pms.middlewares.rest

import android.content.Context

import br.com.pelnolio.pms.middlewares.rest.base.SignedInRestMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.api.pms.api.LookupFieldValueRoutes
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue

class LookupMiddleware(context: Context) : SignedInRestMiddleware(context) {
    @BeforeAction(action = "REQUEST_LOOKUP_FIELDS_VALUE")
    fun fetchLookupFieldValues(state: AppState, action: Action<*>) {
        // The payload must be the lookup field id as an Int. Any other payload is ignored without
        // a request.
        val lookupFieldId = action.payload as? Int ?: return
        fetch(action, LookupFieldValueRoutes(
                getCredentials(state),
                getSubproject(state)),
                lookupFieldId,
                {
                    // The id captured from the request is paired with the values, so receivers
                    // know which field they belong to; it is also the record's id and ObjectBox
                    // key, under which LookupDatabaseMiddleware finds and stores it.
                    val fieldsValue = LookupFieldsValue(lookupFieldId, it, id = lookupFieldId, _id = lookupFieldId.toLong())
                    dispatch(Action("RECEIVED_LOOKUP_FIELDS_VALUE", fieldsValue))
                }
        )
    }
}
