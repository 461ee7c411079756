package com.pelnolio.pms.sync.storage

import android.content.Context
import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Note: All write actions on a file-based storage are ordered by a single thread
 */
abstract class BaseFileStorage<S> : Storage<S> {

    private var showLog = true
    private val lastSyncHashCode = "lastSyncHashCode"
    private val hashCode = "hashCode"
    private var lastHashCode: Int = 0
    private var saving = AtomicBoolean(false)
    private var loading = AtomicBoolean(false)
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    abstract fun saveContent(context: Context, content: S)
    abstract fun loadContent(context: Context, callback: (S) -> Unit)
    val lashHashCode get() = lastHashCode

    fun start(context: Context, showLog: Boolean = true) {
        this.showLog = showLog
        // Restores the hash persisted by the last save; call this before save so unchanged state
        // is skipped across restarts.
        this.lastHashCode = context.getSharedPreferences(lastSyncHashCode, Context.MODE_PRIVATE)
            .getInt(hashCode, 0)
    }

    fun stop() {
        // Once shut down, the executor rejects any later save or load.
        executor.shutdown()
    }

    /**
     * Calls with a state whose hash matches the last recorded one, or made while a save or load is
     * running, return early without calling onFinished.
     */
    override fun save(context: Context, state: S, onFinished: () -> Unit) {
        if (isSaved(state)) {
            return
        }
        if (saving.get()) {
            log("Another save is in progress...")
            return
        }
        if (loading.get()) {
            log("Load is in progress...")
            return
        }
        // The hash is recorded and persisted before the write runs, so an identical state is
        // skipped even while its write is still queued.
        setSaving(context, state)
        executor.execute {
            saving.set(true)
            try {
                saveContent(context, state)
            } finally {
                saving.set(false)
            }
            onFinished()
        }
    }

    override fun load(context: Context, callback: (S) -> Unit) {
        if (loading.get()) {
            return
        }
        // The callback runs on the executor thread, not the caller's.
        executor.execute {
            loading.set(true)
            loadContent(context, callback)
            loading.set(false)
        }
    }

    private fun setSaving(context: Context, content: S?) {
        this.lastHashCode = content.hashCode()
        context.getSharedPreferences(lastSyncHashCode, Context.MODE_PRIVATE)
            .edit()
            .putInt(hashCode, this.lastHashCode)
            .apply()
    }

    private fun isSaved(content: S?): Boolean {
        // A null state hashes to 0, the same as the default, so it counts as saved until some
        // other hash is recorded.
        val newHashCode = content.hashCode()
        return newHashCode == lastHashCode
    }

    protected fun log(message: String) {
        if (showLog) {
            Log.d(javaClass.simpleName, "<Storage> $message")
        }
    }

}
