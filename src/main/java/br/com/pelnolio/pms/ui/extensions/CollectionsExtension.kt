/*
 * Keeps the FlexibleEditable items whose draft and pendingDestroy flags both match the arguments;
 * with the defaults, only items that are neither.
 */
package br.com.pelnolio.pms.ui.extensions

import com.pelnolio.pms.sync.models.base.FlexibleEditable

fun Collection<FlexibleEditable>.filter(draft: Boolean = false, pendingDestroy: Boolean = false): Collection<FlexibleEditable> = filter {
    it.draft == draft && it.pendingDestroy == pendingDestroy
}
