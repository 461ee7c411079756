/*
 * Three color resource ids, defaulting to background, top-bar icon and basic font colors.
 */
package br.com.pelnolio.pms.models.payloads

import br.com.pelnolio.pms.R

data class StylePayload(
    val backgroundColor: Int = R.color.background_primary,
    val iconColor: Int = R.color.icon_top_bar,
    val textColor: Int = R.color.font_basic
)
