package com.github.alsadex.redukt.middlewares

/**
 * Marks a public method (state, action) of a BaseAnnotatedMiddleware to run before the reducers.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BeforeAction(val action: String)
