/*
 * Function object that passes its captured list as pictures to copyPictures, so the result's
 * pictures come from the caller's list.
 */
package com.pelnolio.pms.sync.models

import com.pelnolio.pms.sync.models.base.FlexibleEditable

internal class AppStateRemovePictureFunction(private val pictures: List<Picture>): Function1<FlexibleEditable, FlexibleEditable> {
    override fun invoke(it: FlexibleEditable): FlexibleEditable = it.copyPictures(pictures = pictures)
}
