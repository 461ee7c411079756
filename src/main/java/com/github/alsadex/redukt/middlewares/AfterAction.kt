package com.github.alsadex.redukt.middlewares

/**
 * Marks a public method (state, action) of a BaseAnnotatedMiddleware to run after the reducers.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AfterAction(val action: String)
