/*
 * Models a contract service record that Jackson reads and writes under snake_case names, with both
 * timestamps parsed from one fixed text pattern. The unit, discipline, template, columns and
 * sections are kept in memory but left out of JSON. As FlexibleEditable and Title, it builds a
 * display title from its id, description and unit. It also lists filterable columns by checking
 * column types held in AppState, and offers formula fields that merge its fixed values with the
 * template-driven flexible ones.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Title
import java.util.Date

/**
 * Jackson uses the root name only when the mapper wraps or unwraps root values. Because _id
 * defaults from id at construction, copy(id = 5) keeps the old _id unless _id is passed too.
 */
@JsonRootName("contract_service")
data class ContractService(
    override val id: Int = 0,
    @get:JsonProperty("description")
    val description: String? = null,
    @get:JsonProperty("unit_id")
    val unitId: Int? = null,
    @get:JsonProperty("project_contract_id")
    val projectContractId: Int? = null,
    @get:JsonProperty("discipline_id")
    val disciplineId: Int? = null,
    @get:JsonProperty("amount")
    val amount: Double? = null,
    @get:JsonProperty("norm_hours")
    val normHours: Double? = null,
    @get:JsonProperty("team_target_hours")
    val teamTargetHours: Double? = null,
    @get:JsonProperty("budget_target_hours")
    val budgetTargetHours: Double? = null,
    @get:JsonProperty("eav_template_id")
    override val eavTemplateId: Int? = null,
    @get:JsonProperty("updated_at")
    @param:JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,
    @get:JsonProperty("created_at")
    @param:JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,
    override val active: Boolean = false,
    override val dirty: Boolean = false,
    override val new: Boolean = false,
    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,
    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,
    override val discard: Boolean = false,
    override val uuid: String? = null,
    @JsonIgnore
    val unit: Unit? = null,
    @JsonIgnore
    val discipline: Discipline? = null,
    override var flexibleColumns: Map<String, Any?> = linkedMapOf(),
    @get:JsonProperty("flexible_comments")
    override val flexibleComments: Map<String, String> = linkedMapOf(),
    @get:JsonProperty("pictures")
    override val pictures: List<Picture> = listOf(),
    @get:JsonProperty("signatures")
    override val signatures: List<Picture> = listOf(),
    @get:JsonProperty("attachments")
    override val attachments: List<Attachment> = listOf(),
    override val isCommentable: Boolean = false,
    @JsonIgnore
    override val eavTemplate: EavTemplate? = null,
    @JsonIgnore
    override val columns: Map<Int, EavColumn> = linkedMapOf(),
    @JsonIgnore
    override val sections: Map<Int, EavSection> = linkedMapOf(),
    override val locationMetaData: Map<String, LocationMetaDataPayload> = linkedMapOf(),
    override val editable: Boolean = false,
    @JsonIgnore
    override val number: Int? = null,
    override val copied: Boolean = false,
    @JsonIgnore
    override val draft: Boolean = false,
    override var _id: Long = id.toLong()
) : FlexibleEditable, Title {
    override fun flexibleName() = "contract_services"

    @JsonIgnore
    fun getFilterAllowedColumns(state: AppState): List<EavColumn> {
        // Collects the ids of column types that AppState marks as allowed for contract service
        // filters. Column types that are not in state.columnTypes never qualify.
        val allowedTypeColumnIds = state.columnTypes.values
            .filter { it.isContractServiceFilterAllowed() }
            .map { it.id }
            .toList()

        // Keeps visible columns whose type id is allowed, ordered by section and then by position:
        // (2,1), (1,5), (1,2) sort to (1,2), (1,5), (2,1).
        return columns.values
            .filter { it.isVisible && allowedTypeColumnIds.contains(it.columnTypeId) }
            .sortedWith(compareBy<EavColumn> { it.eavSectionId }.thenBy { it.position })
    }

    @get:JsonIgnore
    override val title: String get() {
        // For id 7, description "Paint" and unit "m2" this gives "7 - Paint ( m2 )". A null
        // description is rendered as the text "null".
        return "${id} - ${description}${getUnitDescription()}"
    }

    @JsonIgnore
    private fun getUnitDescription(): String {
        // The smart cast on unit works because it is a val of this class.
        return if (unit != null) {
            " ( ${unit.description} )"
        } else {
            ""
        }
    }

    @JsonIgnore
    override fun toString(): String {
        // Replaces the data-class toString, so logs and string templates show the title instead of
        // every field.
        return title
    }

    // Null values stay in the map under their keys. With map +, any flexible key that matches one
    // of these keys overwrites the fixed value.
    @JsonIgnore
    override fun getFormulaFields(state: AppState) =
        mapOf(
            "contract_service.description" to description,
            "contract_service.unit_id" to unitId,
            "contract_service.project_contract_id" to projectContractId,
            "contract_service.discipline_id" to disciplineId,
            "contract_service.amount" to amount,
            "contract_service.norm_hours" to normHours,
            "contract_service.team_target_hours" to teamTargetHours,
            "contract_service.budget_target_hours" to budgetTargetHours,
        ) + getFlexibleFormulaFields(state, "eav_template_contract_service")
}
