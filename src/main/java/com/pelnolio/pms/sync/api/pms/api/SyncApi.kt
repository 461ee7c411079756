/*
 * A process-wide singleton that relays sync progress (skip, total) from notify to one registered
 * watcher.
 */
package com.pelnolio.pms.sync.api.pms.api

class SyncApi private constructor() {

    /**
     * Only one watcher is held: watch replaces any earlier one, and notify does nothing while it
     * is null.
     */
    private var syncWatcher: ((skip: Int, total: Int) -> Unit)? = null

    fun watch(watcher: (skip: Int, total: Int) -> Unit) {
        syncWatcher = watcher
    }

    fun notify(skip: Int, total: Int) {
        syncWatcher?.invoke(skip, total)
    }

    private object Holder {
        val INSTANCE = SyncApi()
    }

    companion object {
        val instance: SyncApi by lazy { Holder.INSTANCE }
    }

}
