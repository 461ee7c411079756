/*
 * Extension helpers on AppState read per-name sync dates, serialize the state to JSON and write an
 * encrypted snapshot file in the background. Other helpers compare or rebuild flexible editable
 * records by type. Type checks route each record to the matching map of the state and to its
 * populator, and records of any other type fall through unchanged or compare as unequal.
 */
package br.com.pelnolio.pms.models.extensions

import br.com.pelnolio.pms.models.populator.DatasheetPopulator
import br.com.pelnolio.pms.models.populator.EstimateServicePopulator
import br.com.pelnolio.pms.models.populator.InspectPopulator
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.models.populator.ProgressServicePopulator
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.utils.SecurityUtils
import br.com.pelnolio.pms.utils.StorageUtils

import com.fasterxml.jackson.core.JsonProcessingException
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date

import kotlin.concurrent.thread

/**
 * A name with no recorded sync returns the epoch rather than null.
 */
fun AppState.getLastSync(name: String): Date {
    return this.lastSyncDates[name] ?: DateHelper.epoch
}

@Throws(JsonProcessingException::class)
fun AppState.toJson(): String {
    return JsonSerializer.fromState(this)
}

fun AppState.toFile(dir: File? = StorageUtils.getExternalDir(), callback: (file: File?) -> Unit) {
    // The file name follows YEAR_M_D_H_MIN_S in local time, with a 1-based month and no zero
    // padding. The JSON is encrypted before it is written, and the callback gets null when getFile
    // returns null.
    val runnable: () -> Unit = {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        val date = calendar.get(Calendar.YEAR).toString() + "_" +
                (calendar.get(Calendar.MONTH) + 1).toString() + "_" +
                calendar.get(Calendar.DAY_OF_MONTH).toString() + "_" +
                calendar.get(Calendar.HOUR_OF_DAY).toString() + "_" +
                calendar.get(Calendar.MINUTE).toString() + "_" +
                calendar.get(Calendar.SECOND).toString()
        val file = StorageUtils.getFile(dir, "app_state_${date}.dpms")
        file?.let { FileOutputStream(it).use { stream -> stream.write(SecurityUtils.encrypt(this.toJson())) } }
        callback(file)
    }
    // The work runs on a new thread, so toFile returns at once and the callback runs on that
    // worker thread, not on the caller's.
    thread(block = runnable)
}

/**
 * Scopes compare only their flexibleColumns, while estimate services and inspects compare whole
 * stored records. An id missing from both states counts as equal, and every other type is unequal.
 */
fun AppState.equals(flexibleEditable: FlexibleEditable, anotherState: AppState): Boolean {
    return when (flexibleEditable) {
        is Scope -> this.scopes[flexibleEditable.id]?.flexibleColumns == anotherState.scopes[flexibleEditable.id]?.flexibleColumns
        is EstimateService -> this.estimateServices[flexibleEditable.id] == anotherState.estimateServices[flexibleEditable.id]
        is Inspect -> this.inspects[flexibleEditable.id] == anotherState.inspects[flexibleEditable.id]
        else -> false
    }
}

/**
 * Looks the record up by id in this state and populates the stored copy. A missing id gives null,
 * and unlisted types return the argument itself.
 */
fun AppState.getFlexibleEditable(flexible: FlexibleEditable): FlexibleEditable? {
    return when (flexible) {
        is Scope -> this.scopes[flexible.id]?.let { ScopePopulator.populate(this, it) }
        is EstimateService -> this.estimateServices[flexible.id]?.let { EstimateServicePopulator.populate(this, it) }
        is Inspect -> this.inspects[flexible.id]?.let { InspectPopulator.populate(this, it) }
        is Progress -> this.progresses[flexible.id]?.let { ProgressPopulator.populate(this, it) }
        is ProgressService -> this.progressServices[flexible.id]?.let { ProgressServicePopulator.populate(this, it) }
        is Datasheet -> this.datasheets[flexible.id]?.let { DatasheetPopulator.populate(this, it) }
        else -> flexible
    }
}

/**
 * Populates the given object directly, with no lookup by id, so it never returns null.
 */
fun AppState.populate(flexible: FlexibleEditable): FlexibleEditable {
    return when (flexible) {
        is Scope -> ScopePopulator.populate(this, flexible)
        is EstimateService -> EstimateServicePopulator.populate(this, flexible)
        is Progress -> ProgressPopulator.populate(this, flexible)
        is ProgressService -> ProgressServicePopulator.populate(this, flexible)
        is Inspect -> InspectPopulator.populate(this, flexible)
        is Datasheet -> DatasheetPopulator.populate(this, flexible)
        else -> flexible
    }
}

/**
 * Returns the ids of records whose draft flag is exactly true, so a null draft is skipped. A null
 * map yields null rather than an empty list.
 */
fun AppState.getDrafts(flexibleName: String): List<Int>? {
    return this.getMap(flexibleName, SyncConstants.converter(flexibleName))
        ?.map { it.value as FlexibleEditable }
        ?.filter { it.draft == true }
        ?.map { it.id }
}
