/*
 * Provides an abstract Anvil form-field frame that stacks an optional title row, a bordered body,
 * an error footer and an optional comment slot; subclasses supply the body's content through
 * buildContent. Callers configure it through setters such as title, required, leftIcon and
 * fieldStatus, which pass their values through change into private fields. view reads those fields
 * on each render. Subclasses can override the title, information and required accessors to keep
 * those values elsewhere.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import br.com.pelnolio.pms.ui.dialogs.FixedToast
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import br.com.pelnolio.pms.utils.TextFormatter

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

abstract class FieldScaffold(context: Context, stateless: Boolean) :
    ReactiveLinearComponent(context, stateless) {

    companion object {
        /**
         * Generated once per process and shared by every instance. The body's RelativeLayout rules
         * look these ids up only among the children of one body, so several fields can sit in the
         * same screen.
         */
        val titleId: Int = View.generateViewId()
        val infoIconId: Int = View.generateViewId()
        val leftIconId: Int = View.generateViewId()
        val rightIconId: Int = View.generateViewId()
    }

    private var helperText: String? = null
    private var information: String? = null
    private var leftAction: (() -> Unit)? = null
    private var leftIcon: Int? = null
    private var required = false
    private var rightAction: (() -> Unit)? = null
    private var rightIcon: Int? = null
    private var title: String? = null
    private var status = FieldStatus.DEFAULT
    private var isVisible = true

    protected open fun getTitle(): String? = title

    protected open fun setTitle(value: String?) {
        title = value
    }

    protected open fun getInformation(): String? = information

    protected open fun setInformation(value: String?) {
        information = value
    }

    protected open fun getRequired(): Boolean = required

    protected open fun setRequired(value: Boolean) {
        required = value
    }

    open override fun view() {
        // Returning before any DSL call means this render adds no children and sets no layout
        // attributes.
        if (!isVisible) return
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        DSL.size(-1, -2)
        DSL.padding(context.dp(R.dimen.padding_default))
        BaseDSL.margin(0, context.dp(R.dimen.margin_small))
        DSL.orientation(LinearLayout.VERTICAL)
        BaseDSL.centerVertical()
        // This order fixes the vertical stacking: title, body, footer, then comment.
        buildTitle()
        buildBody()
        buildFooter()
        buildComment()
    }

    private fun buildTitle() {
        // A null or empty title skips the whole row, including the info icon, so setting only
        // information shows nothing.
        val labelTitle = getTitle() ?: return
        if (labelTitle.isEmpty()) return
        DSL.linearLayout {
            DSL.orientation(LinearLayout.HORIZONTAL)
            DSL.size(-2, -2)
            DSL.gravity(Gravity.CENTER_VERTICAL)
            DSL.textView {
                DSL.id(titleId)
                DSL.size(-2, -2)
                DSL.padding(context.dp(R.dimen.padding_default))
                // Required fields get their label through TextFormatter.formatMandatoryLabel;
                // other fields show the raw title.
                BaseDSL.text(
                    if (getRequired()) TextFormatter.formatMandatoryLabel(context, labelTitle)
                    else labelTitle
                )
                DSL.textColor(context.color(R.color.font_alternate))
                DSL.textSize(context.sp(R.dimen.subheading_text_size))
                Font.fontWeight(context, FontWeight.W500)
            }
            DSL.imageView {
                DSL.id(infoIconId)
                val iconSize = context.dp(R.dimen.icons_actionBar_default_size)
                DSL.size(iconSize, context.dp(R.dimen.icons_actionBar_default_size))
                // Hidden when information is null or empty, which matches the click handler's
                // guard.
                DSL.visibility(!getInformation().isNullOrEmpty())
                DSL.backgroundResource(R.drawable.ic_baseline_info_24)
                DSL.backgroundTintList(ColorStateList.valueOf(context.color(R.color.icon_title)))
                DSL.padding(context.dp(R.dimen.padding_default))
            }
            BaseDSL.init {
                // Attached to the whole title row, not just the icon. It reads getInformation at
                // click time, so a null or empty value makes the tap do nothing.
                Anvil.currentView<View>().setOnClickListener {
                    getInformation()?.let {
                        if (it.isNotEmpty()) {
                            FixedToast.show(
                                context,
                                context.getString(R.string.additional_information),
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    private fun buildBody() {
        DSL.relativeLayout {
            DSL.size(-1, -1)
            BaseDSL.centerVertical()
            // Evaluated on each render, so a status change swaps the drawable on the next pass.
            DSL.backgroundResource(backgroundResource())
            buildIcon(leftIconId, leftIcon, leftAction)
            DSL.linearLayout {
                DSL.size(-1, -2)
                // Anchoring to both icon ids keeps the content between the icons. When an icon is
                // absent, its id has no sibling to anchor to.
                BaseDSL.toRightOf(leftIconId)
                BaseDSL.toLeftOf(rightIconId)
                buildContent()
            }
            buildIcon(rightIconId, rightIcon, rightAction) { BaseDSL.alignParentRight() }
        }
    }

    /**
     * Only FOCUSED gets the focused drawable; DEFAULT, DISABLED and ERROR all use the plain
     * background unless a subclass overrides this.
     */
    open fun backgroundResource(): Int {
        return if (status == FieldStatus.FOCUSED) R.drawable.background_field_focused
        else R.drawable.background_field
    }

    private fun buildIcon(
        id: Int,
        icon: Int?,
        action: (() -> Unit)?,
        layout: (() -> Unit)? = null
    ) {
        // A null icon draws nothing, so no view carries this id.
        var iconResource = icon ?: return
        DSL.imageView {
            DSL.id(id)
            val iconSize = context.dp(R.dimen.icons_actionBar_default_size)
            DSL.size(iconSize, context.dp(R.dimen.icons_actionBar_default_size))
            // Extra layout rules run before centerVertical, so the caller can add alignment
            // without replacing the shared rules.
            layout?.let { it() }
            BaseDSL.centerVertical()
            DSL.backgroundResource(iconResource)
            DSL.backgroundTintList(
                ColorStateList.valueOf(
                        context.color(
                                R.color.icon_top_bar
                        )
                )
            )
            BaseDSL.margin(
                context.dp(R.dimen.margin_small),
                context.dp(R.dimen.margin_default)
            )
            BaseDSL.init {
                // A null action leaves the icon clickable, but a tap does nothing.
                Anvil.currentView<View>().setOnClickListener { action?.let { it() } }
            }
        }
    }

    open fun buildFooter() {
        DSL.textView {
            DSL.size(-1, -2)
            // The helper text shows only while status is ERROR; null helper text renders as an
            // empty line.
            DSL.visibility(status == FieldStatus.ERROR)
            DSL.padding(context.dp(R.dimen.padding_default))
            BaseDSL.text(helperText ?: "")
            DSL.maxLines(1)
            DSL.textColor(context.color(R.color.brand_red))
            DSL.textSize(context.sp(R.dimen.body_text_size_small))
            Font.fontWeight(context, FontWeight.W500)
        }
    }

    /**
     * Meant for the input view that a subclass creates in buildContent. It fills the body and
     * makes its own background transparent so the field drawable shows through. It applies
     * inputType only when one is given.
     */
    protected fun decoration(inputType: Int? = null) {
        DSL.size(-1, -1)
        DSL.backgroundColor(android.graphics.Color.TRANSPARENT)
        BaseDSL.centerVertical()
        DSL.textSize(context.sp(R.dimen.subtitle_text_size))
        inputType?.let { DSL.inputType(it) }
    }

    /**
     * Empty hook that subclasses may override to add content below the footer.
     */
    open fun buildComment() {}

    abstract fun buildContent()

    fun fieldStatus(newValue: FieldStatus) {
        status = change(status, newValue)
    }

    fun focused(value: Boolean) {
        // false always requests DEFAULT, so unfocusing a field in ERROR passes DEFAULT rather than
        // keeping ERROR.
        if (value) fieldStatus(FieldStatus.FOCUSED)
        else fieldStatus(FieldStatus.DEFAULT)
    }

    open fun title(newValue: String) {
        setTitle(change(getTitle(), newValue))
    }

    open fun information(newValue: String) {
        setInformation(change(getInformation(), newValue))
    }

    fun required(newValue: Boolean) {
        setRequired(change(getRequired(), newValue))
    }

    fun helperText(newValue: String) {
        helperText = change(helperText, newValue)
    }

    fun leftIcon(
        newValue: Int,
        newClickListener: (() -> Unit)? = null
    ) {
        leftIcon = change(leftIcon, newValue)
        leftAction = change(leftAction, newClickListener)
    }

    fun rightIcon(
        newValue: Int,
        newClickListener: (() -> Unit)? = null
    ) {
        rightIcon = change(rightIcon, newValue)
        rightAction = newClickListener
    }

    /**
     * Takes effect on the next render, through the early return in view.
     */
    fun visible(value: Boolean) {
        isVisible = value
    }
}
