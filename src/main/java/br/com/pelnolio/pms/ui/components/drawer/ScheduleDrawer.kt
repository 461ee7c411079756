/*
 * Base drawer for schedule screens. It keeps a date range, by default from today to one week
 * ahead, and a responsible name, and builds the title subtitle from them. Subclasses supply only
 * the content.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.utils.DateFormatter
import org.threeten.bp.LocalDate

abstract class ScheduleDrawer(context: Context) : Drawer(context) {

    private var startDate = LocalDate.now()
    private var endDate = LocalDate.now().plusWeeks(1)
    private var responsible = ""

    override val title: DrawerTitle get() {
        val dateInit = DateFormatter.format(startDate)
        val dateEnd = DateFormatter.format(endDate)
        // The first title part is empty; the second reads as the schedule label, then the start
        // and end dates, then the name.
        return DrawerTitle(
            "",
            "${context.getString(R.string.schedule)}: $dateInit - $dateEnd, $responsible"
        )
    }

    override fun rightOptionVisibility() = false

    /**
     * Unlike responsible, this always flags a change, even when both dates are equal to the
     * current ones.
     */
    fun dates(startDate: LocalDate, endDate: LocalDate) {
        this.startDate = startDate
        this.endDate = endDate
        setHasChanged(true)
    }

    fun responsible(responsible: String) {
        if (this.responsible == responsible) return
        this.responsible = responsible
        setHasChanged(true)
    }
}
