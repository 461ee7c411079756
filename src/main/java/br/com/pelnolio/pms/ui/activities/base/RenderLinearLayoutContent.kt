/*
 * Invoking an instance calls the given activity's content().
 */
package br.com.pelnolio.pms.ui.activities.base

class RenderLinearLayoutContent(private val reactiveActivity: ReactiveActivity) : Function0<Unit> by reactiveActivity::content
