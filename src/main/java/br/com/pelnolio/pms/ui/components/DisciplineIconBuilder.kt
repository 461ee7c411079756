/*
 * Maps a discipline to a drawable resource id by exact match on its description text, falling back
 * to a generic icon for anything unrecognised.
 */
package br.com.pelnolio.pms.ui.components

import androidx.annotation.DrawableRes

import br.com.pelnolio.pms.R

import com.pelnolio.pms.sync.models.Discipline

/**
 * A null discipline gives a null description, which matches no branch and so returns
 * ic_discipline_others.
 */
@DrawableRes
fun disciplineIcon(discipline: Discipline?): Int = disciplineIcon(discipline?.description)

/**
 * Matching is exact and case-sensitive, and several descriptions share one icon. For example,
 * "Scaffold DayWork" yields the scaffolding icon, while "scaffolding" in lower case falls to the
 * else branch. New descriptions need an entry here, or they get the generic icon.
 */
@DrawableRes
private fun disciplineIcon(description: String?): Int =
    when (description) {
        "Electromechanical" -> R.drawable.ic_discipline_electromechanical
        "Civil Construction" -> R.drawable.ic_discipline_civil_construction
        "Architectural" -> R.drawable.ic_discipline_architectural
        "Shipbuilding / Interior Outfitting" -> R.drawable.ic_discipline_interior_outfitting
        "Passive Fire Protection" -> R.drawable.ic_discipline_passive_fire_protection
        "Acoustic Insulation", "Insulation Cold Services", "Insulation Hot Service", "Thermal Insulation", "Insulation", "Insulation DayWorks", "Insulation Protection" -> R.drawable.ic_discipline_insulation
        "Surface Protection Daywork", "Surface Protection" -> R.drawable.ic_discipline_surface_protection
        "Refractory" -> R.drawable.ic_discipline_refractory
        "Scaffolding Calculator", "Scaffold DayWork", "Scaffolding Services", "Scaffolding" -> R.drawable.ic_discipline_scaffolding
        else -> R.drawable.ic_discipline_others
    }
