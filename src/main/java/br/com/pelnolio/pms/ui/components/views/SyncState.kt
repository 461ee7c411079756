/*
 * The three sync states that SyncTracking derives for a model or its children.
 */
package br.com.pelnolio.pms.ui.components.views

enum class SyncState {
    DEFAULT, SYNCING, ERROR
}
