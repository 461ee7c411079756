package com.github.alsadex.redukt.reducers

import com.github.alsadex.redukt.actions.Action
import com.github.alsadex.redukt.actions.Reduce
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Hands each action to the public method (state, payload) annotated with Reduce for its name;
 * other actions leave the state as it is.
 */
abstract class BaseAnnotatedReducer<T> : Reducer<T> {

    private val methods: Map<String, Method> = javaClass.methods
            .filter { it.parameterTypes.size == 2 }
            .mapNotNull { method -> method.getAnnotation(Reduce::class.java)?.let { it.action to method } }
            .toMap()

    @Suppress("UNCHECKED_CAST")
    override fun reduce(state: T, action: Action<*>): T {
        val method = methods[action.name] ?: return state
        return try {
            method.invoke(this, state, action.payload) as? T ?: state
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
