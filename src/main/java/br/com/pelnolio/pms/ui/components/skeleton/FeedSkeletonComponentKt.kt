/*
 * Anvil DSL entry that places a FeedSkeletonComponent, handing func to highOrderComponent for
 * configuration.
 */
package br.com.pelnolio.pms.ui.components.skeleton

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent
import trikita.anvil.DSL

fun feedSkeleton(func: FeedSkeletonComponent.() -> Unit) {
    DSL.v(FeedSkeletonComponent::class.java, highOrderComponent(func))
}
