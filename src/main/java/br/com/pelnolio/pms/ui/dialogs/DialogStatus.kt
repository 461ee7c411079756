/*
 * Holds one process-wide mutable flag, opened, shared through the companion.
 */
package br.com.pelnolio.pms.ui.dialogs

class DialogStatus {
  companion object {
    var opened = false
  }
}
