/*
 * Pairs an old integer id with a new item of any Model subtype.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.base.Model

data class NewItemPayload<T : Model>(
		val oldId: Int,
		val newItem: T
)
