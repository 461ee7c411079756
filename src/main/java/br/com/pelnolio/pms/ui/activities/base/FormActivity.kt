/*
 * Base for form screens whose real layout is built lazily. content renders only a LoadingLayout,
 * while onCreate starts a main-thread coroutine that waits TIME_MILLIS, renders lazyContent into a
 * linear layout, swaps it in with setContentView and then calls onFormLoaded. onFormLoaded
 * dispatches a form-state payload for flexibleEditable.
 */
package br.com.pelnolio.pms.ui.activities.base

import android.os.Bundle
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.components.LoadingLayout
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.payloads.FormStatePayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import trikita.anvil.Anvil
import trikita.anvil.DSL

abstract class FormActivity<T: FlexibleEditable>: StateActivity() {

    abstract var flexibleId: Int
    abstract var initialFlexible: T?

    abstract var flexibleEditable: T?

    companion object {
        const val TIME_MILLIS = 100L
    }

    abstract fun lazyContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        newLayoutThread()
    }

    private fun newLayoutThread() {
        CoroutineScope(Dispatchers.Main).launch {
            // Suspending for TIME_MILLIS (100 ms) frees the main thread before the form is built;
            // this coroutine already runs on Dispatchers.Main, so the later withContext stays on
            // that thread.
            delay(TIME_MILLIS)

            val layout = renderLinearLayoutComponent { lazyContent() }

            withContext(Dispatchers.Main) {
                setContentView(layout)
                onFormLoaded()
            }
        }
    }

    internal fun onFormLoaded() {
        flexibleEditable?.let {
            // Uses template id 0 when eavTemplateId is null; nothing is dispatched while
            // flexibleEditable is null.
            ActionCreator.instance.buildFormState(FormStatePayload(it, state.buildFormState(it.eavTemplateId ?: 0)))
        }
    }

    /**
     * Non lazy Anvil Content. Use ONLY to render the LoadingLayout component.
     */
    override fun content() {
        DSL.v(LoadingLayout::class.java) {
            val layout = Anvil.currentView<LoadingLayout>()
            layout.view()
        }
    }

}
