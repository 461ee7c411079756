/*
 * Ties store actions to local storage. It clears the Settings history when the network comes on,
 * wipes ObjectBox data after sign-out or before a subproject change, loads the saved app state
 * once and saves the last update notice date. Database removal runs only when the storage is an
 * ObjectBoxStorage.
 */
package br.com.pelnolio.pms.middlewares

import android.content.Context
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.asyncs.storage.Settings
import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.storage.ObjectBoxStorage
import com.pelnolio.pms.sync.storage.Storage
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import java.util.Date

class PersistenceMiddleware(val context: Context, val storage: Storage<AppState>) : BaseAnnotatedMiddleware<AppState>() {

    @BeforeAction(action = "NETWORK_ON")
    fun clearHistory(state: AppState, action: Action<*>) {
        Settings.getHistory().clear()
    }

    @AfterAction(action = "SIGN_OUT")
    fun removeAllDatabase(state: AppState, action: Action<*>) {
        if(storage is ObjectBoxStorage) {
            storage.removeAllDatabase(context)
        }
    }

    @BeforeAction(action = "SELECT_SUBPROJECT")
    fun removeAllContentDatabase(state: AppState, action: Action<*>) {
        // The current state is written to ObjectBox before content is removed, and this write
        // happens whatever the storage type.
        ObjectBox.putState(state)
        if(storage is ObjectBoxStorage) {
            storage.removeAllContentDatabase(context)
        }
    }

    @BeforeAction(action = "LOAD_APP_STATE")
    fun loadAppState(state: AppState, action: Action<*>) {
        // Once the state has started, later LOAD_APP_STATE actions do not reload it; loaded state
        // comes back through stateLoaded.
        if(state.stateStarted) {
            return
        }
        storage.load(context) {
            ActionCreator.instance.stateLoaded(it)
        }
    }

    @AfterAction(action = "SAVE_DATE_LAST_UPDATE_NOTICE")
    fun saveLastUpdateNotice(state: AppState, action: Action<out Date>) {
        val payload = action.payload ?: return
        ObjectBox.saveLastUpdateNotice(payload)
    }


}
