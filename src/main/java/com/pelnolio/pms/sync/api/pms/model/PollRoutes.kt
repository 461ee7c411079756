/*
 * A list of PollRoute entries that Jackson can read; each override calls straight through to
 * ArrayList, so it behaves like a plain list.
 */
package com.pelnolio.pms.sync.api.pms.model

import com.fasterxml.jackson.annotation.JsonRootName
import com.pelnolio.pms.sync.models.PollRoute
import java.util.ArrayList

/**
 * The "routes" root name applies only when the ObjectMapper wraps or unwraps root values.
 */
@JsonRootName("routes")
class PollRoutes : ArrayList<PollRoute>() {
    override operator fun contains(route: PollRoute) = super.contains(route)
    override fun indexOf(route: PollRoute) = super.indexOf(route)
    override val size: Int get() = super.size
    override fun lastIndexOf(route: PollRoute) = super.lastIndexOf(route)
    override fun remove(route: PollRoute) = super.remove(route)
    override fun removeAt(index: Int) = super.removeAt(index)
}
