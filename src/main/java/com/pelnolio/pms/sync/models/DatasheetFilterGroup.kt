/*
 * Groups the EAV columns of one section under a datasheet template, with a tag and a position.
 */
package com.pelnolio.pms.sync.models

data class DatasheetFilterGroup(
        val datasheetTemplateId: Int,
        val tag: String,
        val position: Double,
        val eavSectionId: Int,
        val columns: List<EavColumn>
)
