/*
 * Holds one project record exchanged as JSON through Jackson, using snake_case names on the
 * getters and writing dates as strings in a fixed pattern. As a Model it also carries local sync
 * flags and a local _id next to the server fields. The @JsonIgnore helpers derive number
 * separators and a locale string from the nullable formatting fields.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

/**
 * Every parameter has a default, so a Project can be built with no arguments. _id is derived from
 * the id given at construction (id 42 gives 42L) and stays mutable.
 */
data class Project(
    override val id: Int = 0,
    val description: String = "",
    @get:JsonProperty("project_code")
    val projectCode: String = "",

    @get:JsonProperty("customer_site_id")
    val customerSiteId: Int = 0,
    @get:JsonProperty("customer_id")
    val customerId: Int = 0,
    @get:JsonProperty("branch_id")
    val branchId: Int = 0,
    @get:JsonProperty("region_id")
    val regionId: Int = 0,
    @get:JsonProperty(("manager_id"))
    val managerId: Int? = null, // Nullable

    @get:JsonProperty("project_type_id")
    val projectTypeId: Int = 0,

    @get:JsonProperty("asset_eav_template_id")
    val assetEavTemplateId: Int? = null, // Nullable

    @get:JsonProperty("currency_code")
    val currencyCode: String? = null, // Nullable

    @get:JsonProperty("locale_type")
    val localeType: String? = null, // Nullable

    @get:JsonProperty(("number_of_digits"))
    val numberOfDigits: Int? = null, // Nullable

    @get:JsonProperty(("number_format_type"))
    val numberFormatType: String? = null, // Nullable ("COMMA", ...)

    @get:JsonProperty("updated_at")
    @JsonFormat(pattern = "yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", shape = JsonFormat.Shape.STRING)
    override val updatedAt: Date? = null,

    @get:JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'", shape = JsonFormat.Shape.STRING)
    override val createdAt: Date? = null,

    //Sync "magic" fields
    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    // Defaults to the server id
    var _id: Long = id.toLong()
) : Model {
    companion object {
        const val DEFAULT_LOCALE_TYPE = "en_UK"
        const val DEFAULT_CURRENCY_CODE = "USD"
        const val DEFAULT_DECIMAL_NUMBER_SEPARATOR = ','
        const val DEFAULT_GROUP_NUMBER_SEPARATOR = '.'
        const val DEFAULT_NUMBER_OF_DIGITS = 2
    }

    // A "COMMA" format groups with '.', giving "1.234,56". Any other value, including null, groups
    // with ',', giving "1,234.56".
    @JsonIgnore
    fun groupNumberSeparator(): Char =
        if ("COMMA" == numberFormatType) DEFAULT_GROUP_NUMBER_SEPARATOR else DEFAULT_DECIMAL_NUMBER_SEPARATOR


    // This mirrors groupNumberSeparator, so the two methods always return different characters.
    @JsonIgnore
    fun decimalNumberSeparator(): Char =
        if ("COMMA" == numberFormatType) DEFAULT_DECIMAL_NUMBER_SEPARATOR else DEFAULT_GROUP_NUMBER_SEPARATOR

    // Hyphens become underscores, so "en-GB" becomes "en_GB". A null localeType yields null rather
    // than DEFAULT_LOCALE_TYPE.
    @JsonIgnore
    fun formattedLocale(): String? {
        return localeType?.replace("-", "_")
    }

    // Text rendering shows only the description, which is empty by default.
    @JsonIgnore
    override fun toString(): String {
        return description
    }
}
