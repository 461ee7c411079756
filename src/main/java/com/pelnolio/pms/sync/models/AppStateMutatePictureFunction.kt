/*
 * Function object that passes the picture list captured at construction to copyPictures on each
 * editable item it is given.
 */
package com.pelnolio.pms.sync.models

import com.pelnolio.pms.sync.models.base.FlexibleEditable

internal class AppStateMutatePictureFunction(private val pictures: List<Picture>): Function1<FlexibleEditable, FlexibleEditable> {
    override fun invoke(it: FlexibleEditable): FlexibleEditable = it.copyPictures(pictures = pictures)
}
