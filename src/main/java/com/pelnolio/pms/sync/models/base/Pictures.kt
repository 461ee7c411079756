/*
 * Lets a model of type T return a copy holding replaced pictures.
 */
package com.pelnolio.pms.sync.models.base

import com.fasterxml.jackson.annotation.JsonIgnore
import com.pelnolio.pms.sync.models.Picture

interface Pictures<T> {
    @JsonIgnore
    fun copyWithPictures(newPictures: List<Picture>): T
}
