package br.com.pelnolio.pms.models.extensions

class Selector<T> {

    private var onMove: ((Int, Boolean) -> Unit)? = null

    var position = 0
    var items: MutableList<T> = mutableListOf()

    constructor()
    constructor(items: List<T>) { this.items = items.toMutableList() }

    fun add(item: T) { items.add(item) }
    fun add(item: T, position: Int) = items.add(position, item)
    fun add(items: List<T>) { this.items.addAll(items) }
    fun add(items: List<T>, position: Int) { this.items.addAll(position, items) }
    fun contains(items: List<T>) = this.items.containsAll(items)
    fun remove(items: List<T>) { this.items.removeAll(items) }

    fun current(): T? {
        if (items.size < 1) return null
        // Position is not clamped when items shrink, so a stale index returns null here.
        if (position > items.size - 1) return null

        return items[position]
    }

    fun forward(): Boolean {
        if (items.size <= 1) return false
        if (position >= items.size - 1) return false

        // The callback gets the already-incremented position; true means forward. The position
        // moves first: a safe call with no callback would not evaluate its argument.
        position++
        onMove?.invoke(position, true)
        return true
    }

    fun forward(until: (Int) -> Boolean) {
        if (!forward()) return

        // Stops on the first matching index, or at the last item if none matches.
        if (!until(position)) forward(until)
    }

    fun next(pos: Int = position): T? {
        if (items.size <= 1) return null
        if (pos >= items.size - 1) return null

        return items[pos + 1]
    }

    fun next(pos: Int = position, until: (Int) -> Boolean): T? {
        items.at(pos)?: return null

        // Scans from pos inclusive without moving position; null once past the end.
        return if(until(pos)) items.at(pos) else next(pos + 1, until)
    }

    fun backward(): Boolean {
        if (items.size <= 1) return false
        if (position <= 0) return false

        position--
        onMove?.invoke(position, false)
        return true
    }

    fun backward(until: (Int) -> Boolean) {
        if (!backward()) return

        if (!until(position)) backward(until)
    }

    fun previous(): T? {
        if (items.size <= 1) return null
        if (position == 0) return null

        return items[position - 1]
    }

    fun previous(pos: Int = position, until: (Int) -> Boolean): T? {
        items.at(pos)?: return null

        return if(until(pos)) items.at(pos) else previous(pos - 1, until)
    }

    fun isLast(): Boolean = position == items.size - 1
    fun isBegin(): Boolean = position == 0
    fun onMove(movement: (Int, Boolean) -> Unit) { onMove = movement }

    fun goTo(position: Int) {
        if (position < 0) return
        if (items.size <= 1) return
        if (this.position == position) return
        if (position > items.size - 1) return

        // Here the callback runs before position changes, so it still sees the old value.
        onMove?.invoke(position, this.position < position)
        this.position = position
    }

    fun goTo(item: T) {
        // Only the first occurrence is used; absent items are ignored.
        items.indexOf(item).takeIf { it >= 0 }?.let {
            goTo(it)
        }
    }

}
