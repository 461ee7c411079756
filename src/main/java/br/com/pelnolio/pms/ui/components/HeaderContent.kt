/*
 * Builds header text for requests and assigned items, joining the parts with bullet separators.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.utils.TextFormatter

/**
 * The singular word is used only when count is exactly 1, while null or 0 take the plural. A null
 * id or count prints as null.
 */
fun requestSubtitle(id: Int?, reason: String?, count: Int?, context: Context): String {
    val serviceText = if (count == 1) context.getString(R.string.item) else context.getString(R.string.items)
    return "DPMSID $id " +
            " \u2022  " +
            "$count $serviceText " +
            " \u2022  " +
            reason
}

fun assignItemHeading(itemNumber: Int?, itemCount: Int, context: Context): String {
    val fontService = if (itemCount == 1) context.getString(R.string.service) else context.getString(R.string.services)
    return context.getString(R.string.item) + " " +
            TextFormatter.getNumber(context, itemNumber) +
            "  \u2022  $itemCount $fontService"
}
