/*
 * Shows a list of options of any type as tappable rows with radio icons, plus a search field shown
 * only for long lists and, in multiple-selection mode, a horizontal strip of badges for the chosen
 * options. Callers set the list through options(), which stores the new list and selection, clears
 * the query and calls render(). content() builds the search field, then the badge strip and the
 * rows, from options, query and selectedOptions. A row or badge click changes selectedOptions,
 * invokes both callbacks with the option's index in the full list, and calls render() again.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.extensions.addOrRemove
import br.com.pelnolio.pms.models.extensions.at
import br.com.pelnolio.pms.models.extensions.firstOrAll
import br.com.pelnolio.pms.ui.components.views.ScrollBadgeList
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

open class PollComponent<T>(context: Context): StepFrame(context) {
    companion object {
        /**
         * Created once in the companion, so every instance uses this same id for its option
         * container.
         */
        val pollOptionsId: Int = LinearLayout.generateViewId()

        /**
         * The search field is visible only when the option count is strictly greater than this: 11
         * options show it, 10 do not.
         */
        const val SEARCH_MIN_ACTIVATION = 10
    }

    protected var options: List<T>? = null

    private var search: SearchField? = null

    // Compared by equality via contains; selectOption clears it before each change when
    // multipleSelection is false.
    private var selectedOptions: MutableList<T> = ArrayList()

    private var multipleSelection: Boolean = false

    private var onSelect: ((Int, T) -> Unit)? = null

    private var onMultipleSelect: ((Int, List<T>) -> Unit)? = null

    // Current search text; options() resets it to empty so a new list starts unfiltered.
    private var query = ""

    override fun content() {
        // search
        buildSearch()

        // With null options only the search field is built, and it stays hidden because the count
        // is taken as 0.
        if (options != null) {
            // options
            buildOptions(options as List<T>)
        }
    }

    private fun buildOptions(options: List<T>) {
        // selected options
        renderScrollBadges()

        // options
        scrollView {
            size(MATCH, WRAP)

            linearLayout {
                id(pollOptionsId)
                orientation(LinearLayout.VERTICAL)

                // Case-insensitive substring match on the title. Indices passed on are positions
                // in the full options list, not in this filtered list.
                val current = options.withIndex().filter { optionTitle(it.value).toLowerCase().contains(query.toLowerCase()) }

                current.forEach { (i, o) ->
                    buildOption(i, o)
                }
            }
        }
    }

    private fun buildOption(index: Int, option: T) {
        relativeLayout {
            size(MATCH, WRAP)
            margin(context.dp(R.dimen.default_elements_horizontal_margin), 0)

            // title
            textView {
                // The offset keeps the id non-zero, because RelativeLayout treats an anchor of 0
                // as no anchor; option 0 gets id 1.
                id(index + 1)
                size(MATCH, WRAP)
                text(optionTitle(option))
                textColor(context.color(R.color.font_alternate))
                textSize(context.sp(R.dimen.subtitle_text_size))
                padding(0, context.dp(R.dimen.padding_medium))
                margin(0, 0, context.dp(R.dimen.margin_default), 0)
                centerVertical()
                ellipsize(TextUtils.TruncateAt.END)
                maxLines(1)
            }

            // line
            view {
                size(MATCH, dip(2))
                backgroundColor(context.color(R.color.pelnolio_light_grey))
                // Anchors the divider to the title's top edge, so each row's separator sits above
                // its title.
                alignTop(index + 1)
            }

            // select
            imageView {
                val sideSize = context.dp(R.dimen.icon_default)

                size(sideSize, context.dp(R.dimen.icon_default))
                backgroundResource(radioBackground(selectedOptions.contains(option)))
                alignParentRight()
                centerVertical()
            }

            // The listener is set on the row's relativeLayout, so a tap anywhere in the row
            // selects the option.
            Anvil.currentView<View>().setOnClickListener {
                selectOption(option)

                onSelect?.invoke(index, option)
                onMultipleSelect?.invoke(index, selectedOptions)

                render()

                // The badge strip is only visible in multiple selection, so it is not scrolled
                // otherwise.
                if (multipleSelection) {
                    scrollBadgesToEnd()
                }
            }
        }
    }

    open fun optionTitle(option: T): String {
        return option.toString()
    }

    private fun selectOption(option: T) {
        if (!multipleSelection) {
            selectedOptions.clear()
        }

        selectedOptions.addOrRemove(option)
    }

    private fun scrollBadgesToEnd() {
        // The as? cast gives null if no view has that id or it is not a HorizontalScrollView, and
        // then nothing scrolls.
        val scroller = findViewById<View?>(ScrollBadgeList.badgeScrollId) as? HorizontalScrollView

        scroller?.apply {
            // after everything was loaded
            post {
                fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    fun options(options: List<T>?, selected: Int?) {
        // Turns an index into a one-element list, so selected 2 picks the element at 2; a null
        // index, null options or a null result from at() gives an empty selection.
        val selectedOption = selected?.let { options?.at(it)?.let { mutableListOf(it) }  } ?: mutableListOf<T>()

        options(options, selectedOption)
    }

    fun options(options: List<T>?, selected: List<T>? = null) {
        // Equality check, so passing an equal list again returns early and keeps the current
        // selection and query, ignoring the selected argument.
        if (this.options == options) {
            return
        }

        this.options = options
        // A null selected argument gives an empty selection.
        selectedOptions = selected?.firstOrAll(!multipleSelection)?.toMutableList() ?: arrayListOf()

        search?.reset()
        query = ""

        render()
    }

    fun onSelect(onSelect: ((Int, T) -> Unit)) {
        this.onSelect = onSelect
    }

    fun onMultipleSelect(onSelect: ((Int, List<T>) -> Unit)) {
        this.onMultipleSelect = onSelect
    }

    fun multipleSelection(multipleSelection: Boolean) {
        this.multipleSelection = multipleSelection
    }

    private fun buildSearch() {
        v(SearchField::class.java) {
            val v: SearchField = Anvil.currentView()
            search = Anvil.currentView()

            size(MATCH, WRAP)
            v.visible((options?.size ?: 0) > SEARCH_MIN_ACTIVATION)
            margin(v.context.dp(R.dimen.margin_xx_default), v.context.dp(R.dimen.margin_large))

            v.onQuery {
                // Skips render() when the text is unchanged; a null query is stored as the empty
                // string.
                if (query != it) {
                    query = it.orEmpty()
                    render()
                }
            }
        }
    }

    private fun renderScrollBadges() {
        v(ScrollBadgeList::class.java) {
            val v: ScrollBadgeList = Anvil.currentView()

            padding(v.context.dp(R.dimen.padding_medium))
            margin(0, 0, 0, v.context.dp(R.dimen.margin_medium))
            visibility(multipleSelection)

            // Badges carry only titles, so a badge click is mapped back to an option by title
            // below.
            v.content(selectedOptions.map { optionTitle(it) })

            v.backResource(R.drawable.background_status)
            v.backColor(v.context.color(R.color.details_badge))
            v.fontColor(v.context.color(R.color.font_light))

            v.textSizeOfBadge(v.context.sp(R.dimen.subheading_text_size))

            v.onClickBadge { badge ->
                options?.firstOrNull { badge == optionTitle(it) }?.let {
                    // Unlike a row click, the selection is not cleared here, whatever
                    // multipleSelection is.
                    selectedOptions.addOrRemove(it)

                    // Found again by equality in the full list; -1 when options is null.
                    val index = options?.indexOf(it) ?: -1
                    onSelect?.invoke(index, it)
                    onMultipleSelect?.invoke(index, selectedOptions)
                }

                // Runs even when no option's title matched the badge.
                render()
            }
        }
    }

    private fun radioBackground(checked: Boolean): Int {
        return if (checked) R.drawable.ic_circle_done_template else R.drawable.ic_outline_radio_button_unchecked_24
    }
}
