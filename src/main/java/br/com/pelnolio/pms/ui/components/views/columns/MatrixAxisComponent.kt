/*
 * Draws a titled spinner of matrix axes with Anvil and reports the chosen axis back to its owner.
 * axes() fills the backing list, always putting a blank MatrixAxis at index 0, and creates the
 * adapter the first time. params() sets the title and the current selection, and view() draws
 * them. Picking index 0 reports null; any other row reports its axis, and only when it differs
 * from selectedAxis. No spinner is drawn until axes() has created the adapter.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout.VERTICAL
import android.widget.Spinner

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import com.pelnolio.pms.sync.models.MatrixAxis

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.padding
import trikita.anvil.DSL.*

class MatrixAxisComponent(context: Context) : LinearLayoutComponent(context) {

    private var description: String? = null
    internal var selectedAxis: MatrixAxis? = null
    internal var selectAxis: ((MatrixAxis?) -> Unit)? = null
    // The adapter wraps this same list object, so it is refilled in place and never replaced;
    // index 0 is the placeholder.
    private var axisList = mutableListOf<MatrixAxis>()
    private var adapter: ArrayAdapter<MatrixAxis>? = null

    fun params(
            description: String?,
            selectedAxis: MatrixAxis?
    ) {
        this.description = description
        this.selectedAxis = this.selectedAxis change selectedAxis

        renderIfChanged()
    }

    override fun view() {
        orientation(VERTICAL)

        createTitle(description)
        linearLayout {
            size(MATCH_PARENT, MATCH_PARENT)
            padding(context dp R.dimen.padding_default)
            backgroundResource(R.drawable.background_field)
            buildSpinner(selectedAxis) { view ->
                if (selectedAxis != view) {
                    selectedAxis = this@MatrixAxisComponent.selectedAxis change view
                    selectAxis?.invoke(view)
                }
            }
        }
    }

    private fun createTitle(title: String?) {
        textView {
            size(MATCH_PARENT, WRAP_CONTENT)
            padding(context dp R.dimen.padding_small)
            textSize(context sp R.dimen.body_text_size)
            textColor(context color R.color.font_alternate)

            Font.fontWeight(context, FontWeight.W500)
            text(title ?: "")
        }
    }

    private fun buildSpinner(
            matrixAxis: MatrixAxis?,
            callback: (MatrixAxis?) -> Unit
    ) {
        // The adapter is null until axes() runs, so before then only the title and the framed
        // layout are drawn.
        adapter?.let {
            spinner {
                size(MATCH_PARENT, WRAP_CONTENT)
                adapter(it)
                centerVertical()
                textSize(context sp R.dimen.subtitle_text_size)
                textColor(context color R.color.font_alternate)
                // A null axis selects the placeholder at 0; otherwise the row is found by equality
                // through the adapter.
                selection(if (matrixAxis == null) 0 else it.getPosition(matrixAxis))
                (Anvil.currentView<View>() as Spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {
                        // Do nothing
                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                        if (!it.isEmpty) {
                            // Position 0 holds the blank MatrixAxis added by buildList, so it is
                            // reported as no axis.
                            if (pos == 0) {
                                callback(null)
                            } else {
                                (it.getItem(pos) as? MatrixAxis)?.let { axis ->
                                    callback(axis)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun axes(
            activity: WeakReference<ReactiveActivity>?,
            axisList: List<MatrixAxis>
    ) {
        buildList(axisList)

        // The adapter is notified on the UI thread through the activity; if the reference is null
        // or cleared, the notification is skipped.
        activity?.get()?.let { reactiveActivity ->
            reactiveActivity.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
        }

        renderIfChanged()
    }

    private fun buildList(axisList: List<MatrixAxis>) {
        // List equality compares the elements in order; when equal, the list and adapter are left
        // as they are.
        if (this.axisList == axisList) {
            return
        }

        this.axisList.clear()
        this.axisList.add(0, MatrixAxis())
        this.axisList.addAll(axisList)

        // The adapter is created only once around this.axisList, and later calls only refill that
        // list.
        adapter = adapter ?: ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, this.axisList)
    }
    
    // Stores the callback that view() calls when the user picks a different axis.
    fun selectAxis(selectAxis: (MatrixAxis?) -> Unit) {
        this.selectAxis = selectAxis
    }
}
