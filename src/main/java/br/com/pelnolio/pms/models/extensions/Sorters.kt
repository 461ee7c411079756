/*
 * Sorting rules for each feed. Every function returns a new sorted copy and leaves the receiver as
 * it was. Several feeds share the newest-updated-first rule. Others sort by ascending number, by
 * the compareRequest comparator, or by a single descriptive field. Callers choose the order by
 * feed type instead of building comparators.
 */
package br.com.pelnolio.pms.models.extensions

import com.pelnolio.pms.sync.extensions.compareRequest
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.DatasheetCategory
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.History
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.base.FlexibleEditable

fun <F : FlexibleEditable> Collection<F>.sortByLastUpdated(): Collection<F> {
    // Newest first. sortedWith is stable, so equal timestamps keep their input order.
    // compareValues treats null as smallest, so any null updatedAt ends up last.
    return this.sortedWith(compareByDescending { it.updatedAt })
}

fun <F : FlexibleEditable> Collection<F>.sortByNumber(): Collection<F> {
    return this.sortedWith(compareBy { it.number })
}

fun Collection<Request>.sortRequestFeed(): List<Request> {
    // The order comes entirely from compareRequest; the result is a List.
    return this.sortedWith(compareRequest())
}

fun Collection<Scope>.sortScopeFeed(): Collection<Scope> {
    return this.sortByLastUpdated()
}

fun <S : Service> Collection<S>.sortServiceFeed(): List<S> {
    // sortByNumber returns a Collection, so toList is needed for the List return type.
    return this.sortByNumber().toList()
}

fun Collection<ProgressService>.sortPlanningFeed(): Collection<ProgressService> {
    // updatedAt decides first, newest first; startDate only breaks ties, earliest first. Two items
    // with equal updatedAt and start dates 3 and 1 come out with 1 first.
    return this.sortedWith(
        compareByDescending<ProgressService> { it.updatedAt }.then(
            compareBy { it.startDate }
        )
    )
}

fun Collection<Progress>.sortPerformanceFeed(): Collection<Progress> {
    return this.sortByLastUpdated()
}

fun Collection<History>.sortHistoryFeed(): Collection<History> {
    return this.sortedWith(compareByDescending { it.date })
}

fun Collection<Inspect>.sortInspectionFeed(): Collection<Inspect> {
    return this.sortByLastUpdated()
}

fun Collection<DatasheetCategory>.sortCategoryFeed(): Collection<DatasheetCategory> {
    // Categories and templates are sorted ascending by the natural order of one field.
    return this.sortedWith(compareBy { it.description })
}

fun Collection<EavTemplate>.sortTemplateFeed(): Collection<EavTemplate> {
    return this.sortedWith(compareBy { it.title })
}

fun Collection<Datasheet>.sortDatasheetFeed(): Collection<Datasheet> {
    return this.sortByLastUpdated()
}
