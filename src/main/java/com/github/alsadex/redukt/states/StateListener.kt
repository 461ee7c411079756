/*
 * Contract for observers that first decide whether a state change matters, then receive the new
 * state.
 */
package com.github.alsadex.redukt.states

interface StateListener<in T> {
    fun hasChanged(newState: T, oldState: T): Boolean
    fun onChanged(state: T)
}
