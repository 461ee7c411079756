/*
 * Binds LookupFieldsValue and the "lookup_fields" sync content type to BaseFetchMiddleware, and
 * forwards the payload of each received lookup value action to changeContent.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.BaseFetchMiddleware

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue

class LookupDatabaseMiddleware: BaseFetchMiddleware<LookupFieldsValue>() {
    override val clazz: Class<LookupFieldsValue>
        get() = LookupFieldsValue::class.java
    override val syncContentType = "lookup_fields"

    /**
     * Only this one action type triggers it, and the payload is passed without a type check.
     */
    @AfterAction(action = "RECEIVED_LOOKUP_FIELDS_VALUE")
    fun changeLookup(state: AppState, action: Action<*>) {
        changeContent(state, action.payload)
    }
}
