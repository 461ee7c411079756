/*
 * Draws a search header with Anvil: a card row holding a back icon, a query field, a scrollable
 * list of the names of the selected params and a clear icon, then a "search" text button, and
 * below them a horizontal row of tags built from the stored params. All state lives in fields that
 * the render functions read again on each render() call: selectedSearchParams, allSelected,
 * searchParams and searchAreaRequested. Callers register callbacks through the on… setter
 * functions, and view listeners invoke them. Tag taps go through toggleSelected, which reports the
 * new selection. Typed text is debounced before it reaches onQueryChanged.
 */
package br.com.pelnolio.pms.ui.components.search

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.UiThread
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.addOrRemove
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.cardBackgroundColor
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.cardElevation
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.cardView
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.radius
import br.com.pelnolio.pms.ui.extensions.CardViewDSL.useCompatPadding
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import com.pelnolio.pms.sync.models.AllColumns
import com.pelnolio.pms.sync.models.base.SearchParam
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SearchHeaderComponent(context: Context) : LinearLayoutComponent(context) {

    // Gets the sorted selection, or null when the selection is empty.
    private var onSearchParamSelected: ((List<SearchParam>?) -> Unit)? = null

    internal var onQueryChanged: ((String) -> Unit)? = null

    internal var onFilterClicked: (() -> Unit)? = null

    private var onBackClicked: (() -> Unit)? = null

    private var onClearClicked: (() -> Unit)? = null

    // onReset and toggleSelected replace this with a new list instead of clearing it, so a
    // reference taken earlier keeps the old contents.
    var selectedSearchParams = mutableListOf<SearchParam>()

    // Flipped each time AllColumns is toggled; while true, renderTag disables every tag except
    // AllColumns.
    internal var allSelected = false

    private var searchParams: List<SearchParam>? = null

    // One-shot flag: set by taps on the search area, then used and reset by renderQuery on the
    // next render to focus the field.
    private var searchAreaRequested: Boolean = false

    // Anvil calls this on every render. The outer margin uses margin_large at the bottom so the
    // tag row sits apart from whatever follows.
    override fun view() {
        size(MATCH_PARENT, WRAP_CONTENT)
        orientation(LinearLayout.VERTICAL)

        val margin = context.dp(R.dimen.margin_default)
        margin(margin, margin, margin, context.dp(R.dimen.margin_large))

        linearLayout {
            size(MATCH_PARENT, WRAP_CONTENT)
            orientation(LinearLayout.HORIZONTAL)

            margin(context.dp(R.dimen.margin_default))

            renderSearch()
            renderSearchButton()
        }

        renderTags()
    }

    private fun renderSearch() {
        cardView {
            // Width 0 with weight 1 lets the card fill the row width that the unweighted search
            // button leaves.
            size(0, context.dp(R.dimen.search_field_height))
            weight(1f)

            cardBackgroundColor(context.color(R.color.background_secondary))
            useCompatPadding(true)
            cardElevation(context.sp(R.dimen.elevation_tiny))
            radius(context.sp(R.dimen.radius_x_tiny))

            linearLayout {
                // The listener is wrapped in a lambda so it reads onBackClicked at click time, not the
                // value held at first render.
                renderIcon(backButtonId, R.drawable.ic_arrow_back_24) { onBackClicked?.invoke() }

                renderQuery()
                renderSelectedParams()

                renderIcon(clearButtonId, R.drawable.ic_cancel_24) { onReset() }

                // Anvil runs init only when the view is first created, so the click listener is
                // not added again on each render.
                init {
                    currentView<View>().setOnClickListener {
                        searchAreaRequested = true
                        render()
                    }
                }
            }
        }
    }

    // A text label used as a button; it fires onFilterClicked, just like the keyboard's search
    // action.
    private fun renderSearchButton() {
        textView {
            id(searchButtonId)
            size(WRAP_CONTENT, WRAP_CONTENT)

            gravity(Gravity.CENTER)
            layoutGravity(Gravity.CENTER)

            margin(context.dp(R.dimen.margin_default))

            textSize(context.sp(R.dimen.subtitle_text_size))

            text(R.string.search)

            textColor(context.color(R.color.font_alternate))

            init {
                currentView<View>().setOnClickListener { onFilterClicked?.invoke() }
            }
        }
    }

    private fun renderQuery() {
        editText {
            id(queryFieldId)
            size(0, WRAP_CONTENT)
            // Fixed-size icons take their width first; the rest is split 3:7 with the
            // selected-params strip, so the field gets 30% of it.
            weight(3f)

            maxLines(1)

            gravity(Gravity.CENTER_VERTICAL)
            layoutGravity(Gravity.CENTER_VERTICAL)

            inputType(InputType.TYPE_CLASS_TEXT)
            imeOptions(EditorInfo.IME_ACTION_SEARCH)

            // Not inside init, so this runs on every render and replaces the previous listener;
            // returning true consumes the search action.
            with(currentView<EditText>()) {
                setOnEditorActionListener { _, _, _ ->
                    onFilterClicked?.invoke()
                    true
                }
            }

            // Holds the pending debounce timer that the watcher's callbacks share.
            var timer: Timer? = null

            init { with(currentView<TextView>()) {
                // Snapshot of the text before the latest edit. The delayed check compares it with
                // the current text, so the callback fires only when the text really changed.
                var oldValue = text.toString()

                // Reports the query only after typing has paused for 300 ms
                addTextChangedListener(object : TextWatcher {
                    // Trace: text "ab", user types "c". beforeTextChanged stores "ab",
                    // onTextChanged cancels any pending timer, and this schedules a new one. 300
                    // ms later "abc" differs from "ab", so onQueryChanged("abc") runs.
                    override fun afterTextChanged(s: Editable) {
                        timer = Timer().apply {
                            // Each pause starts a fresh Timer; the task runs on that Timer's own
                            // thread and posts the query check back to the UI thread.
                            schedule(object : TimerTask() {
                                override fun run() {
                                    this@with.post {
                                        if (oldValue != text.toString()) {
                                            val newValue = this@with.text.toString()
                                            onQueryChanged?.invoke(newValue)
                                        }
                                    }

                                    // The task runs once; cancelling lets its Timer thread end,
                                    // and the reference is cleared.
                                    this@apply.cancel()
                                    timer = null
                                }
                            }, 300L)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        oldValue = text.toString()
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Cancelling here means only the last keystroke within 300 ms reaches the
                        // callback.
                        timer?.cancel()
                    }
                })
            } }

            hint(R.string.search)

            showSoftInputOnFocus(true)

            background(null)

            // Focuses the field and shows the keyboard once, then resets the flag so later renders
            // leave focus alone.
            if (searchAreaRequested) {
                requestFocus()

                currentView<EditText>().showKeyboard()

                searchAreaRequested = false
            }
        }
    }

    private fun renderSelectedParams() {
        horizontalScrollView {
            size(0, WRAP_CONTENT)
            weight(7f)

            gravity(Gravity.CENTER_VERTICAL)
            layoutGravity(Gravity.CENTER_VERTICAL)

            scrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)
                orientation(LinearLayout.HORIZONTAL)

                // Rebuilt from selectedSearchParams on each render, in its current sorted order.
                selectedSearchParams.forEach { searchParam -> renderParam(searchParam.paramName) }

                // Tapping the chip strip behaves like tapping the card: it re-renders with a focus
                // request for the query field.
                init {
                    currentView<View>().setOnClickListener {
                        searchAreaRequested = true
                        render()
                    }
                }
            }
        }
    }

    private fun renderParam(title: String) {
        textView {
            size(WRAP_CONTENT, WRAP_CONTENT)
            text(title)
            textColor(context.color(R.color.pelnolio_grey))

            margin(context.dp(R.dimen.margin_small), 0)
        }
    }

    private fun renderTags() {
        horizontalScrollView {
            size(MATCH_PARENT, WRAP_CONTENT)

            linearLayout {
                size(MATCH_PARENT, WRAP_CONTENT)

                // With a null list the tag row renders empty.
                searchParams?.forEach { renderTag(it) }
            }
        }
    }

    private fun renderIcon(@IdRes id: Int, @DrawableRes iconResId: Int, onClicked: (() -> Unit)?) {
        imageView {
            id(id)

            val iconSize = context.dp(R.dimen.icon_xxx_medium)
            size(iconSize, context.dp(R.dimen.icon_xxx_medium))

            gravity(Gravity.CENTER_VERTICAL)
            layoutGravity(Gravity.CENTER_VERTICAL)

            padding(context.dp(R.dimen.padding_default))

            imageResource(iconResId)

            backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_top_bar)))

            init {
                currentView<View>().setOnClickListener { onClicked?.invoke() }
            }
        }
    }

    // Clearing the text sets off the query watcher, so onQueryChanged may still fire 300 ms later
    // with an empty string. The !! throws if the query field is not in this view.
    internal fun onReset() {
        allSelected = false
        selectedSearchParams = mutableListOf()
        this@SearchHeaderComponent.findViewById<EditText>(queryFieldId)!!.setText("")
        onClearClicked?.invoke()
    }

    // The reset on allSelected means that, while it is true, the list is emptied before
    // addOrRemove runs, so the selection ends up holding at most the param passed in. Lists with
    // more than one entry are sorted by paramName, and an empty list is reported as null.
    fun toggleSelected(searchParam: SearchParam) {
        if (searchParam is AllColumns) allSelected = !allSelected

        if (allSelected) selectedSearchParams = mutableListOf()

        selectedSearchParams.addOrRemove(searchParam)

        if (selectedSearchParams.size > 1) {
            selectedSearchParams.sortBy { it.paramName }
        }

        onSearchParamSelected?.invoke(selectedSearchParams.ifEmpty { null })
    }

    // Stores the tag list and redraws at once; it must run on the UI thread because render touches
    // views.
    @UiThread
    fun searchParams(list: List<SearchParam>) {
        searchParams = list

        render()
    }

    // Each setter here just assigns, so the last callback registered wins.
    fun onSearchParamSelected(callback: (List<SearchParam>?) -> Unit) {
        onSearchParamSelected = callback
    }

    fun onQueryChanged(callback: (String) -> Unit) {
        onQueryChanged = callback
    }

    fun onFilterClicked(callback: () -> Unit) {
        onFilterClicked = callback
    }

    fun onBackClicked(callback: () -> Unit) {
        onBackClicked = callback
    }

    fun onClearClicked(callback: () -> Unit) {
        onClearClicked = callback
    }

    // Each tag gets its param, is enabled unless allSelected is true and it is not AllColumns, is
    // marked selected when it is in the current selection, and routes its taps to toggleSelected.
    private fun renderTag(searchParam: SearchParam) {
        v(SearchTagComponent::class.java) {
            with(currentView<SearchTagComponent>()) {
                searchParam(searchParam)

                enable(!allSelected || searchParam is AllColumns)

                tagSelected(selectedSearchParams.contains(searchParam))

                onTagClicked {
                    toggleSelected(searchParam = searchParam)
                }
            }
        }
    }

    companion object {
        /**
         * Generated once per process and shared by every instance; onReset relies on queryFieldId
         * to find the field.
         */
        val backButtonId = View.generateViewId()

        val clearButtonId = View.generateViewId()

        val searchButtonId = View.generateViewId()

        val queryFieldId = View.generateViewId()
    }
}
