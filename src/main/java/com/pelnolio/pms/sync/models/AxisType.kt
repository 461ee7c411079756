/*
 * Names the two table axes, column and row, as constants.
 */
package com.pelnolio.pms.sync.models

enum class AxisType { COLUMN, ROW }
