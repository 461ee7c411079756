/*
 * Holds optional quantity, crew and hour figures for a service formula, each defaulting to null
 * when omitted.
 */
package br.com.pelnolio.pms.models.payloads

data class FormulaServicePayload (
        val quantity: Double? = null,
        val crews: Int? = null,
        val crewSize: Int? = null,
        val workingHours: Double? = null,
        val normHours: Double? = null,
        val teamTargetHours: Double? = null,
        val budgetTargetHours: Double? = null
)
