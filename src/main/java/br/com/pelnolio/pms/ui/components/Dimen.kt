/*
 * Holds compile-time constants for UI sizes, margins, paddings, alpha levels, text and font sizes
 * and one delay. Each is a const val, so the compiler inlines it where it is used, and callers
 * only pick up a changed value when they are recompiled. Types differ by group (Int, Float,
 * Double, Long), so a replacement value must keep its constant's type.
 */
package br.com.pelnolio.pms.ui.components

/**
 * Constants for manage tool kit dimensions.
 */
object Dimen {

    /**
     * This is an Int, while the text sizes further down are Floats, so the two sets cannot be
     * swapped without a conversion.
     */
    const val TEXT_SIZE_TITLE = 24
    const val VISIBLE_FIELDS_CARD_VIEW_RADIUS = 5f
    const val VISIBLE_FIELDS_CARD_VIEW_ELEVATION = 4f
    /**
     * This is a fraction (0.35 of a height), unlike the spreadsheet percentages below, which are
     * whole numbers such as 42.
     */
    const val KEYBOARD_HEIGHT_PERCENT = 0.35
    const val MARGIN_TINY = 2
    const val ICON_BUTTON_TINY_SIZE = 15
    const val ICON_BUTTON_DEFAULT_SIZE = 25
    const val MARGIN_ONE_DIP = 1
    const val MARGIN_SMALL = 4
    const val MARGIN_DEFAULT = 8
    const val MARGIN_LARGE = 16
    const val MARGIN_X_LARGE = 18
    const val MARGIN_XX_LARGE = 32
    const val MARGIN_X_MEDIUM = 12
    const val MARGIN_XX_MEDIUM = 14
    const val PADDING_SMALL = 4
    const val PADDING_DEFAULT = 8
    const val PADDING_LARGE = 16
    const val PADDING_X_MEDIUM = 12
    const val PADDING_MEDIUM = 6
    const val PADDING_MARGIN_DEFAULT_VIEWS = 10
    const val TWO_DIP = 2

    /**
     * These are whole-number percentages: 42 means 42, not 0.42.
     */
    const val SPREADSHEET_COLUMN_LARGE_WIDTH_PERCENT = 42
    const val SPREADSHEET_COLUMN_MEDIUM_WIDTH_PERCENT = 27
    const val SPREADSHEET_COLUMN_SMALL_WIDTH_PERCENT = 12
    const val SPREADSHEET_COLUMN_TINY_WIDTH_PERCENT = 8

    const val SPREADSHEET_ICON_SIZE = 18

    const val WIDTH_VISIBLE_FIELD_BADGE = 100

    // COLORS ALPHA
    const val ALPHA_MEDIUM = .5f
    const val ALPHA_TRANSPARENT = .2f
    /**
     * Alpha values are Floats in the range 0 to 1, running from 0.2 (ALPHA_TRANSPARENT) through
     * 0.5 up to 1 (fully opaque).
     */
    const val ALPHA_VISIBLE = 1f

    //SYNC MODULE
    const val MAX_WIDTH_STATUS_BADGE = 130
    const val MARGIN_SYNC_PROGRESS = 6
    const val PROGRESS_STATUS_WIDTH = 150
    const val WIDTH_CALCULATE_FORMULA_BUTTON = 120

    //TAB VIEWS MODULE
    const val TAB_VIEW_TEXT_VIEW_SIZE = 56
    const val TAB_VIEW_UNDERLINE_SIZE = 6

    //ITEM LAYOUT
    const val ITEMSELECTION_LAYOUT_TITLE_HEIGHT = 75

    //DATE FILTER
    const val DATE_FILTER_COMPONENT_SEPARATOR_MARGIN = 20
    const val DATE_FILTER_COMPONENT_HEIGHT = 80

    //BT MULTILINE DIALOG
    const val BT_MULTILINE_DIALOG_HEIGHT = 50

    //DETAILED PROGRESS
    const val HEIGHT_DETAILED_PROGRESS_BAR = 35
    const val HEIGHT_TEXTVIEW_COMPONENTS = 50

    //DrawViews
    const val ACTION_ICON_SIZE = 48

    // HELPER
    const val DELAY_ONTEXTCHANGE_IN_MILISECONDS = 300L

    //ZOOM
    const val TEXT_SIZE_CONTENT_SUPER_SMALL = 12F
    /**
     * These content sizes grow in order, 12, 16, 20 and 22, but SMALLER (20) is larger than SMALL
     * (16), so go by the value, not the name.
     */
    const val TEXT_SIZE_CONTENT_SMALL = 16F
    const val TEXT_SIZE_CONTENT_SMALLER = 20F
    const val TEXT_SIZE_CONTENT = 22F

    //TextAppearanceStyle
    const val FONT_SUBHEADING_SMALLER = 14f
    /**
     * This equals FONT_SUBHEADING_SMALLER at 14f, but the two are separate constants, so editing
     * one leaves the other unchanged.
     */
    const val FONT_BODY_TWO = 14f
    const val FONT_SUBHEADING = 16F
    const val FONT_TITLE = 20f
    const val FONT_TITLE_SECTION = 30f
    const val FONT_HEADLINE = 24f
    const val FONT_SUBTITLE = 18F
}
