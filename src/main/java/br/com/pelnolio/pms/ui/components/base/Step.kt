/*
 * One wizard step, whose label defaults to its key and whose type selects its behaviour.
 */
package br.com.pelnolio.pms.ui.components.base

import com.pelnolio.pms.sync.models.base.Model

data class Step(
        val key: String,
        val label: String = key,
        val model: Model? = null,
        val content: List<Any>? = null,
        val type: StepType
)
