/*
 * Carries a flexible editable record, a column and a picture together as one data class value.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class RemovePicturePayload(
    val flexible: FlexibleEditable,
    val column: EavColumn,
    val picture: Picture
)
