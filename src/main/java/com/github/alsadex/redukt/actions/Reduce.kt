package com.github.alsadex.redukt.actions

/**
 * Marks a public method (state, payload) -> state of a BaseAnnotatedReducer as the reducer of the action.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Reduce(val action: String)
