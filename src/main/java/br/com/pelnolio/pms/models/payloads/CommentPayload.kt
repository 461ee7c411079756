/*
 * Attaches a comment string to an EavColumn of a model of type T.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.Model

data class CommentPayload<T : Model>(
    val content: T,
    val column: EavColumn,
    val comment: String
)
