/*
 * Backlog layout whose list area is a scope request feed that fills all available width and
 * height.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context

import br.com.pelnolio.pms.ui.components.BaseBacklogLayout

import trikita.anvil.DSL.*

class ScopeBacklogLayout(context: Context) : BaseBacklogLayout(context) {

    override fun renderList() {
        requestScopeFeedComponent {
            size(MATCH, MATCH)
        }
    }
}
