/*
 * Holds fixed colour ints parsed once from hex strings, plus a helper that parses a discipline's
 * colour with a default string; the object is deprecated in favour of colour resources.
 */
package br.com.pelnolio.pms.ui.components

import android.graphics.Color
import com.pelnolio.pms.sync.models.Discipline

@Deprecated("Use context.color(R.color.[color_name]) instead of")
object Colors {


	val HIGHLIGHT: Int = Color.parseColor("#FFFF99")

	val CARD_VIEW_TEXT_COLOR: Int = Color.parseColor("#757575")

	val CARD_VIEW_TITLE_COLOR: Int = Color.parseColor("#515151")


	val PELNOLIO_RED: Int = Color.parseColor("#E63719")
	val PELNOLIO_GREY: Int = Color.parseColor("#8D8F90")
	val BLUE_GRAY: Int = Color.parseColor("#323C46")

	val GREEN: Int = Color.parseColor("#119911")
	val PELNOLIO_WHITE: Int = Color.parseColor("#FAFAFA")

	val NOTIFICATION_BACKGROUND_COLOR: Int = Color.parseColor("#474747")

	val PELNOLIO_BLACK: Int = Color.parseColor("#151515")

	val TEXT_DEFAULT_BLACK: Int = Color.parseColor("#37383D")

	/**
	 * A null discipline or a null color keeps the default string; a non-null color that
	 * Color.parseColor cannot read throws IllegalArgumentException.
	 */
	fun getDisciplineColor(discipline: Discipline?): Int {
		var color = "#FFFFFF"

		discipline?.color?.let { color = it }

		return Color.parseColor(color)
	}

}
