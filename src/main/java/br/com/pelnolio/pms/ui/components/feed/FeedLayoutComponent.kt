/*
 * Base for a full-size relative layout that draws subclass content through renderContainer and
 * sits above the main navigation bar. The hosting activity is held only through a WeakReference,
 * so subclasses must expect it to be unset or cleared.
 */
package br.com.pelnolio.pms.ui.components.feed

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.navigation_bar.MainNavigationBar

import java.lang.ref.WeakReference

import trikita.anvil.BaseDSL.above
import trikita.anvil.BaseDSL.size

abstract class FeedLayoutComponent(context: Context) : RelativeLayoutComponent(context) {


    protected var activity: WeakReference<ReactiveActivity>? = null

    override fun view() {
        size(MATCH_PARENT, MATCH_PARENT)

        renderContainer()

        above(MainNavigationBar.mainNavigationBarId)
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference(activity)
    }

    abstract fun renderContainer()

}
