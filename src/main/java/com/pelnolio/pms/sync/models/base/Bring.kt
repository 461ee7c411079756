/*
 * Runs typed ObjectBox queries for any entity class through the shared store. Each call opens a
 * box for the reified type, lets the caller add conditions, and applies optional ordering through
 * the BringKt extensions before building.
 */
package com.pelnolio.pms.sync.models.base

import com.pelnolio.pms.sync.storage.objectbox.ObjectBox
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

object Bring {
	/**
	 * A null store yields an empty list. Paging applies only when both from and to are given.
	 */
	inline fun <reified M> all(from: Int? = null, to: Int? = null, order: Property<M>? = null, asc: Boolean = true, callback: QueryBuilder<M>.() -> QueryBuilder<M> = { this }): List<M> {
		return ObjectBox.boxStore?.boxFor(M::class.java)?.query()?.callback()?.order(order, asc)?.build()?.find(from, to) ?: emptyList()
	}

	/**
	 * Returns the distinct int values of property among matches, so values 3, 3, 7 give [3, 7].
	 */
	inline fun <reified M> ids(property: Property<M>, order: Property<M>? = null, asc: Boolean = true, callback: QueryBuilder<M>.() -> QueryBuilder<M> = { this }): IntArray {
		return ObjectBox.boxStore?.boxFor(M::class.java)?.query()?.callback()?.order(order, asc)?.build()?.property(property)?.distinct()?.findInts() ?: intArrayOf()
	}

	/**
	 * The in condition is added after the caller's conditions and ordering.
	 */
	inline fun <reified M> `in`(inProperty: Property<M>, ids: IntArray, order: Property<M>? = null, asc: Boolean = true, callback: QueryBuilder<M>.() -> QueryBuilder<M> = { this }): List<M> {
		return ObjectBox.boxStore?.boxFor(M::class.java)?.query()?.callback()?.order(order, asc)?.`in`(inProperty, ids)?.build()?.find() ?: emptyList()
	}
}
