/*
 * Models a contract service attached to a Scope or Progress parent, with hour, crew, pricing and
 * package fields plus flexible columns. The companion looks up the parent by id and type name,
 * then hands creation to EstimateService or ProgressService.
 */
package com.pelnolio.pms.sync.models

import com.pelnolio.pms.sync.models.base.FlexibleEditable

interface Service: FlexibleEditable {
    val contractServiceId: Int
    val servicePriceId: Int?
    val servicePackageId: Int?
    val workingHours: Double?
    val budgetTargetHours: Double?
    val normHours: Double?
    val factor: Double
    val crews: Int?
    val crewSize: Int?
    val disciplineId: Int
    val quantity: Double?
    val teamTargetHours: Double?
    fun fromPackage(state: AppState, packageService: ServicePackageContractService): Service
    fun getRequestId(state: AppState): Int?
    fun serviceCopy(contractServiceId: Int = this.contractServiceId, servicePackageId: Int? = this.servicePackageId) = this
    fun getItem(state: AppState): FlexibleEditable?
    val discipline: Discipline?
    fun allowedPackageColumns(state: AppState): Map<String, Any?> {
        // Keeps only flexible columns absent from the template's forbidden set, so columns {a, b}
        // with b forbidden yield {a}.
        val forbidden = state.forbidColumnsToBeCopied(eavTemplateId)
        return flexibleColumns.filterKeys { key -> !forbidden.contains(key) }
    }
    companion object {
        fun new(state: AppState, parentId: Int, parentType: String, contractServiceId: Int? = null): Service? {
            // If the parent lookup fails, this returns null before any service is built.
            return new(state, parent(state, parentId, parentType) ?: return null, contractServiceId)
        }
        fun parent(state: AppState, parentId: Int, parentType: String): FlexibleEditable? {
            return when (parentType) {
                // Matches the bare class name, so parentType must be exactly "Scope" or
                // "Progress".
                Scope::class.java.simpleName -> state.scopes[parentId]
                Progress::class.java.simpleName -> state.progresses[parentId]
                else -> null
            }
        }
        fun new(state: AppState, parent: FlexibleEditable, contractServiceId: Int? = null): Service? {
            // A null contractServiceId is passed on as 0.
            if (parent is Scope) return EstimateService.new(state, parent, contractServiceId ?: 0)
            if (parent is Progress) return ProgressService.new(state, parent, contractServiceId ?: 0)
            return null
        }
    }
}
