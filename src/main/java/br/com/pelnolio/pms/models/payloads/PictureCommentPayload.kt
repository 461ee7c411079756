/*
 * Pairs a picture with the text of a comment about it.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Picture

data class PictureCommentPayload(
    val picture: Picture,
    val comment: String,
)
