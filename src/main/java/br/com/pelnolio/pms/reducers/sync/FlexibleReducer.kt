/*
 * Handles every record action on the shared AppState: creating local records, taking in server
 * confirmations, edits, discards, deletions, sync errors, per-column field and comment updates,
 * and clearing drafts. Each handler takes the current state and returns a new one, or the same
 * state when its guard fails or the record or map is missing. Local ids come from
 * state.nextAvailableId, which ReducerHelper advances after each id is handed out, so new records
 * and new pictures draw from the same counter. Sync progress is kept in the flags set through
 * baseCopy: dirty, syncError, discard, pendingDestroy, draft and isNew.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.extensions.getDrafts
import br.com.pelnolio.pms.models.payloads.CommentPayload
import br.com.pelnolio.pms.models.payloads.NewItemPayload
import br.com.pelnolio.pms.models.payloads.flexibleColumns.FlexibleColumnsPayload
import br.com.pelnolio.pms.reducers.helpers.MergePicturesHelper
import br.com.pelnolio.pms.reducers.helpers.ReducerHelper

import com.github.alsadex.redukt.actions.Reduce
import com.github.alsadex.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.commons.payloads.LocationMetaDataPayload
import com.pelnolio.pms.sync.api.pms.model.SyncConstants
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.util.Date

class FlexibleReducer : BaseAnnotatedReducer<AppState>() {
    @Reduce(action = "CREATE_RECORD")
    fun createRecord(state: AppState, payload: FlexibleEditable): AppState {
        // The record takes the counter's current value as its id, with both timestamps set to now;
        // the result of create(state) is cast back, so it must still be a FlexibleEditable or the
        // cast throws.
        val flexible = payload.baseCopy(
                id = state.nextAvailableId,
                dirty = true,
                createdAt = Date(),
                updatedAt = Date()
        ).create(state) as FlexibleEditable

        // The counter is advanced before the record is stored, so the next record created in this
        // state gets a different id.
        return ReducerHelper.incrementNextAvailableId(state).setFlexible(flexible)
    }

    @Reduce(action = "CREATE_MULTIPLE_RECORDS")
    fun createMultipleRecords(state: AppState, payload: List<FlexibleEditable>): AppState {
        // The fold threads the state through, so each record is created against the state left by
        // the one before, including its advanced id counter.
        return payload.fold(state) { acc, flexible ->
            createRecord(acc, flexible)
        }
    }

    @Reduce(action = "CREATED_RECORD")
    fun createdRecord(state: AppState, payload: NewItemPayload<FlexibleEditable>): AppState {
        // The server's copy arrives clean: it is neither new, dirty, discarded nor in error.
        val generic = payload.newItem.baseCopy(
                isNew = false,
                dirty = false,
                discard = false,
                syncError = false
        ) as FlexibleEditable
        // The stored record is found by uuid, because the server id in the payload can differ from
        // the local id it was stored under.
        val previous = state.getRecordByUuid(generic)
        // Pictures, signatures and column values held locally take precedence over the payload's,
        // with pictures repointed to the new id.
        val flexible = updateContent(generic, previous)
        // If this kind of record has no map in the state, nothing changes.
        val oldMap = state.getFlexibleMap(flexible)?.toMutableMap()
                ?: return state
        // The entry under the old local id is dropped first, so the record is not kept under two
        // ids.
        oldMap.remove(payload.oldId)
        oldMap[flexible.id] = flexible
        val stateWithFlexible = state.setContent(flexible.flexibleName(), oldMap)

        // Children of the local record are repointed to the payload's id.
        return updateChildren(stateWithFlexible, previous, payload.newItem.id)
    }

    @Reduce(action = "UPDATE_RECORD")
    fun updateRecord(state: AppState, record: FlexibleEditable): AppState {
        // Records that are not writable are ignored by this and the other editing actions.
        if (!record.isWritable()) return state
        // The edit is marked dirty for pushing, any earlier error is cleared, and pictures are
        // merged with those in the state.
        return state.setFlexible(MergePicturesHelper.merge(
                record.baseCopy(dirty = true, syncError = false) as FlexibleEditable, state))
    }

    @Reduce(action = "FORMULAS_CALCULATED")
    fun updateRecordAfterCalculate(state: AppState, record: FlexibleEditable): AppState {
        // A record not yet in the state is stored exactly as calculated.
        val stored = state.getFlexible(record) ?: return putRecord(state, record)
        // putRecord marks the record clean, as for a record from the server: a calculation keeps
        // the stored dirty flag, so the edit is still saved and pushed. It keeps the stored
        // location metadata too (formulas compute none, and the metadata update queued right
        // after a location value is reduced before this result).
        val merged = putRecord(state, record.copyLocationMetaData(stored.locationMetaData.orEmpty()))
        return merged.mutateFlexible(record) { it.baseCopy(dirty = stored.dirty) as FlexibleEditable }
    }

    @Reduce(action = "UPDATED_RECORD")
    fun updatedRecord(state: AppState, record: FlexibleEditable): AppState {
        // The server accepted the update, so the dirty and error flags are cleared.
        val updated = record.baseCopy(dirty = false, syncError = false) as FlexibleEditable
        // With the record as its own previous copy, updateContent keeps its own columns and
        // repoints its pictures to its own id.
        return state.setFlexible(updateContent(updated, record))
    }

    @Reduce(action = "DUPLICATE_RECORD")
    fun duplicateRecord(state: AppState, payload: FlexibleEditable): AppState {
        // Records that cannot be duplicated leave the state unchanged.
        if (!payload.isDuplicatable()) return state

        // Read before createRecord advances the counter, so it is the id the copy receives and
        // becomes the parent id of the copied children.
        val previousId = state.nextAvailableId
        val stateWithPayload = createRecord(state, payload)

        // Children are looked up from the original payload; each duplicable child is duplicated,
        // taken out of draft and attached to the new copy.
        return payload.children(stateWithPayload)
                .filter { child -> child.isDuplicatable() }
                .fold(stateWithPayload) { previousState, child ->
                    val duplicated = (child.duplicate(previousState).baseCopy(draft = false) as FlexibleEditable)
                            .copyParentId(parentId = previousId)
                    // Each child copy goes through createRecord, so it also takes and advances the
                    // id counter.
                    createRecord(previousState, duplicated)
                }
    }

    @Reduce(action = "DISCARD_RECORD")
    fun discardRecord(state: AppState, payload: FlexibleEditable): AppState {
        if (!payload.isWritable()) return state
        // A record for which isCreated() is true is removed from its map outright instead of being
        // flagged.
        if (payload.isCreated()) return removeRecord(state, payload)

        // Otherwise the record stays, marked as discarded and not dirty.
        return state.mutateFlexible(payload) { flexible ->
            flexible.baseCopy(
                    dirty = false,
                    discard = true,
                    syncError = false
            ) as FlexibleEditable
        }
    }

    @Reduce(action = "DELETE_RECORD")
    fun deleteRecord(state: AppState, payload: FlexibleEditable): AppState {
        if (!payload.isWritable()) return state
        // As with discarding, a record for which isCreated() is true is removed outright; the rest
        // are kept and flagged for deletion.
        if (payload.isCreated()) return removeRecord(state, payload)

        return state.mutateFlexible(payload) { flexible ->
            flexible.baseCopy(
                    dirty = false,
                    pendingDestroy = true,
                    syncError = false
            ) as FlexibleEditable
        }
    }

    @Reduce(action = "SYNC_ERROR")
    fun syncError(state: AppState, payload: FlexibleEditable): AppState {
        // Only the error flag is set; the other flags are kept.
        return state.mutateFlexible(payload) { flexible ->
            flexible.baseCopy(syncError = true) as FlexibleEditable
        }
    }

    @Reduce(action = "REMOVE_LOCAL_RECORD")
    fun removeLocalRecord(state: AppState, payload: FlexibleEditable): AppState {
        val converter = SyncConstants.converter(payload.flexibleName())

        // Unlike discard and delete, this removes the entry without checking whether the record is
        // writable; a missing map leaves the state unchanged.
        return state.getMap(payload.flexibleName(), converter)
                ?.toMutableMap()
                ?.let { map ->
                    map.remove(payload.id)
                    state.setContent(payload.flexibleName(), map)
                }
                ?: return state
    }

    @Reduce(action = "UPDATE_FLEXIBLE_FIELD")
    fun updateFlexibleField(state: AppState, payload: FlexibleColumnsPayload<FlexibleEditable>): AppState {
        // The payload is only used to find the record; the edit is applied to the stored copy.
        if (!payload.flexible.isWritable()) return state

        // A record missing from the state leaves it unchanged.
        val flexible = state.getFlexible(payload.flexible)?.baseCopy(
                dirty = true,
                syncError = false
        ) as? FlexibleEditable ?: return state

        // A copy, so the stored record's map is not changed in place.
        val flexibleColumns = HashMap(flexible.flexibleColumns)
        val columnContent = payload.columns
                .filter {
                    // Pictures and location metadata are left out here and stored by
                    // updatePicturesAndLocation; for columns {"Notes": "ok", "Photo": a Picture},
                    // only Notes is written at this step.
                    it.value !is Picture &&
                    it.value !is LocationMetaDataPayload
                }
                .map { it.key to it.value }
                .toMap()
        flexibleColumns.putAll(columnContent)

        // The counter may have been advanced by new pictures, so the returned state is the one the
        // record is stored in.
        val (newState, copiedFlexible) = updatePicturesAndLocation(state, flexible.copyFlexibleFields(flexibleColumns), payload.columns)
        return newState.setFlexible(copiedFlexible)
    }

    private fun updatePicturesAndLocation(state: AppState, flexible: FlexibleEditable, columns: Map<String, *>): Pair<AppState, FlexibleEditable> {
        // Without a template id the record is returned as is, so its pictures and location values
        // are not stored.
        val templateId = flexible.eavTemplateId ?: return Pair(state, flexible)
        // Columns are keyed by description, so payload keys must match descriptions; if two
        // columns share a description, the later one wins.
        val templateColumns = state.templateColumns(templateId).map { column -> column.description to column}.toMap()
        var copiedFlexible = flexible
        var newState = state

        for ((key, value) in columns) {
            // Keys with no matching template column are skipped.
            val column = templateColumns[key] ?: continue

            copiedFlexible = when (value) {
                is Picture -> {
                    // The counter is advanced after each picture takes its id, so each picture is
                    // given a distinct id from the counter.
                    val updated = updatePictures(newState, copiedFlexible, value, column)
                    newState = ReducerHelper.incrementNextAvailableId(newState)
                    updated
                }
                is LocationMetaDataPayload -> updateLocationMetaData(copiedFlexible, value, column)
                else -> continue
            }
        }

        return Pair(newState, copiedFlexible)
    }

    private fun updatePictures(state: AppState, flexible: FlexibleEditable, content: Picture, eavColumn: EavColumn): FlexibleEditable {
        val pictures = flexible.pictures.toMutableSet()
        val signatures = flexible.signatures.toMutableSet()

        // The column type is looked up by id and is null when the state does not know it.
        val column = eavColumn.copy(columnType = state.columnTypes[eavColumn.columnTypeId])

        // The picture takes the counter's current value as its id and is tied to this record and
        // column.
        val newPicture = content.withId(state.nextAvailableId).copy(
                imageableId = flexible.id,
                imageableType = SyncConstants.getClassName(flexible.javaClass),
                eavColumnId = column.id
        ).touch()

        // Column types other than "picture" and "signature" add the picture to neither set, but
        // the column still receives its uuid below.
        when (column.columnType?.description) {
            "picture" -> pictures.add(newPicture)
            "signature" -> signatures.add(newPicture)
        }

        // The column's value becomes the picture's uuid.
        val newFlexibleFields = flexible
                .putFlexibleColumn(column, newPicture.uuid)
                .toMutableMap()

        // remove possible duplications
        val picturesWithUniqueGuids = HashSet<String?>()
        // set.add returns false for a uuid it has already seen, so only the first picture with
        // each uuid is kept; since the new picture was added last, an existing picture with the
        // same uuid wins.
        val uniquePictures = pictures.filterTo(ArrayList(), {
            picturesWithUniqueGuids.add(it.uuid)
        })

        val signaturesWithUniqueGuids = HashSet<String?>()
        val uniqueSignatures = signatures.filterTo(ArrayList(), {
            signaturesWithUniqueGuids.add(it.uuid)
        })

        return flexible
                .copyPictures(uniquePictures, uniqueSignatures)
                .copyFlexibleFields(newFlexibleFields)
    }

    fun updateLocationMetaData(flexible: FlexibleEditable, content: LocationMetaDataPayload, eavColumn: EavColumn): FlexibleEditable {
        // Location metadata is kept per column, apart from the plain column values.
        val newLocationMetaData = flexible.putLocationMetaData(eavColumn, content)

        return flexible.copyLocationMetaData(newLocationMetaData)
    }

    @Reduce(action = "ADD_FLEXIBLE_COMMENT")
    fun addFlexibleComment(state: AppState, payload: CommentPayload<FlexibleEditable>): AppState {
        val flexible = state.getFlexible(payload.content)
        // A missing record leaves the state unchanged; otherwise the record is marked dirty and
        // its update time set to now.
        val flexibleWithNewShot = flexible?.baseCopy(
                dirty = true,
                syncError = false,
                updatedAt = Date()
        ) as? FlexibleEditable ?: return state

        // The comment is stored under the payload's column.
        val newFlexibleComments = flexibleWithNewShot
                .putFlexibleComment(payload.column, payload.comment)

        return state.setFlexible(flexibleWithNewShot.copyFlexibleComments(newFlexibleComments))
    }

    @Reduce(action = "PUT_RECORD")
    fun putRecord(state: AppState, record: FlexibleEditable): AppState {
        // The record is stored with the flags it arrives with; only its pictures are merged with
        // those in the state.
        return state.setFlexible(MergePicturesHelper.merge(record, state))
    }

    @Reduce(action = "CONFIRM_SAVE")
    fun confirmSave(state: AppState, record: FlexibleEditable): AppState {
        if (!record.isWritable()) return state
        val date = Date()
        // The record leaves draft and new state and is marked dirty, so the saved version is
        // pushed.
        return state.setFlexible(MergePicturesHelper
                .merge(record.baseCopy(
                        isNew = false,
                        dirty = true,
                        draft = false,
                        syncError = false,
                        updatedAt = date
                ) as FlexibleEditable, state))
    }

    @Reduce(action = "CLEAR_DRAFTS")
    fun clearPendingConfirm(state: AppState, flexibleName: String): AppState {
        // If getDrafts returns null, the map is written back unchanged; a missing map leaves the
        // state as it was.
        return state.getMap(flexibleName, SyncConstants.converter(flexibleName))
                ?.toMutableMap()
                ?.let { map ->
                    state.getDrafts(flexibleName)
                            ?.forEach { map.remove(it) }

                    state.setContent(flexibleName, map)
                }
                ?: return state
    }

    private fun removeRecord(state: AppState, record: FlexibleEditable): AppState {
        val converter = SyncConstants.converter(record.flexibleName())

        return state.getMap(record.flexibleName(), converter)?.toMutableMap()
                ?.let { map ->
                    map.remove(record.id)
                    state.setContent(record.flexibleName(), map)
                }
                ?: return state
    }

    private fun updateContent(record: FlexibleEditable, oldRecord: FlexibleEditable?): FlexibleEditable {
        // With no earlier copy, the record is kept exactly as received.
        if (oldRecord == null) return record

        // Pictures and signatures are repointed to the record's current id.
        val copiedPictures = oldRecord.pictures.map { it.copy(imageableId = record.id) }
        val copiedSignatures = oldRecord.signatures.map { it.copy(imageableId = record.id) }

        return record
                .copyPictures(copiedPictures, copiedSignatures)
                .copyFlexibleFields(oldRecord.flexibleColumns)
    }

    private fun updateChildren(state: AppState, oldFlexible: FlexibleEditable?, newParentId: Int): AppState {
        if (oldFlexible == null) return state

        return oldFlexible
                .children(state)
                .takeIf { it.isNotEmpty() }
                ?.let { recordChildren ->
                    val oldMap = state.getFlexibleMap(recordChildren.first())?.toMutableMap() ?: return state
                    val flexibleName = recordChildren.first().flexibleName()

                    recordChildren.forEach { flexible ->
                        oldMap[flexible.id] = flexible.copyParentId(newParentId)
                    }

                    state.setContent(flexibleName, oldMap)
                }
                ?: return state
    }
}
