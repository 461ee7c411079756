/*
 * Resolves picture and signature records on a FlexibleEditable by uuid, either directly or through
 * uuids stored in its flexible columns, and splits pictures by their dirty flag.
 */
package com.pelnolio.pms.sync.models.extensions

import com.pelnolio.pms.sync.models.ColumnType
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

/**
 * The column value may be a map holding the uuid under "content", or the uuid itself.
 */
fun FlexibleEditable.findSignature(key: String): Picture? = flexibleColumns[key].let { column ->
    when (column) {
        is Map<*, *> -> signatures.firstOrNull { it.uuid == column["content"] }
        else -> signatures.firstOrNull { it.uuid == column }
    }
}

fun FlexibleEditable.findSignatureByUuid(uuid: String): Picture? = signatures.firstOrNull { it.uuid == uuid }

fun FlexibleEditable.findPicture(uuid: String): Picture? = pictures.firstOrNull { it.uuid == uuid }

fun FlexibleEditable.picturesByColumn(key: String): List<Picture>? {
    val column = columns.values.firstOrNull { it.description == key }
    if (column?.columnType?.description != "picture") return null
    // A value that is not a list yields no uuids, so the result is an empty list rather than null.
    val uuids = getFlexibleColumn(key) as? List<String> ?: emptyList()
    return pictures.filter { uuids.contains(it.uuid) }.sortedBy { it.photoUpdatedAt }
}

fun FlexibleEditable.picturesByUuids(uuidList: List<String>): List<Picture> =
    pictures.filter { uuidList.contains(it.uuid) }.sortedBy { it.photoUpdatedAt }

fun FlexibleEditable.getDirtyPictures(): List<Picture> = pictures.filter { it.dirty }

fun FlexibleEditable.getUploadedPictures(): List<Picture> = pictures.filter { !it.dirty }
