/*
 * Checks the order in which a Redukt store runs its parts on one dispatch: middleware
 * before-hooks, then each reducer in the reducers map in the order it was put, then state
 * listeners, then after-hooks. The shared log records that order. Most dispatches pass async =
 * false so the log is complete when dispatch returns. The last test dispatches asynchronously and
 * waits on a latch, then stops the store.
 */
package com.github.alsadex.redukt

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.middlewares.AfterAction
import com.github.alsadex.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.alsadex.redukt.middlewares.BeforeActions
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.github.alsadex.redukt.states.StateListener
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ReduktTest {

    /**
     * Synchronized because the asynchronous test appends from store callbacks while the test
     * thread reads the list.
     */
    private val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    inner class Append(private val tag: String) : BaseAnnotatedReducer<List<String>>() {
        @Reduce(action = "ADD")
        fun add(state: List<String>, payload: String): List<String> = state + "$tag$payload".also { log += "reduce $tag" }
    }

    inner class Logger(private val allowed: Boolean = true) : BaseAnnotatedMiddleware<List<String>>() {
        /**
         * When this returns false, neither hook below runs, as canExecuteFalseSkipsTheMiddleware
         * checks.
         */
        override fun canExecute(state: List<String>) = allowed

        /**
         * before runs for both ADD and OTHER, while after (below) runs only for ADD, so OTHER logs
         * just one line.
         */
        @BeforeActions(filter = ["ADD", "OTHER"])
        fun before(state: List<String>, action: Action<String>) { log += "before ${state.size}" }

        @AfterAction(action = "ADD")
        fun after(state: List<String>, action: Action<String>) { log += "after ${state.size}" }
    }

    private fun store() = Redukt<List<String>>(listOf()).apply {
        reducers["a"] = Append("a")
        reducers["b"] = Append("b")
        listeners.add(object : StateListener<List<String>> {
            // Listeners are told only when the list differs, so an action that no reducer takes
            // logs no "changed".
            override fun hasChanged(newState: List<String>, oldState: List<String>) = newState != oldState
            override fun onChanged(state: List<String>) { log += "changed ${state.size}" }
        })
    }

    @Test
    fun oneDispatchRunsBeforeReducersInOrderListenersThenAfter() {
        val store = store().apply { middlewares["m"] = Logger() }
        store.dispatch(Action("ADD", "x"), async = false)
        assertEquals(listOf("ax", "bx"), store.state)
        // before sees the empty list and after sees two entries, so hooks get the state before and
        // after reducing.
        assertEquals(listOf("before 0", "reduce a", "reduce b", "changed 2", "after 2"), log)

        log.clear()
        store.dispatch(Action("OTHER", "y"), async = false)
        assertEquals("an action no reducer takes leaves the state, so no listener is told",
                listOf("before 2"), log)
    }

    @Test
    fun canExecuteFalseSkipsTheMiddleware() {
        val store = store().apply { middlewares["m"] = Logger(allowed = false) }
        store.dispatch(Action("ADD", "x"), async = false)
        assertEquals(listOf("reduce a", "reduce b", "changed 2"), log)
    }

    @Test
    fun asyncActionDispatchedInsideAHandlerRunsAfterTheCurrentOne() {
        val store = store()
        val done = CountDownLatch(1)
        store.middlewares["chain"] = object : BaseAnnotatedMiddleware<List<String>>() {
            @AfterAction(action = "ADD")
            fun after(state: List<String>, action: Action<String>) {
                // Only payload "1" dispatches again, which ends the chain after "2". This dispatch
                // uses the call's default, which the test expects to be asynchronous.
                if (action.payload == "1") store.dispatch(Action("ADD", "2"))
                log += "after ${action.payload}"
                if (action.payload == "2") done.countDown()
            }
        }
        store.dispatch(Action("ADD", "1"))
        assert(done.await(5, TimeUnit.SECONDS))
        // "2" is reduced by both reducers only after "1" is fully done, so the entries are not
        // interleaved.
        assertEquals(listOf("a1", "b1", "a2", "b2"), store.state)
        assertEquals(listOf("after 1", "after 2"), log.filter { it.startsWith("after") })
        store.stop()
    }
}
