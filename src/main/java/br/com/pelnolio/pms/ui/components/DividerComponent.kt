/*
 * Draws a full-width image view as a horizontal rule inside an Anvil-rendered relative layout. Its
 * height and background are changed through setter methods called from the dividerComponent block.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.v

class DividerComponent(context: Context) : RelativeLayoutComponent(context) {
    // Properties
    var dividerHeight = context.dp(R.dimen.border_one_dip)
    var dividerBackgroundResource = R.drawable.performance_divider

    override fun view() {
        imageView {
            // The width always matches the parent; only the height is configurable.
            size(MATCH, dividerHeight)
            backgroundResource(dividerBackgroundResource)
        }
    }

    /**
     * The fields are read inside view(), so a value set here takes effect the next time view()
     * runs.
     */
    fun dividerHeight(height: Int) {
        dividerHeight = height
    }

    fun dividerBackgroundResource(backgroundResource: Int) {
        this.dividerBackgroundResource = backgroundResource
    }
}

/**
 * A divider component is a line or rule used to separate content or provide grouping for related
 * items.
 */
fun dividerComponent(func: DividerComponent.() -> Unit) {
    // Passes the component class to Anvil's v, along with the caller's configuration block wrapped
    // by highOrderComponent.
    v(DividerComponent::class.java, highOrderComponent(func))
}
