/*
 * Wraps a configuration block into an Anvil.Renderable, which the caller passes to v so Anvil can
 * run it later against the current view. highOrderComponent only hands that view, as T, to the
 * block. The layout-component variants fetch the view as their base class, cast it to the reified
 * T, run the block and then call view(), so the component builds its children in the same pass.
 * The extension form turns an existing lambda into the same Renderable.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.view.View
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

inline fun <reified T : View> highOrderComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    // The caller passes the result to v(T::class.java, …). func is crossinline because it is
    // captured in the Renderable Anvil runs later.
    return Anvil.Renderable {
        val view = Anvil.currentView<T>()
        func(view)
    }
}

// Renamed on the JVM, where it would have the same signature as highOrderComponent(func).
@JvmName("highOrderComponentOf")
inline fun <reified T : View> (T.() -> Unit).highOrderComponent(): Anvil.Renderable = highOrderComponent(this)

inline fun <reified T : RelativeLayoutComponent> highOrderItemComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return Anvil.Renderable {
        val component = Anvil.currentView<RelativeLayoutComponent>()
        // T is reified, so this cast is checked: a view of another subclass fails here with
        // ClassCastException.
        func(component as T)
        // view() comes after the block so the component renders with the properties the block has
        // just set.
        component.view()
    }
}

inline fun <reified T : LinearLayoutComponent> highOrderLinearComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return Anvil.Renderable {
        val component = Anvil.currentView<LinearLayoutComponent>()
        func(component as T)
        component.view()
    }
}

/**
 * Same body as highOrderItemComponent, with the same RelativeLayoutComponent bound.
 */
inline fun <reified T : RelativeLayoutComponent> highOrderRelativeComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return Anvil.Renderable {
        val component = Anvil.currentView<RelativeLayoutComponent>()
        func(component as T)
        component.view()
    }
}

inline fun <reified T : FrameLayoutComponent> highOrderFrameComponent(crossinline func: T.() -> Unit): Anvil.Renderable {
    return Anvil.Renderable {
        val component = Anvil.currentView<FrameLayoutComponent>()
        // Same cast and view() order as the other variants, applied to FrameLayoutComponent
        // subclasses.
        func(component as T)
        component.view()
    }
}
