package com.pelnolio.pms.sync.storage

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.core.JsonProcessingException
import com.pelnolio.pms.sync.api.pms.model.SyncConstants.ALL
import com.pelnolio.pms.sync.api.pms.model.SyncConstants.COMPLEX
import com.pelnolio.pms.sync.api.pms.model.SyncConstants.converter
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue
import com.pelnolio.pms.sync.models.User
import com.pelnolio.pms.sync.models.base.Model
import com.pelnolio.pms.sync.storage.objectbox.DirtyContentsQueries
import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import java.io.IOException
import kotlin.system.measureTimeMillis

object ObjectBoxStorage : BaseFileStorage<AppState>() {

    private val LOAD_LIMIT = 1000
    private val SAVE_LIMIT = 2500

    private val syncHashCodesPrefs = "syncHashCodesPrefs"

    override fun saveContent(context: Context, content: AppState) {

        val timeTaken = measureTimeMillis {
            try {
                log("Saving app state")
                ObjectBox.putState(content)
                typeList { s, converter -> saveList(context, content, s, converter) }
            } catch (ex: JsonProcessingException) {
                Log.e(ObjectBoxStorage::class.java.simpleName, ex.message, ex)
            }
        }
        log("Has spent [$timeTaken ms] to save all content")

    }

    internal fun <T> saveList(context: Context, state: AppState, name: String, converter: Class<T>) {
        state.getMap<T>(name)?.values?.toList()?.let { v ->
            v.canSave(context, name) {
                // Drop stored entities that are no longer in the list, then store the current ones
                val ids = ObjectBox.getAllIds(converter).minus(getIds(v))
                ObjectBox.removeByIds(ids, converter)
                save(name, v, converter, SAVE_LIMIT)
            }
        }
    }

    internal fun <T> getIds(v: List<T>): List<Long> =
        v.map {
            when (it) {
                is Model -> it.id.toLong()
                is LookupFieldsValue -> it.eavColumnId.toLong()
                else -> 0L
            }
        }

    // Runs the callback only when the list's hash code differs from the one stored for this name
    private fun <T> List<T>.canSave(context: Context, name: String, callback: () -> Unit) {
        val preferences = context.getSharedPreferences(syncHashCodesPrefs, Context.MODE_PRIVATE)
        val hashCode = this.hashCode()
        val prevHashCode = preferences.getInt(name, 0)
        if (hashCode != prevHashCode) {
            preferences.edit()
                .putInt(name, hashCode)
                .apply()
            callback()
        }
    }

    fun <T> save(name: String, list: List<T>, clazz: Class<T>, limit: Int) {

        list.chunked(if (limit < 1) 1 else limit)
            .forEach { elements ->
                log("Saving: ${elements.size} $name, total: ${list.size}")
                ObjectBox.putAll(elements, clazz)
            }
    }

    private var count = 0L

    override fun loadContent(context: Context, callback: (appState: AppState) -> Unit) {
        count = 0L
        val timeTaken = measureTimeMillis {
            try {
                var state = loadState()
                typeList { s, converter ->
                    val elements =
                        if (s !in COMPLEX)
                            load(converter, s, LOAD_LIMIT)
                        else
                            loadComplex(converter, s)

                    val tuples = elements.map {
                        when (it) {
                            is Model -> it.id to it
                            is LookupFieldsValue -> it.eavColumnId to it
                            else -> (it as Model).id to it
                        }
                    }
                    state = state.setContent(s, tuples.toMap())
                }
                callback(state)
            } catch (ex: IOException) {
                ex.printStackTrace()
                callback(AppState())
            }
        }
        log("Has spent [$timeTaken ms] to load [$count] content")
    }

    fun <T> load(clazz: Class<T>, name: String, limit: Int): List<T> {
        val itemCount = ObjectBox.count(clazz)
        count += itemCount
        val set = LinkedHashSet<T>()
        (0..itemCount step limit.toLong()).forEach { offset ->
            set.addAll(ObjectBox.getAll(clazz, offset, limit.toLong()))
            log("Loading $name, ${set.size}/$itemCount")
        }
        return set.toList()
    }

    internal fun <T> loadComplex(converter: Class<T>, name: String): List<T> {
        val elements = DirtyContentsQueries.getDirtyList(converter)
        log("Loading $name, ${elements.size} dirty content")
        return elements
    }

    private fun loadState(): AppState {
        log("Loading app state")
        val user = ObjectBox.boxStore?.boxFor(User::class.java)?.all?.firstOrNull()
        return ObjectBox.boxStore?.boxFor(AppState::class.java)?.all?.firstOrNull()?.copy(user = user)
            ?: AppState()
    }

    private fun typeList(callback: (s: String, items: Class<*>) -> Unit) =
        ALL.forEach { callback(it, converter(it)) }

    fun removeAllDatabase(context: Context) {
        context.getSharedPreferences(syncHashCodesPrefs, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        ObjectBox.removeAll(context)
    }

    fun removeAllContentDatabase(context: Context) {
        val preferences = context.getSharedPreferences(syncHashCodesPrefs, Context.MODE_PRIVATE)
        val list = ALL.plus("pictures").filter(::canRemove)
        list.forEach { s ->
            preferences.edit().putInt(s, 0).apply()
            ObjectBox.remove(s)
        }

    }

    private fun canRemove(it: String) =
        it != "projects"
                && it != "subprojects"
}
