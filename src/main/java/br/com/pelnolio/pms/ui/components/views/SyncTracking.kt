/*
 * Turns a model's own sync flags and the sync-status records kept in AppState into a SyncState or
 * a tint color for sync indicators. Every method checks error conditions first, then pending
 * ("dirty") ones, then discard where it applies, so a model that is both dirty and in error
 * reports error. The model-based variants read flags on the model itself, while the children
 * variants consult only the AppState records for the parent and requestType.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.res.ColorStateList
import android.graphics.Color

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.components.Colors

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.Model

object SyncTracking {

    /**
     * The default AppState is read from the application's store at each call. A model with dirty
     * set and an errored child still yields ERROR, because all three error checks come before the
     * dirty ones.
     */
    fun getState(immutable: Model, state: AppState = DpmsApplication.redukt.state): SyncState {
        return when {
            immutable.syncError   -> SyncState.ERROR
            state.hasSyncStatus(immutable, synced = "sync_error")   -> SyncState.ERROR
            immutable.syncErrorOnChildren() -> SyncState.ERROR
            immutable.dirty       -> SyncState.SYNCING
            state.hasSyncStatus(immutable, synced = "dirty")       -> SyncState.SYNCING
            else                  -> SyncState.DEFAULT
        }
    }

    fun getChildrenState(appState: AppState,
                         parentModel: Model?,
                         requestType: String = ""): SyncState {
        // A null parent returns DEFAULT without consulting appState.
        parentModel ?: return SyncState.DEFAULT
        return when {
            appState.hasSyncStatus(parentModel, requestType, "sync_error") -> SyncState.ERROR
            appState.hasSyncStatus(parentModel, requestType, "dirty")      -> SyncState.SYNCING
            else                                           -> SyncState.DEFAULT
        }
    }

    fun getColor(immutable: Model?): ColorStateList {
        return when {
            // The ?: false fallbacks send a null model to the dark gray branch; this variant uses
            // model flags only and never reads AppState.
            immutable?.syncError ?: false -> ColorStateList.valueOf(Color.RED)
            immutable?.syncErrorOnChildren() ?: false -> ColorStateList.valueOf(Color.RED)
            immutable?.dirty ?: false -> ColorStateList.valueOf(Colors.GREEN)
            immutable?.discard ?: false -> ColorStateList.valueOf(Color.YELLOW)
            else                  -> ColorStateList.valueOf(Color.DKGRAY)
        }
    }

    /**
     * Unlike the single-argument getColor, each model flag is paired with an AppState record
     * lookup for the same status, and child errors are not checked.
     */
    fun getColor(appState: AppState,
                 model: Model?,
                 requestType: String = ""): ColorStateList {
        return when {
            model == null ->
                ColorStateList.valueOf(Color.DKGRAY)
            model.syncError ->
                ColorStateList.valueOf(Color.RED)
            appState.hasSyncStatus(model, requestType, "sync_error") ->
                ColorStateList.valueOf(Color.RED)
            model.dirty ->
                ColorStateList.valueOf(Colors.GREEN)
            appState.hasSyncStatus(model, requestType, "dirty") ->
                ColorStateList.valueOf(Colors.GREEN)
            model.discard ->
                ColorStateList.valueOf(Color.YELLOW)
            appState.hasSyncStatus(model, requestType, "discard") ->
                ColorStateList.valueOf(Color.YELLOW)
            else                  ->
                ColorStateList.valueOf(Color.DKGRAY)
        }
    }

    /**
     * The parent's own flags are ignored here; only the AppState records for the parent and
     * requestType decide the color.
     */
    fun getChildrenColor(appState: AppState,
                         parentModel: Model?,
                         requestType: String = ""): ColorStateList {
        return when {
            parentModel == null ->
                ColorStateList.valueOf(Color.DKGRAY)
            appState.hasSyncStatus(parentModel, requestType, "sync_error") ->
                ColorStateList.valueOf(Color.RED)
            appState.hasSyncStatus(parentModel, requestType, "dirty") ->
                ColorStateList.valueOf(Colors.GREEN)
            else ->
                ColorStateList.valueOf(Color.DKGRAY)
        }
    }
}
