package br.com.pelnolio.pms.ui.components

/**
 * Holds a tag's icon drawable resource, optional icon tint, label text and label color.
 */
class Tag(
    var icon: Int,
    var iconColor: Int? = null,
    var label: String,
    var labelColor: Int = Colors.TEXT_DEFAULT_BLACK
)
