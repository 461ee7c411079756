/*
 * Draws a top action bar with Anvil. It holds a back icon, a title shown as the hint of a disabled
 * edit text, an optional bottom divider and, in style 1, a search icon on the right. view() places
 * these with RelativeLayout rules keyed on the shared ids, so the title sits between the back icon
 * and the icons group. Tapping the search icon makes the title field editable. A text watcher then
 * passes the typed text to onTypeSearchField after a 300 ms pause. title(), style() and
 * onTypeSearchField() re-render at once, while the other setters only store values for the next
 * render.
 */
package br.com.pelnolio.pms.ui.components.action_bars

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.extensions.showKeyboard
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class SearchableActionBar(context: Context) : RelativeLayoutComponent(context) {

    companion object {
        const val DEFAULT_STYLE = 0
        /**
         * This value makes renderIconsGroup add the search icon; any other style leaves the group
         * empty.
         */
        const val SEARCHABLE_STYLE = 1

        /**
         * Generated once per process and shared by every instance. toRightOf and toLeftOf find
         * sibling views through these ids.
         */
        val topBarId = ViewCompat.generateViewId()
        val backButtonId = ViewCompat.generateViewId()
        val titleId = ViewCompat.generateViewId()
        val iconsGroupId = ViewCompat.generateViewId()
    }

    var leftIcon = 0
    var onClickBackButton: (() -> Unit)? = null
    private var iconColors = color(context, R.color.icon_top_bar)
    private var hasDivider = true
    private var barColor = color(context, R.color.background_primary)

    // Reassigned to the rendered edit text on each render, so it stays null until the first
    // render. The search icon's click handler works on it.
    var searchField: EditText? = null
    private var style: Int = 0
    private var title: String? = null
    private var titleColor = color(context, R.color.font_basic)

    // Called from the timer's background thread, not the UI thread.
    internal var onTypeSearchField: ((text: String) -> Unit)? = null

    init {
        leftIcon = R.drawable.ic_arrow_back_24
    }

    override fun view() {
        id(topBarId)
        size(MATCH_PARENT, dp(context, R.dimen.top_action_bar_height))
        backgroundColor(barColor)

        renderBackButton()

        renderTitleView()

        if (hasDivider) {
            renderGrayedLineDivider()
        }

        renderIconsGroup()
    }

    private fun renderBackButton() {
        imageView {
            id(backButtonId)
            size(dp(context, R.dimen.icon_default),
                    dp(context, R.dimen.icon_default))

            backgroundResource(leftIcon)
            backgroundTintList(ColorStateList.valueOf(iconColors))
            margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
            // Anvil runs init blocks only when the view is first created, so the listener is set
            // once. It reads onClickBackButton at click time, so later assignments work without a
            // re-render.
            init {
                (Anvil.currentView<View>()).setOnClickListener {
                    onClickBackButton?.invoke()
                }
            }
            centerVertical()
        }
    }

    private fun renderTitleView() {
        editText {
            searchField = Anvil.currentView<EditText>()
            id(titleId)
            toRightOf(backButtonId)
            toLeftOf(iconsGroupId)
            size(MATCH_PARENT, WRAP_CONTENT)

            title?.let { hint(it) }
            // Stays disabled until the search icon is tapped, so until then the field acts as a
            // plain title.
            enabled(false)
            hintTextColor(titleColor)
            textSize(sp(context, R.dimen.subheading_text_size))
            textColor(titleColor)
            margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
            backgroundColor(barColor)

            centerVertical()

            Font.fontWeight(context, FontWeight.W500)

            // oldValue and timer are shared by the watcher's callbacks. Because init runs once,
            // each view gets a single watcher.
            init {
                val view = (Anvil.currentView<TextView>())
                var oldValue: String = view.text.toString()
                var timer: Timer? = null

                // Notifies the search callback once typing pauses for 300 ms
                var textWatcher: TextWatcher = object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                        val newTimer = Timer()
                        timer = newTimer
                        newTimer.schedule(object : TimerTask() {

                            override fun run() {
                                // oldValue holds the text from before the latest edit. For
                                // example, typing "b" after "a" compares "ab" with "a", and the
                                // callback fires.
                                if (oldValue != view.text.toString()) {
                                    onTypeSearchField?.invoke(view.text.toString())
                                }
                                newTimer.cancel()
                                // Clears the shared reference only if no newer edit has replaced
                                // it in the meantime.
                                if (timer === newTimer) {
                                    timer = null
                                }
                            }
                        }, 300L)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        oldValue = view.text.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Cancelling here, before afterTextChanged schedules a new timer, drops
                        // the pending notice, so only the last edit within 300 ms fires.
                        timer?.cancel()
                    }
                }

                view.addTextChangedListener(textWatcher)
            }
        }
    }

    private fun renderGrayedLineDivider() {
        view {
            size(MATCH_PARENT, dp(context, R.dimen.border_two_dip))
            alignParentBottom()
            backgroundColor(color(context, R.color.divider_default))
        }
    }

    private fun renderIconsGroup() {
        linearLayout {
            id(iconsGroupId)

            orientation(LinearLayout.HORIZONTAL)
            alignParentRight()
            centerVertical()

            if(style == 1){
                imageView {
                    size(dp(context, R.dimen.icons_actionBar_default_size),
                            dp(context, R.dimen.icons_actionBar_default_size))

                    backgroundResource(R.drawable.ic_search_icon_black_24)
                    backgroundTintList(ColorStateList.valueOf(iconColors))
                    margin(dp(context, R.dimen.default_elements_horizontal_margin), 0)
                    init {
                        val view = Anvil.currentView<View>()
                        view.setOnClickListener {
                            searchField?.let {
                                it.isEnabled = true
                                it.requestFocus()
                                // Switches from the title color to the hint color once the field
                                // takes input.
                                it.setHintTextColor(color(context, R.color.font_hint_text))

                                it.showKeyboard()
                            }
                        }
                    }
                }
            }
        }
    }

    fun title(title: String?, titleColor: Int = color(context, R.color.font_basic)) {
        // Returns before storing titleColor, so a new color with the same title is not applied. A
        // changed title stores both values and re-renders.
        if (this.title == title) {
            return
        }
        this.title = title
        this.titleColor = titleColor
        render()
    }

    fun style(style: Int) {
        if (this.style == style) {
            return
        }
        this.style = style
        render()
    }

    fun onTypeSearchField(onTypeSearchField: ((text: String) -> Unit)) {
        this.onTypeSearchField = onTypeSearchField
        render()
    }

    fun onClickBackButton(onClickBackButton: () -> Unit) {
        this.onClickBackButton = onClickBackButton
    }

    // Like iconColors, hasDivider and barColor, this only stores the value. It appears on the next
    // render, which title(), style() or onTypeSearchField() trigger.
    fun leftIcon(leftIcon: Int) {
        this.leftIcon = leftIcon
    }

    fun iconColors(color: Int) {
        iconColors = color
    }

    fun hasDivider(hasDivider: Boolean) {
        this.hasDivider = hasDivider
    }

    fun barColor(color: Int) {
        barColor = color
    }
}
