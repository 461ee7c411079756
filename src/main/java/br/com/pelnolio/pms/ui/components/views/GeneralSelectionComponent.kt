/*
 * ItemSelectionLayout with an empty title whose list setter marks the view as changed only when
 * the new list differs.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context

class GeneralSelectionComponent<T>(context: Context) : ItemSelectionLayout<T>(context) {

    override fun componentTitle(): String = ""

    override fun items(items: List<T>) {
        if (this.items != items) {
            this.items = items
            hasChanged = true
        }
    }
}
