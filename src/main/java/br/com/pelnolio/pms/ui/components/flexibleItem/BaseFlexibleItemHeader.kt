/*
 * Base for header views that hold display fields for subclasses to render. Each setter except
 * detailsClickInit stores whatever change returns when given the current and the new value.
 * Defaults are empty texts, no icon, black color, no stage status, scoped true and revised false.
 */
package br.com.pelnolio.pms.ui.components.flexibleItem

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color

import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent

@SuppressLint("ViewConstructor")
abstract class BaseFlexibleItemHeader(context: Context) : RelativeLayoutComponent(context) {
    protected var title = ""
    protected var headingTwo = ""
    protected var subtitle = ""
    protected var templateName = ""
    /**
     * Stays null until disciplineIcon is called, so subclasses must handle a missing icon.
     */
    protected var disciplineIcon: Int? = null
    protected var disciplineColor = Color.BLACK
    /**
     * Null until stageStatus is called, since there is no default text.
     */
    protected var stageStatus: String? = null
    protected var scopedStatus = true
    protected var revisedStatus = false
    /**
     * Public and assigned directly, without going through change, so callers can also replace or
     * clear it.
     */
    var detailsCallback: (() -> Unit)? = null

    fun title(title: String) {
        this.title = change(this.title, title)
    }

    fun headingTwo(headingTwo: String) {
        this.headingTwo = change(this.headingTwo, headingTwo)
    }

    fun subtitle(subtitle: String) {
        this.subtitle = change(this.subtitle, subtitle)
    }

    fun templateName(templateName: String) {
        this.templateName = change(this.templateName, templateName)
    }

    fun disciplineIcon(disciplineIcon: Int) {
        this.disciplineIcon = change(this.disciplineIcon, disciplineIcon)
    }

    fun disciplineColor(disciplineColor: Int) {
        this.disciplineColor = change(this.disciplineColor, disciplineColor)
    }

    /**
     * Unlike the other setters, this bypasses change and only stores the callback for a subclass
     * to invoke.
     */
    fun detailsClickInit(callback: () -> Unit) {
        this.detailsCallback = callback
    }

    fun stageStatus(status: String) {
        this.stageStatus = change(this.stageStatus, status)
    }

    fun scopedStatus(status: Boolean) {
        this.scopedStatus = change(this.scopedStatus, status)
    }

    fun revisedStatus(status: Boolean) {
        this.revisedStatus = change(this.revisedStatus, status)
    }
}
