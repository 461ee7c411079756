package com.github.alsadex.redukt.middlewares

/**
 * Like AfterAction, for every action named in filter.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AfterActions(val filter: Array<String> = [])
