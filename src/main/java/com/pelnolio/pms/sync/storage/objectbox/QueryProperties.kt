/*
 * Maps model classes and schedule-type strings to ObjectBox Property handles, so generic query
 * code can build conditions on fields such as updatedAt, dirty or requestId without naming the
 * entity. The entity lookups match the class exactly and return null for any class they don't
 * cover, so callers must handle null. Each lookup covers its own set of entities.
 * getStatusProperty picks one of the status lookups by string. The three Request helpers never
 * return null.
 */
package com.pelnolio.pms.sync.storage.objectbox

import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Datasheet_
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.EstimateService_
import com.pelnolio.pms.sync.models.Estimate_
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Inspect_
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressHistory
import com.pelnolio.pms.sync.models.ProgressHistory_
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.ProgressServiceHistory
import com.pelnolio.pms.sync.models.ProgressServiceHistory_
import com.pelnolio.pms.sync.models.ProgressService_
import com.pelnolio.pms.sync.models.Progress_
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Request_
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.Scope_

import io.objectbox.Property

object QueryProperties {

    /**
     * The when compares Class objects by equality, so only the exact entity class matches and
     * anything else falls to null. Each cast holds because a branch is taken only when T is the
     * entity its generated property belongs to.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getUpdatedAtProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.updatedAt as Property<T>
            Inspect::class.java -> Inspect_.updatedAt as Property<T>
            Progress::class.java -> Progress_.updatedAt as Property<T>
            Estimate::class.java -> Estimate_.updatedAt as Property<T>
            else -> null
        }
    }

    /**
     * Covers the same four entities as getUpdatedAtProperty, so any class one accepts the other
     * accepts too.
     */
    fun <T> getUpdatedAtValueProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.updatedAtValue as Property<T>
            Inspect::class.java -> Inspect_.updatedAtValue as Property<T>
            Progress::class.java -> Progress_.updatedAtValue as Property<T>
            Estimate::class.java -> Estimate_.updatedAtValue as Property<T>
            else -> null
        }
    }

    /**
     * Only Scope, Inspect, Progress and Estimate have this column here; the service, history and
     * Datasheet classes give null.
     */
    fun <T> getPendingDestroyProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.pendingDestroy as Property<T>
            Inspect::class.java -> Inspect_.pendingDestroy as Property<T>
            Progress::class.java -> Progress_.pendingDestroy as Property<T>
            Estimate::class.java -> Estimate_.pendingDestroy as Property<T>
            else -> null
        }
    }

    /**
     * Returns null for Datasheet and the service and history classes, so request filtering through
     * this lookup works only for the four top-level entities.
     */
    fun <T> getRequestProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.requestId as Property<T>
            Inspect::class.java -> Inspect_.requestId as Property<T>
            Progress::class.java -> Progress_.requestId as Property<T>
            Estimate::class.java -> Estimate_.requestId as Property<T>
            else -> null
        }
    }

    /**
     * Unknown status strings give null even for a supported class. For example, (Datasheet,
     * "dirty") returns Datasheet_.dirty, but (Datasheet, "discard") returns null because
     * getDiscardProperty lacks Datasheet.
     */
    fun <T> getStatusProperty(clazz: Class<T>, statusType: String): Property<T>? {
        return when (statusType) {
            "sync_error" -> getSyncErrorProperty(clazz)
            "dirty" -> getDirtyProperty(clazz)
            "discard" -> getDiscardProperty(clazz)
            else -> null
        }
    }

    /**
     * Seven entities are covered; Inspect and Estimate are not, so sync_error queries on them get
     * null.
     */
    fun <T> getSyncErrorProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.syncError as Property<T>
            Progress::class.java -> Progress_.syncError as Property<T>
            ProgressService::class.java -> ProgressService_.syncError as Property<T>
            ProgressHistory::class.java -> ProgressHistory_.syncError as Property<T>
            ProgressServiceHistory::class.java -> ProgressServiceHistory_.syncError as Property<T>
            EstimateService::class.java -> EstimateService_.syncError as Property<T>
            Datasheet::class.java -> Datasheet_.syncError as Property<T>
            else -> null
        }
    }

    /**
     * Same set as getDirtyProperty minus Datasheet, which is why discard lookups on Datasheet fail
     * while dirty ones succeed.
     */
    fun <T> getDiscardProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.discard as Property<T>
            Progress::class.java -> Progress_.discard as Property<T>
            ProgressService::class.java -> ProgressService_.discard as Property<T>
            ProgressServiceHistory::class.java -> ProgressServiceHistory_.discard as Property<T>
            ProgressHistory::class.java -> ProgressHistory_.discard as Property<T>
            EstimateService::class.java -> EstimateService_.discard as Property<T>
            else -> null
        }
    }

    /**
     * Matches the seven classes of getSyncErrorProperty, so dirty and sync_error lookups succeed
     * or fail together.
     */
    fun <T> getDirtyProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.dirty as Property<T>
            Progress::class.java -> Progress_.dirty as Property<T>
            ProgressService::class.java -> ProgressService_.dirty as Property<T>
            ProgressServiceHistory::class.java -> ProgressServiceHistory_.dirty as Property<T>
            ProgressHistory::class.java -> ProgressHistory_.dirty as Property<T>
            EstimateService::class.java -> EstimateService_.dirty as Property<T>
            Datasheet::class.java -> Datasheet_.dirty as Property<T>
            else -> null
        }
    }

    /**
     * Only three classes resolve here; Inspect, Estimate, Datasheet and the history classes all
     * return null.
     */
    fun <T> getIdProperty(clazz: Class<T>): Property<T>? {
        return when (clazz) {
            Scope::class.java -> Scope_.id as Property<T>
            Progress::class.java -> Progress_.id as Property<T>
            ProgressService::class.java -> ProgressService_.id as Property<T>
            else -> null
        }
    }

    /**
     * Never null: any string other than "scoping" or "progress", including an empty or misspelled
     * one, falls back to the request start date.
     */
    fun startDateProperty(scheduleType: String): Property<Request> {
        return when (scheduleType) {
            "scoping" -> Request_.scopingStartDate
            "progress" -> Request_.performanceStartDate
            else -> Request_.requestStartDate
        }
    }

    /**
     * For example, "progress" yields performanceEndDate and "inspection" yields requestEndDate.
     * Pass the same scheduleType as to startDateProperty so both ends of a range come from one
     * schedule.
     */
    fun endDateProperty(scheduleType: String): Property<Request> {
        return when (scheduleType) {
            "scoping" -> Request_.scopingEndDate
            "progress" -> Request_.performanceEndDate
            else -> Request_.requestEndDate
        }
    }

    /**
     * Follows the same string mapping as the date helpers, so one scheduleType selects a matching
     * responsible, start and end column on Request.
     */
    fun responsibleProperty(scheduleType: String): Property<Request> {
        return when (scheduleType) {
            "scoping" -> Request_.scopingResponsibleId
            "progress" -> Request_.performanceResponsibleId
            else -> Request_.requestResponsibleId
        }
    }
}
