/*
 * Badge that shows an employee's initials on a black-bordered white background, or a person icon
 * when no initials are set. responsible() stores the initials and clears the icon, and view()
 * applies the styling before delegating to BadgeComponent.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color

import com.pelnolio.pms.sync.models.Employee

class ResponsibleBadge(context: Context) : BadgeComponent(context) {
    private var initials: String? = null

    fun responsible(employee: Employee) {
        initials = employee.initials()
        initials?.also { value(it) }
        icon(null)
    }

    override fun view() {
        background(R.drawable.black_border_white_badge)
        if (initials == null) icon = R.drawable.ic_person_outline_black_24dp
        fontColor(context.color(R.color.font_alternate))
        super.view()
    }
}
