/*
 * Holds a badge's title, description and icon, a drawable resource id with a default.
 */
package br.com.pelnolio.pms.models.payloads

import br.com.pelnolio.pms.R

data class BadgePayload(
    val title: String,
    val description: String,
    val icon: Int = R.drawable.ic_outlined_flag_grey_24px
)
