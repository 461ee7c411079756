/*
 * Hooks the store calls on each dispatch: before gets the old state, after gets the new one.
 */
package com.github.alsadex.redukt.middlewares

import com.github.alsadex.redukt.actions.Action

interface Middleware<T> {
    fun before(state: T, action: Action<*>)
    fun after(state: T, action: Action<*>)
}
