package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.middlewares.database.base.BaseFetchMiddleware
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

/**
 * Listen for changes in the EAV Columns database
 */
class EavColumnDatabaseMiddleware : BaseFetchMiddleware<EavColumn>() {

    override val syncContentType: String
        get() = "eav_columns"
    override val clazz: Class<EavColumn>
        get() = EavColumn::class.java

    /**
     * Whenever the metadata of an object changes, the EavColumns related to the dynamic drop
     * of the template have to be updated
     */
    @AfterAction(action = "CONFIRM_SAVE")
    fun updateEavColumnMetadata(state: AppState, action: Action<*>) {

        (action.payload as FlexibleEditable).apply {

            // The payload must be a FlexibleEditable or the cast above throws. An object without
            // eavTemplateId uses template 0.
            state.templateColumns(eavTemplateId ?: 0).filter {
                // Comparing with true leaves out columns whose isDynamicDrop is null.
                it.isDynamicDrop == true
            }.forEach {
                changeContent(state, it)
            }

        }
    }
}
