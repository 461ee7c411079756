package com.github.alsadex.redukt.middlewares

/**
 * Like BeforeAction, for every action named in filter.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BeforeActions(val filter: Array<String> = [])
