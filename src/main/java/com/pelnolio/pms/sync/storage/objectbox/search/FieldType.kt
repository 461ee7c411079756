/*
 * Picks each search field's filter path; ALL searches the whole flexible column.
 */
package com.pelnolio.pms.sync.storage.objectbox.search

enum class FieldType { VISIBLE_FIELD, FLEXIBLE, ALL }
