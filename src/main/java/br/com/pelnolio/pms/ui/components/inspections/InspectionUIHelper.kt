/*
 * Maps the inspected-type keys Request, Scope and Progress to localized labels; looking up any
 * other key yields null.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import br.com.pelnolio.pms.R

object InspectionUIHelper {

    fun modules(context: Context) = mapOf(
            "Request" to context.getString(R.string.request),
            "Scope" to context.getString(R.string.scoping),
            "Progress" to context.getString(R.string.performance)
    )

}
