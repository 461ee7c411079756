/*
 * Keeps string settings in a shared preferences file, plus a history stack of AppState snapshots,
 * all held in companion state shared by the whole process. init must run before save or restore,
 * because preferences is lateinit and reading it unset throws. push and pop change the history and
 * then call the one registered callback, if any. The history keeps at most ten entries.
 */
package br.com.pelnolio.pms.asyncs.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.pelnolio.pms.sync.models.AppState

/**
 * Class to load / store data
 */
class Settings {
    /**
     * Singleton Shared Preferences
     */
    companion object {
        private const val PREFS_NAME = "PrefsFile"
        private lateinit var preferences: SharedPreferences
        private val history = FixedCache<AppState>()
        private var callback: (() -> Unit)? = null

        fun getHistory() = this.history

        // Must be called before save / restore
        @JvmStatic
        fun init(context: Context) {
            preferences = context.getSharedPreferences(PREFS_NAME, 0)
        }

        /**
         * Ints are stored as decimal text, so 42 is saved as "42" and restore hands it back as a
         * String.
         */
        fun save(key: String, value: Int) = save(key, value.toString())

        fun save(key: String, value: String) {
            val editor = preferences.edit()
            editor.putString(key, value)
            editor.apply()
        }

        /**
         * Gives the default passed here when the key was never saved.
         */
        fun restore(key: String) = preferences.getString(key, "")

        fun push(state: AppState) {
            Log.d(Settings::class.java.simpleName, "increase history")
            this.getHistory().push(state)
            // Runs after the stack changes, so the listener sees the new history.
            this.callback?.invoke()
        }

        fun pop(): AppState? {
            Log.d(Settings::class.java.simpleName, "decrease history")
            val state = this.getHistory().pop()
            this.callback?.invoke()

            return state
        }

        /**
         * Replaces any earlier callback, so only one listener is kept.
         */
        fun callback(callback: () -> Unit) {
            this.callback = callback
        }
    }
}
