/*
 * Adds two null-tolerant query helpers that Bring chains on.
 */
@file:JvmName("BringKt")

package com.pelnolio.pms.sync.models.base

import io.objectbox.Property
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

/**
 * Pages only when both bounds are non-null. from is the offset and to is the limit, so 20 and 10
 * return up to ten results from the twenty-first.
 */
fun <M> Query<M>.find(from: Int? = null, to: Int? = null): List<M> {
	return if (from != null && to != null) find(from.toLong(), to.toLong()) else find()
}

/**
 * A null property returns the builder unchanged.
 */
fun <M> QueryBuilder<M>.order(property: Property<M>? = null, asc: Boolean = true): QueryBuilder<M> {
	if (property == null) return this
	return if (asc) order(property) else orderDesc(property)
}
