/*
 * A predicate bound to one AppState that keeps progress services not canceled in that state.
 */
package com.pelnolio.pms.sync.models

private class ProgressChildFilter(private val state: AppState) : (ProgressService) -> Boolean {
    override fun invoke(it: ProgressService) = !it.isCanceled(state)
}
