/*
 * Two answer values, YES and NO, for a confirmation.
 */
package br.com.pelnolio.pms.ui.dialogs

enum class ConfirmationType {
    YES,
    NO
}
