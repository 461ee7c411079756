/*
 * Titled multi-line text area for a comment whose edits are reported through commentCallback once
 * typing pauses. view() binds the field to comment on every render, while the text watcher is
 * attached a single time in init and keeps comment and the callback in step with what the user
 * types. Calling comment() from outside sets the value, reports it at once and re-renders so the
 * field shows it.
 */
package br.com.pelnolio.pms.ui.components.planning_performance

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight

import java.util.Timer
import java.util.TimerTask

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.editText
import trikita.anvil.DSL.gravity
import trikita.anvil.DSL.inputType
import trikita.anvil.DSL.lines
import trikita.anvil.DSL.maxLines
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

class CommentComponent(context: Context) : LinearLayoutComponent(context) {

    private var title: String = String()
    internal var comment: String = String()
    /**
     * Stays null until commentCallback() is called; until then edits still update comment but
     * report to no one.
     */
    internal var commentCallback: ((String) -> Unit)? = null

    override fun view() {

        orientation(LinearLayout.VERTICAL)

        val xSpacing = dp(context, R.dimen.margin_default)
        val topSpacing = xSpacing
        val bottomSpacing = dp(context, R.dimen.margin_xx_medium)
        margin(xSpacing, topSpacing, xSpacing, bottomSpacing)

        textView {
            textSize(sp(context, R.dimen.subheading_text_size))
            margin(0, 0, 0, dp(context, R.dimen.margin_default))
            text(title)
            textColor(color(context, R.color.font_alternate))
            Font.fontWeight(context, FontWeight.W500)
            maxLines(1)
        }

        editText {
            size(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, R.dimen.text_area_height))
            padding(dp(context, R.dimen.padding_x_medium))
            gravity(Gravity.TOP)
            inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            text(comment)
            textSize(sp(context, R.dimen.subheading_text_size))
            textColor(color(context, R.color.font_basic))
            backgroundResource(R.drawable.background_field)
            lines(20)
            maxLines(20)

            // Anvil runs init only when the view is first created, so just one watcher is attached
            // however often view() re-runs.
            init {
                val view: TextView = Anvil.currentView()

                // Debounce window in milliseconds.
                val inputListenerPeriod = 300L

                // Updated before each edit; the timer task reports only if the text now differs
                // from the text just before the latest edit.
                var oldValue = view.text.toString()
                var timer: Timer? = null

                // Reports the comment only once typing pauses for the given period
                view.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        oldValue = view.text.toString()
                    }

                    // Cancelling the pending timer means only the last edit in a burst reports.
                    // For keys typed 100 ms apart, each one resets the timer, and the callback
                    // fires 300 ms after the final key.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        timer?.cancel()
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // A new Timer is made for each edit. java.util.Timer runs the task on its
                        // own thread, so the report is posted back to the UI thread.
                        val t = Timer()
                        timer = t
                        t.schedule(object : TimerTask() {
                            override fun run() {
                                // Ends this timer's thread once its single task has run.
                                t.cancel()
                                view.post {
                                    if (oldValue != view.text.toString()) {
                                        // comment is kept equal to the reported text, so a later
                                        // render binds what the user typed rather than an older
                                        // value.
                                        comment = view.text.toString()
                                        commentCallback?.invoke(comment)
                                    }
                                    // Clears the reference only if no newer edit has replaced it,
                                    // so the newer timer can still be cancelled by the next
                                    // keystroke.
                                    if (timer === t) timer = null
                                }
                            }
                        }, inputListenerPeriod)
                    }
                })
            }
        }
    }

    fun commentCallback(commentCallback: (String) -> Unit) {
        this.commentCallback = commentCallback
    }

    /**
     * Invokes the callback even when the value is unchanged, then renders to push the value into
     * the field.
     */
    fun comment(comment: String) {
        this.comment = comment
        this.commentCallback?.invoke(this.comment)
        render()
    }

    /**
     * Does not render; the new title shows on the next render.
     */
    fun title(title: String) {
        this.title = title
    }

}
