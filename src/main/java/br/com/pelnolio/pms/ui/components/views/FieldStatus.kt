/*
 * Lists the visual states a field can take; FieldScaffold reads FOCUSED and ERROR.
 */
package br.com.pelnolio.pms.ui.components.views

enum class FieldStatus {
    DEFAULT, FOCUSED, DISABLED, ERROR
}
