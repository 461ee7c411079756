/*
 * Reflection fills two tables, action name to method, once while the subclass instance is
 * constructed; before and after then only look up the action's name. An exception thrown inside a
 * bound method reaches the store unwrapped.
 */
package com.github.alsadex.redukt.middlewares

import com.github.alsadex.redukt.actions.Action
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Runs the public methods (state, action) annotated with BeforeAction(s) or AfterAction(s) for the
 * actions they name, one method per action name and phase, while canExecute(state) allows it.
 */
abstract class BaseAnnotatedMiddleware<T> : Middleware<T> {

    private val beforeMethods = HashMap<String, Method>()
    private val afterMethods = HashMap<String, Method>()

    init {
        // Only public methods with exactly two parameters are seen, inherited ones included. If
        // two methods claim one name in a phase, the last one seen wins, and getMethods returns
        // methods in no fixed order.
        javaClass.methods.filter { it.parameterTypes.size == 2 }.forEach { method ->
            method.getAnnotation(BeforeAction::class.java)?.let { beforeMethods[it.action] = method }
            method.getAnnotation(BeforeActions::class.java)?.let { it.filter.forEach { name -> beforeMethods[name] = method } }
            method.getAnnotation(AfterAction::class.java)?.let { afterMethods[it.action] = method }
            method.getAnnotation(AfterActions::class.java)?.let { it.filter.forEach { name -> afterMethods[name] = method } }
        }
    }

    open fun canExecute(state: T): Boolean = true

    final override fun before(state: T, action: Action<*>) = run(beforeMethods[action.name], state, action)

    final override fun after(state: T, action: Action<*>) = run(afterMethods[action.name], state, action)

    private fun run(method: Method?, state: T, action: Action<*>) {
        // The store passes the old state to before and the new state to after, so canExecute may
        // answer differently in the two phases.
        if (method == null || !canExecute(state)) return
        try {
            method.invoke(this, state, action)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
