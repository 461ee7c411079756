/*
 * The kinds of wizard step; DatasheetFilterStep allows multiple selection only for
 * MULTIPLE_DATASHEET_FILTER_COLUMN.
 */
package br.com.pelnolio.pms.ui.components.base

enum class StepType {
    SIMPLE,
    CASCADE_COLUMN,
    DATASHEET_FILTER_COLUMN,
    MULTIPLE_DATASHEET_FILTER_COLUMN,
    SECTION,
    SELECT_SERVICE,
    SELECT_REQUEST,
    SELECT_MODULE,
    SELECT_TEMPLATE,
    SELECT_ITEM,
    SCHEDULE,
    FORMULA,
    REVIEW,
    SELECT_FORMULA,
    DROP_FORMULA_FIELDS
}
