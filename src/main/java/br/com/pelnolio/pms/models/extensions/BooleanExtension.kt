/*
 * Formats booleans as capitalized localized yes or no, and treats a Boolean or the exact string
 * "true" as true.
 */
package br.com.pelnolio.pms.models.extensions

import android.content.Context

import br.com.pelnolio.pms.R

fun Boolean.format(context: Context) =
    if (this) context.getString(R.string.yes).capitalize() else context.getString(R.string.no).capitalize()

fun Any.asBoolean() =
    if (this is Boolean) this else if (this is String) this == "true" else false
