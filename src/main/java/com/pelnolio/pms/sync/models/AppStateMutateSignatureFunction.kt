/*
 * Function object that passes its captured list as signatures to copyPictures on each editable
 * item it is given.
 */
package com.pelnolio.pms.sync.models

import com.pelnolio.pms.sync.models.base.FlexibleEditable

internal class AppStateMutateSignatureFunction(private val signatures: List<Picture>): Function1<FlexibleEditable, FlexibleEditable> {
    override fun invoke(it: FlexibleEditable): FlexibleEditable = it.copyPictures(signatures = signatures)
}
