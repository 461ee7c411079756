package com.github.alsadex.redukt

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.middlewares.Middleware
import com.github.alsadex.redukt.reducers.Reducer
import com.github.alsadex.redukt.states.StateListener
import com.github.alsadex.redukt.utils.createLinkedMap
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The store. One dispatch: every middleware's before(old state), the reducers in the order they were
 * registered, the new state set, each listener whose hasChanged(new, old) holds told onChanged(new),
 * then every middleware's after(new state). An async dispatch is queued for a single thread that
 * takes the actions first in, first out, so an action dispatched while another runs follows it.
 */
class Redukt<T>(initialState: T) {

    @Volatile
    var state: T = initialState
        private set

    val listeners = ConcurrentLinkedQueue<StateListener<T>>()
    val reducers = createLinkedMap<Reducer<T>>()
    val middlewares = createLinkedMap<Middleware<T>>()

    private val queue = ArrayBlockingQueue<Action<*>>(1000)
    private val loop = Thread({
        try {
            while (true) {
                val action = queue.take()
                try {
                    reduce(action)
                } catch (e: Exception) {
                    System.err.println("Redukt: ${action.name} failed: $e")
                    e.printStackTrace()
                }
            }
        } catch (e: InterruptedException) {
            // stopped
        }
    }, "redukt").apply { isDaemon = true; start() }

    @Suppress("UNCHECKED_CAST")
    @JvmName("getStateAs")
    fun <S> getState(): S = state as S

    fun dispatch(action: Action<*>, async: Boolean = true) {
        if (async) {
            queue.add(action)
        } else {
            reduce(action)
        }
    }

    fun stop() = loop.interrupt()

    @Synchronized
    private fun reduce(action: Action<*>) {
        val oldState = state
        middlewares.ascendingMap().values.forEach { it.before(oldState, action) }
        var newState = oldState
        reducers.ascendingMap().values.forEach { newState = it.reduce(newState, action) }
        state = newState
        listeners.forEach { if (it.hasChanged(newState, oldState)) it.onChanged(newState) }
        middlewares.ascendingMap().values.forEach { it.after(newState, action) }
    }
}
