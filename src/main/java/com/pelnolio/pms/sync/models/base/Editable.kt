/*
 * Adds a read-only editable flag to the UpdatableModel contract.
 */
package com.pelnolio.pms.sync.models.base

interface Editable : UpdatableModel {
    val editable: Boolean
}
