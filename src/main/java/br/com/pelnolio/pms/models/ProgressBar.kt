/*
 * Computes progress as actual over total, returning zero whenever total is zero.
 */
package br.com.pelnolio.pms.models

import br.com.pelnolio.pms.models.extensions.toPercent

data class ProgressBar(
    val actual: Double = 0.0,
    val total: Double = 0.0,
    val unit: String = "",
    val productivity: Double = 0.0
) {

    fun calculateProgress(): Double =
        if (total == 0.0) {
            0.0
        } else {
            // Scaled to percent: actual 30 and total 120 give 25.0.
            actual / total * 100
        }

    val progressAsPercentageString: String
        get() =
            if (total == 0.0) {
                "0 %"
            } else {
                (actual / total).toPercent(0)
            }
}
