/*
 * Shared base for inspection feeds that decides which AppState field changes count as a change and
 * sorts inspections before they reach the feed. Two fields, inspects and scheduleResult, drive the
 * refreshable check. Six fields plus the parent's own check drive hasChanged.
 */
package br.com.pelnolio.pms.ui.components.inspections

import android.content.Context
import br.com.pelnolio.pms.models.extensions.sortInspectionFeed
import br.com.pelnolio.pms.ui.components.feed.FeedComponent
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Inspect

abstract class BaseInspectionsFeedComponent(context: Context) : FeedComponent<Inspect>(context) {
    init {
        // This predicate is narrower than hasChanged: only differing inspects or scheduleResult
        // qualify, so a change in search or filters alone fails it.
        hasRefreshableChanged { newState, oldState ->
            newState.inspects != oldState.inspects   ||
            newState.scheduleResult != oldState.scheduleResult
        }
    }

    /**
     * Any one differing field makes the result true, for example a new searchResult with identical
     * inspects.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = super.hasChanged(newState, oldState) ||
            newState.requests != oldState.requests ||
            newState.inspects != oldState.inspects ||
            newState.visibleFields != oldState.visibleFields ||
            newState.searchResult != oldState.searchResult ||
            newState.scheduleResult != oldState.scheduleResult ||
            newState.scheduleFilter != oldState.scheduleFilter

    override fun updateItems(items: List<Inspect>) {
        // The sorted result is copied into a List before setItems gets it.
        setItems(items.sortInspectionFeed().toList())
    }
}
