/*
 * Bounds-checked list helpers that return null instead of throwing, plus variants that return a
 * new list and leave the receiver unchanged; only addOrRemove changes its receiver.
 */
package br.com.pelnolio.pms.models.extensions

import com.pelnolio.pms.sync.models.EavColumn

fun List<Any>.before(item: Any): Any? {
    if (size <= 1) return null

    val index = indexOf(item)
    // indexOf gives -1 when the item is absent and 0 for the first item, and neither has a
    // predecessor; for example, [a, b].before(a) is null.
    if (index <= 0) return null

    return this[index - 1]
}

fun <T> List<T>.at(position: Int): T? {
    if (isEmpty()) return null
    if (size <= position || position < 0) return null

    return this[position]
}

fun <T> List<T>.secondOrNull(): T? {
    if (size <= 1) return null

    return this[1]
}

fun Collection<EavColumn>.filterVisibles(): Collection<EavColumn> {
    // Keeps visible columns, dropping only link columns that carry a formula id.
    return filter { it.isVisible && (it.columnTypeDescription != "link" || it.formulaId == null) }
}

fun <T> List<T>.removeLastOne(): List<T> {
    if (this.isEmpty()) return this
    return this.toMutableList().also {
        it.removeAt(this.size -1)
    }
}

fun <T> List<T>.firstOrAll(first: Boolean): List<T> {
    if (this.isEmpty()) return this

    var nList: List<T> = mutableListOf()
    nList = nList.plus(this)

    if (first) {
        val firstOrNull = nList.firstOrNull()
        return if (firstOrNull == null) emptyList() else listOf(firstOrNull)
    }

    return nList
}

fun <T> MutableList<T>.addOrRemove(item: T) {
    // Toggles membership; remove drops only the first equal element.
    if (this.contains(item)) this.remove(item) else this.add(item)
}

fun <T> Collection<T>.indexOrNull(item: T): Int? {
    return indexOf(item).takeIf { it >= 0 }
}
