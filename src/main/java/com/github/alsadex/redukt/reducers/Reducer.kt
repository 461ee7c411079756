/*
 * One step of the store's reducer chain: takes a state and returns the next one.
 */
package com.github.alsadex.redukt.reducers

import com.github.alsadex.redukt.actions.Action

interface Reducer<T> {
    fun reduce(state: T, action: Action<*>): T
}
