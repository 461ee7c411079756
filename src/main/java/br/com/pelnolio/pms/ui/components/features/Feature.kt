/*
 * An immutable record for one feature slide: key, texts and drawable resource id.
 */
package br.com.pelnolio.pms.ui.components.features

data class Feature(val key: String, val title: String, val subtitle: String, val body: String, val imageId: Int)
