package com.github.alsadex.redukt.actions

/**
 * An action: its name selects the reducers and middlewares that handle it, its payload carries the data.
 */
open class Action<out T>(val name: String, val payload: T? = null) {
    override fun toString(): String = "Action($name, $payload)"
}
