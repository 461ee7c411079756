package br.com.pelnolio.pms.ui.components.views.columns

import android.view.View
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.RelativeLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

inline fun <reified T : View> highOrderComponent(noinline func: T.() -> Unit) {
    // reified T lets the class be passed to v(). func is noinline because it is captured in the
    // lambda Anvil runs later.
    v(T::class.java) {
        val view = Anvil.currentView<T>()
        func(view)
    }
}

/**
 * Same body as highOrderRelativeComponent.
 */
inline fun <reified T : RelativeLayoutComponent> highOrderItemComponent(noinline func: T.() -> Unit) {
    v(T::class.java) {
        val component = Anvil.currentView<RelativeLayoutComponent>()
        func(component as T)
        // view() runs after func, so the component builds its children from the properties just
        // set.
        component.view()
    }
}

inline fun <reified T : LinearLayoutComponent> highOrderLinearComponent(noinline func: T.() -> Unit) {
    v(T::class.java) {
        val component = Anvil.currentView<LinearLayoutComponent>()
        func(component as T)
        // The cast to T holds because v() was given T's class. Calling view() afterwards renders
        // with the new properties.
        component.view()
    }
}

inline fun <reified T : RelativeLayoutComponent> highOrderRelativeComponent(noinline func: T.() -> Unit) {
    v(T::class.java) {
        val component = Anvil.currentView<RelativeLayoutComponent>()
        func(component as T)
        component.view()
    }
}

inline fun <reified T : FrameLayoutComponent> highOrderFrameComponent(noinline func: T.() -> Unit) {
    v(T::class.java) {
        val component = Anvil.currentView<FrameLayoutComponent>()
        func(component as T)
        component.view()
    }
}
