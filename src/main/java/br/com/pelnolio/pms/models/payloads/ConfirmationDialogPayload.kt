/*
 * Title and subtitle for a confirmation dialog, with optional confirm and cancel button labels.
 */
package br.com.pelnolio.pms.models.payloads

data class ConfirmationDialogPayload(
    val title: String,
    val subtitle: String,
    val confirmButtonText: String? = null,
    val cancelButtonText: String? = null,
)
