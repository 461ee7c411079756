package br.com.pelnolio.pms.asyncs.storage

/**
 * Simple implementation of fixed cache
 */
class FixedCache<T> : LinkedHashMap<Int, T>(INITIAL_CAPACITY,
        LOAD_FACTOR,
        ACCESS_ORDER) {

    companion object {
        val cacheCapacity = 10
        private const val LOAD_FACTOR = 0.7f
        /**
         * (10 * 0.7).toInt() = 7; the map grows past this when needed.
         */
        private val INITIAL_CAPACITY = (cacheCapacity * LOAD_FACTOR).toInt()
        private const val ACCESS_ORDER = true
    }

    /* this field is the index of the next free position */
    private var mPosition = 0

    /* This method implements the Stack push () */
    fun push(value: T) {
        put(mPosition++, value)
    }

    /* This method implements the Stack pop () */
    fun pop(): T? = if (mPosition <= 0) null else remove(--mPosition)

    /* This method returns the element at the top of the stack */
    fun peek(): T? = if (mPosition <= 0) null else get(mPosition - 1)

    /**
     * Runs after each put: an 11th entry evicts the least recently accessed one, since access
     * order is on.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, T>): Boolean {
        return size > cacheCapacity
    }
}
