package br.com.pelnolio.pms.ui.components

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import com.pelnolio.pms.sync.models.AppState

/***
 * Implementação para colunas cascateadas, ou colunas filhas.
 * Ela observa o estado do buffer na posição definida e monta
 * suas opções a partir da lista guardada nessa posição.
 * ***/
class CascadeColumn(context: Context) : PollComponent<String>(context) {
    private var position: Int? = null

    override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
            newState.buffer[position] != oldState.buffer[position]

    override fun onChanged(state: AppState) {
        // Changes are ignored until position() has been set.
        position ?: return
        buildOptions(state)
    }

    private fun buildOptions(state: AppState) {
        // An entry that is not a List leaves the current options unchanged.
        val options = state.buffer[position] as? List<String>
        options?.apply { options(this) }
    }

    fun position(position: Int) {
        // On a new position, options are built right away from the current store state instead of
        // waiting for the next buffer change.
        if (this.position != position) {
            this.position = position
            buildOptions(DpmsApplication.redukt.state)
            render()
        }
    }

    override fun optionTitle(option: String): String {
        return option
    }
}
